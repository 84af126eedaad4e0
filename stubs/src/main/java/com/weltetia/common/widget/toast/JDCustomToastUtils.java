package com.weltetia.common.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's toasts: an Android Toast.
 */
public class JDCustomToastUtils {

    public static void showToastInCenter(Context context, byte type, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
