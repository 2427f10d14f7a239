package com.velsavio.framework;

/**
 * Where a queued event runs.
 */
public enum ThreadingContext {
    /** Posted to the UI thread's queue and run there later. */
    AndroidUi
}
