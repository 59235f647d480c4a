// Stand-in for Umeng's analytics configuration (the analytics service can't be had here).
package com.umeng.commonsdk;

public class UMConfigure {
    /**
     * Does nothing here. Umeng's own method switches its SDK log output.
     */
    public static void setLogEnabled(boolean enabled) {
    }
}
