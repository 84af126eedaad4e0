package com.weltetia.sdk.perfmonitor;

import com.weltetia.corelib.utils.Log;

/**
 * Stand-in for the maker's page-performance monitor: a render is only logged.
 */
public class PerfMonitor {

    private static final PerfMonitor instance = new PerfMonitor();

    public static PerfMonitor getInstance() {
        return instance;
    }

    public void onRender(String pageKey) {
        Log.d("PerfMonitor", "rendered " + pageKey);
    }
}
