package com.weltetia.wireless.iconfont;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Stand-in for the maker's icon-font images: the glyph's font is not here, so the icon is a plain
 * round placeholder in the colour and alpha asked for.
 */
public class JDIconFontUtil {

    public static IconBuilder setImageIcon(ImageView view, String font, String glyph) {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setShape(GradientDrawable.OVAL);
        placeholder.setSize(24, 24);
        view.setImageDrawable(placeholder);
        return new IconBuilder(placeholder);
    }

    public static class IconBuilder {
        private final GradientDrawable drawable;

        IconBuilder(GradientDrawable drawable) {
            this.drawable = drawable;
        }

        public IconBuilder color(int color) {
            drawable.setColor(color);
            return this;
        }

        public IconBuilder alpha(int alpha) {
            drawable.setAlpha(alpha);
            return this;
        }
    }
}
