/*
 * Draws a soft rounded-rectangle shadow behind a FrameLayout's children by rendering it into a
 * bitmap that becomes the view's background. Attributes read at construction give the corner
 * radius, blur, offset and colour, and also set padding so children stay clear of the shadow
 * margin. When the view gets a positive size, onSizeChanged, or onLayout if a redraw is pending,
 * rebuilds the bitmap at that size so the background tracks the current bounds.
 */
package com.jd.lib.message.messagecenter.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jd.lib.message.R;

/**
 * Frame layout that draws a rounded shadow as its background.
 */
public class JDShadowLayout extends FrameLayout {

    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    /**
     * Starts true and nothing in this class changes it, so onSizeChanged rebuilds on every
     * positive size even when a background already exists.
     */
    private boolean alwaysRedraw = true;
    private boolean redrawPending = false;

    public JDShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public JDShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Ignoring the background's size stops the bitmap built at the previous size from acting as a
     * minimum, so the view can shrink.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped because Bitmap.createBitmap rejects non-positive
        // sizes.
        if (w > 0 && h > 0 && (getBackground() == null || alwaysRedraw || redrawPending)) {
            redrawPending = false;
            buildShadowBackground(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (redrawPending) {
            redrawPending = false;
            buildShadowBackground(right - left, bottom - top);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, 0, 0);

        if (a != null) {
            try {
                cornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius,
                        getResources().getDimension(R.dimen.default_corner_radius));

                shadowRadius = a.getDimension(R.styleable.ShadowLayout_sl_shadowRadius,
                        getResources().getDimension(R.dimen.default_shadow_radius));
                shadowDx = a.getDimension(R.styleable.ShadowLayout_shadowDx, 0.0f);
                shadowDy = a.getDimension(R.styleable.ShadowLayout_shadowDy, 0.0f);
                shadowColor = a.getColor(R.styleable.ShadowLayout_shadowColor,
                        getResources().getColor(R.color.default_shadow_color));
            } finally {
                a.recycle();
            }
        }

        // Padding reserves the blur plus the offset on each side; e.g. shadowRadius 8 and shadowDx
        // -2.5 give 10 after the int cast truncates 10.5. It replaces any padding set in XML.
        int xPadding = (int) (shadowRadius + Math.abs(shadowDx));
        int yPadding = (int) (shadowRadius + Math.abs(shadowDy));
        this.setPadding(xPadding, yPadding, xPadding, yPadding);
    }

    private void buildShadowBackground(final int w, final int h) {
        final float radius = this.cornerRadius;
        final float shadowRadius = this.shadowRadius;
        final float shadowDx = this.shadowDx;
        final float shadowDy = this.shadowDy;
        final int shadowColor = this.shadowColor;

        Bitmap patch9 = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(patch9);

        // Insetting by the blur radius, then by the offset on both opposite sides, keeps the
        // shifted shadow inside the bitmap; e.g. w 100, h 60, shadowRadius 8, shadowDy 4 and
        // shadowDx 0 give the rect (8, 12, 92, 48).
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                w - shadowRadius,
                h - shadowRadius);

        if (shadowDy > 0) {
            shadowRect.top += shadowDy;
            shadowRect.bottom -= shadowDy;
        } else if (shadowDy < 0) {
            shadowRect.top += Math.abs(shadowDy);
            shadowRect.bottom -= Math.abs(shadowDy);
        }
        if (shadowDx > 0) {
            shadowRect.left += shadowDx;
            shadowRect.right -= shadowDx;
        } else if (shadowDx < 0) {
            shadowRect.left += Math.abs(shadowDx);
            shadowRect.right -= Math.abs(shadowDx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow layer shows. In the layout editor no layer
        // is set and the bitmap stays empty.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);

        if (!this.isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        c.drawRoundRect(shadowRect, radius, radius, shadowPaint);

        Drawable drawable = new BitmapDrawable(getResources(), patch9);
        // setBackground exists only from API 16, so up to JELLY_BEAN the older setter is used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }
}
