package com.weltetia.common.unification.title.theme;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's title themes: one style for all title keys, light until the host sets
 * another (setThemeStyle), which tells the listeners.
 */
public class ThemeTitleHelper {

    public static final String DARK = "DARK";
    public static final String LIGHT = "LIGHT";

    private static String style = LIGHT;
    private static final List<IThemeChangeListener> listeners = new ArrayList<>();

    public static synchronized void setThemeTitleChangeListener(String key, IThemeChangeListener listener) {
        listeners.add(listener);
    }

    public static synchronized void removeThemeTitleChangeListener(IThemeChangeListener listener) {
        listeners.remove(listener);
    }

    /** The host's theme switch. */
    public static void setThemeStyle(String newStyle) {
        List<IThemeChangeListener> copy;
        synchronized (ThemeTitleHelper.class) {
            style = newStyle;
            copy = new ArrayList<>(listeners);
        }
        for (IThemeChangeListener listener : copy) {
            listener.onThemeChange(true, newStyle);
        }
    }

    public static String getThemeTitleColorStyle(String key) {
        return style;
    }

    public static int getTitleTextColor(Context context, String key) {
        return DARK.equals(style) ? Color.BLACK : Color.WHITE;
    }

    public static void loadTitleBg(String key, ImageView background, Context context) {
        background.setBackgroundColor(DARK.equals(style) ? Color.WHITE : 0xFFE4393C);
    }
}
