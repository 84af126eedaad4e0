package com.weltetia.common.unification.title.theme;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weltetia.common.R;

/**
 * Stand-in for the maker's title bar: a background picture and the slots the screens fill (left
 * icon, centre view, right view).
 */
public class JdThemeTitle extends FrameLayout {

    private final ImageView titleBg;
    private final ImageView left1;
    private final FrameLayout center;
    private final FrameLayout right;

    public JdThemeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleBg = new ImageView(context);
        addView(titleBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        left1 = new ImageView(context);
        addView(left1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        center = new FrameLayout(context);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        right = new FrameLayout(context);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setStatusBarColorStyle(Activity activity) {
        activity.getWindow().setStatusBarColor(
                ThemeTitleHelper.DARK.equals(ThemeTitleHelper.getThemeTitleColorStyle(null)) ? 0xFFFFFFFF : 0xFFE4393C);
    }

    public void setCenterView(View view) {
        center.removeAllViews();
        center.addView(view);
    }

    public void setRightView(View view) {
        right.removeAllViews();
        right.addView(view);
    }

    public ImageView getTitleBgImageView() {
        return titleBg;
    }

    public ImageView getLeft1ImageView() {
        return left1;
    }

    public void setLeft1DrawableId(String name) {
        if ("back".equals(name)) {
            left1.setImageResource(R.drawable.common_title_back_white_selector);
        }
    }
}
