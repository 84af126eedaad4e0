package com.weltetia.common.messagecenter;

import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for the maker's ROM check: 0 for a plain ROM, else the index of a vendor ROM that keeps
 * its own notices.
 */
public class RomUtil {

    private static final String[] VENDORS = {"huawei", "xiaomi", "oppo", "vivo"};

    public static int getDevice() {
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        return Arrays.asList(VENDORS).indexOf(maker) + 1;
    }
}
