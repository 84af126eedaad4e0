package com.weltetia.common.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the maker's toasts: an Android Toast, shown on the main thread whichever thread
 * asks.
 */
public class JDCustomToastUtils {

    public static void showToastInCenter(Context context, byte type, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void showToast(final Context context, final String text, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
