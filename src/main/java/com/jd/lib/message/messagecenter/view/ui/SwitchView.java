/*
 * Draws a pill-shaped switch whose colour and thumb side follow the opened flag; a click only
 * reports the wanted change to the listener. The state changes only through updateState or
 * setOpened, so a listener that calls neither leaves the switch as it was. With no listener set, a
 * click does nothing.
 */
package com.jd.lib.message.messagecenter.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.message.R;

/**
 * 开关：点击时只通知监听器，由监听器用 updateState 确定开关状态
 */
public class SwitchView extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int primaryColor;
    private final int offColor;
    private boolean opened;
    private SwitchListener switchListener;

    public interface SwitchListener {
        void onSwitchOpened(SwitchView view);

        void onSwitchClosed(SwitchView view);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        primaryColor = a.getColor(R.styleable.SwitchView_switch_primaryColor, 0xFFF2270C);
        offColor = a.getColor(R.styleable.SwitchView_switch_offColor, 0xFFDDDDDD);
        opened = a.getBoolean(R.styleable.SwitchView_switch_isOpened, false);
        a.recycle();
        // The view is its own click listener; a later setOnClickListener call would replace it and
        // stop the SwitchListener callbacks.
        setOnClickListener(this);
    }

    public void setOpened(boolean opened) {
        updateState(opened);
    }

    public void updateState(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setSwitchListener(SwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (switchListener != null) {
            // Reports the opposite of the current state: an open switch asks to close, a closed
            // one asks to open.
            if (opened) {
                switchListener.onSwitchClosed(this);
            } else {
                switchListener.onSwitchOpened(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(opened ? primaryColor : offColor);
        // A corner radius of h/2 turns the rectangle into a pill. For a 100 by 40 view the thumb
        // centre sits at x 80 when open and x 20 when closed, with radius 18.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(opened ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
