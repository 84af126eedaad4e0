package com.weltetia.jdsdk.mta;

import android.content.Context;

import com.weltetia.corelib.utils.Log;

/**
 * Stand-in for the maker's tracking: every event is only logged.
 */
public class JDMtaUtils {

    private static void log(String... fields) {
        Log.d("JDMta", String.join("|", fields));
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String pageId) {
        log(eventId, className, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String param, String pageId) {
        log(eventId, className, param, pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String param, String pageParam, String pageId) {
        log(eventId, className, param, pageParam, pageId);
    }

    public static void sendPagePv(Context context, String className, String pageParam, String pageId, String shopId) {
        log("pv", className, pageParam, pageId, shopId);
    }

    public static void sendExposureData(Context context, String className, String pageId, String pageParam, String eventId,
                                        String param, String nextClassName, String nextPageId, String shopId) {
        log("expo", className, pageId, pageParam, eventId, param);
    }

    public static void sendExposureDataWithExt(Context context, String className, String pageId, String pageParam, String eventId,
                                               String param, String ext, String shopId) {
        log("expo", className, pageId, pageParam, eventId, param, ext);
    }
}
