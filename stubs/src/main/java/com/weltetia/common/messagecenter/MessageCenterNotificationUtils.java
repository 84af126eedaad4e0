package com.weltetia.common.messagecenter;

import android.content.Context;

import com.weltetia.corelib.utils.Log;

/**
 * Stand-in for the host's status-bar notice helper: the module posts no notices here, so clearing
 * them is only logged.
 */
public class MessageCenterNotificationUtils {

    public static void clearAllNotices(Context context) {
        Log.d("Notification", "clear all notices");
    }

    public static void clearDDNotices(Context context, String venderId) {
        Log.d("Notification", "clear chat notices " + venderId);
    }

    public static void clearNotices(Context context, String containerType) {
        Log.d("Notification", "clear notices " + containerType);
    }
}
