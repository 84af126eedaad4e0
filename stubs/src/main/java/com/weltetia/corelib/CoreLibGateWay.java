package com.weltetia.corelib;

/**
 * Stand-in for the maker's core library start-up. Nothing in the module depends on what it
 * sets up, so it only records the flag it is given.
 */
public class CoreLibGateWay {

    static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }
}
