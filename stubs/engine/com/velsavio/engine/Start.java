// The start, under Robolectric with the engine stand-in: the app as Android starts it, from the
// manifest (its application, then its launcher activity through create, start, resume and window
// focus), then what is on screen, printed. The README's start command runs main().
package com.velsavio.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class Start {

    /** Starts the launcher activity that the manifest names, and lets the first frame's events run. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).create().start().resume().visible()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** The view tree under the activity's content, one view a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.findViewById(android.R.id.content), "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {}
        }
        out.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        out.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() throws Exception {
            Activity activity = launch();
            System.out.println("Application: " + activity.getApplication().getClass().getName());
            System.out.println("Activity: " + activity.getClass().getName());
            System.out.print(screen(activity));
            System.out.println("Engine calls: " + Engine.calls());
        }
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
