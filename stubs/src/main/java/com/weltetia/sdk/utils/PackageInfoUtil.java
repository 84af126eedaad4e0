package com.weltetia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's package helper: the app's version name.
 */
public class PackageInfoUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
