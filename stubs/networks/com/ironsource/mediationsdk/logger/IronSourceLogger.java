// Stand-in for the IronSource SDK's IronSourceLogger: only the tags its log lines carry.
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag {
        API
    }

    public static final int INFO = 1;
}
