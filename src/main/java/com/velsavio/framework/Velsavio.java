/*
 * Gives static code the running activity and forwards listener and event calls to it.
 */
package com.velsavio.framework;

/**
 * Static access to the running {@link VelsavioAndroidActivity}.
 */
public final class Velsavio {
    /**
     * Assigned in VelsavioAndroidActivity.onCreate; it is null before that, and the forwarding
     * methods below then throw NullPointerException.
     */
    static VelsavioAndroidActivity activity = null;

    private Velsavio() {}

    public static VelsavioAndroidActivity getActivity() {
        return activity;
    }

    public static void addListener(AbstractActivityListener listener) {
        activity.addListener(listener);
    }

    public static void removeListener(AbstractActivityListener listener) {
        activity.removeListener(listener);
    }

    public static void queueEvent(ThreadingContext context, Runnable event) {
        activity.queueEvent(context, event);
    }
}
