package com.jd.lib.icssdk;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host's chat text helper: a chat message for display, its "[...]" tokens
 * (pictures, emoticons) greyed.
 */
public class MessagerCenterUtils {

    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+]");

    public static Spannable parseText(String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(Color.GRAY), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
