package com.weltetia.sdk.utils;

import android.content.Context;

import com.weltetia.jdsdk.JdSdk;

/**
 * Stand-in for the maker's density helper.
 */
public class DPIUtil {

    public static int dip2px(float dp) {
        float density = JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
