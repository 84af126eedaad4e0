package com.jd.lib.message.messagecenter.utils;

import android.graphics.Color;
import android.view.View;

/**
 * 视图背景色
 */
public final class ViewColorHelper {

    public static void applyBackgroundColor(View view, String hex) {
        view.setBackgroundColor(Color.parseColor(hex));
    }
}
