/*
 * Rounds chosen corners of a drawee image. It keeps a radius and a bit mask of corners, and after
 * every change it pushes both into the hierarchy's rounding parameters. XML attributes set both in
 * the constructor, with each corner defaulting to rounded, and the two setters let code change
 * them later.
 */
package com.jd.lib.message.messagecenter.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.message.R;

/**
 * 可设置圆角的图片：圆角半径，以及哪几个角是圆的（左上 1、右上 2、左下 4、右下 8）
 */
public class JMSimpleDraweeView extends SimpleDraweeView {

    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 4;
    public static final int BOTTOM_RIGHT = 8;

    private float radius;
    /**
     * Bit mask built from the corner constants; 15 means all four corners.
     */
    private int cornerFlags = TOP_LEFT | TOP_RIGHT | BOTTOM_LEFT | BOTTOM_RIGHT;

    public JMSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JMSimpleDraweeView);
        // When the attribute is absent the radius is 0, which leaves every corner square whatever
        // the flags say.
        radius = a.getDimension(R.styleable.JMSimpleDraweeView_jm_radius, 0);
        int flags = 0;
        flags |= a.getBoolean(R.styleable.JMSimpleDraweeView_jm_round_top_left, true) ? TOP_LEFT : 0;
        flags |= a.getBoolean(R.styleable.JMSimpleDraweeView_jm_round_top_right, true) ? TOP_RIGHT : 0;
        flags |= a.getBoolean(R.styleable.JMSimpleDraweeView_jm_round_bottom_left, true) ? BOTTOM_LEFT : 0;
        flags |= a.getBoolean(R.styleable.JMSimpleDraweeView_jm_round_bottom_right, true) ? BOTTOM_RIGHT : 0;
        cornerFlags = flags;
        a.recycle();
        applyRounding();
    }

    public void setCornerRadius(int radius) {
        this.radius = radius;
        applyRounding();
    }

    public void setCornerFlags(int flags) {
        cornerFlags = flags;
        applyRounding();
    }

    private void applyRounding() {
        // The radii go in fromCornersRadii's order: top-left, top-right, bottom-right,
        // bottom-left. Example: flags 3 with radius 8 gives 8, 8, 0, 0.
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(
                (cornerFlags & TOP_LEFT) != 0 ? radius : 0, (cornerFlags & TOP_RIGHT) != 0 ? radius : 0,
                (cornerFlags & BOTTOM_RIGHT) != 0 ? radius : 0, (cornerFlags & BOTTOM_LEFT) != 0 ? radius : 0));
    }
}
