/*
 * VelsavioAndroidActivity calls each of these on every added listener, in the order the listeners
 * were added, after its own super call for that event.
 */
package com.velsavio.framework;

/**
 * Receives the lifecycle and focus events of a {@link VelsavioAndroidActivity}. Every callback does
 * nothing here; subclasses override the ones they need.
 */
public abstract class AbstractActivityListener {
    public void onStart() {}

    public void onRestart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onWindowFocusChanged(boolean hasFocus) {}
}
