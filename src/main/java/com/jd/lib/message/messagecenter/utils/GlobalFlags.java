package com.jd.lib.message.messagecenter.utils;

/**
 * True once the message page has been paused; onDestroy releases the shared managers only then.
 */
public final class GlobalFlags {
    public static boolean pagePaused;
    /** The page key the performance monitor reports renders under. */
    public static String perfPageKey;
}
