/*
 * Registers itself as Velsavio's activity on creation and keeps a listener list. After each
 * lifecycle or focus callback has run its super method, it calls the same method on every listener
 * in the order they were added. Queued events go to the main thread's looper.
 */
package com.velsavio.framework;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's activity: hands each of its lifecycle and focus events to every listener added, and
 * runs queued events in their threading context.
 */
public class VelsavioAndroidActivity extends Activity {
    /**
     * A copy-on-write list iterates over a snapshot, so a listener may add or remove listeners
     * inside a callback; the change applies from the next event.
     */
    private final List<AbstractActivityListener> listeners = new CopyOnWriteArrayList<AbstractActivityListener>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance replaces the previous one here, so Velsavio points at the most
        // recently created activity.
        Velsavio.activity = this;
    }

    public void addListener(AbstractActivityListener listener) {
        // Duplicates, judged by equals, are ignored, so each listener gets every event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AbstractActivityListener listener) {
        listeners.remove(listener);
    }

    public void queueEvent(ThreadingContext context, Runnable event) {
        // The context is not consulted: every event runs later on the main thread, after the work
        // already in its queue.
        uiHandler.post(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (AbstractActivityListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (AbstractActivityListener listener : listeners) {
            listener.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (AbstractActivityListener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (AbstractActivityListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (AbstractActivityListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (AbstractActivityListener listener : listeners) {
            listener.onDestroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (AbstractActivityListener listener : listeners) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }
}
