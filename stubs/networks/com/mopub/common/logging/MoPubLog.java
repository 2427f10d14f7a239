// Stand-in for the MoPub SDK's MoPubLog: the log levels a configuration names, and the SDK's own
// log lines (tag "MoPub"), written at debug only when the configuration asks for it.
package com.mopub.common.logging;

import android.util.Log;

public final class MoPubLog {
    public enum LogLevel {
        DEBUG,
        INFO
    }

    private static LogLevel logLevel = LogLevel.INFO;

    private MoPubLog() {}

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void d(String message) {
        if (logLevel == LogLevel.DEBUG) {
            Log.d("MoPub", message);
        }
    }

    public static void i(String message) {
        Log.i("MoPub", message);
    }
}
