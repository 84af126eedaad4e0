package com.jd.lib.message.messagecenter.story;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.message.R;

/**
 * 加载中的转圈：一段弧由起始色渐到结束色，边转边变长；status 为 0 时不转
 */
public class MessageLoadingView extends View {

    float alpha = 1f;
    float progress;
    float rotation;
    boolean clockwise = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int startColor;
    private final int endColor;

    public MessageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageLoadingViewAttr);
        int rotateDuration = a.getInt(R.styleable.MessageLoadingViewAttr_rotate_duration, 1000);
        int circleDuration = a.getInt(R.styleable.MessageLoadingViewAttr_circle_duration, 1500);
        startColor = a.getColor(R.styleable.MessageLoadingViewAttr_start_color, 0xFFF2270C);
        endColor = a.getColor(R.styleable.MessageLoadingViewAttr_end_color, 0xFFBFBFBF);
        boolean running = a.getInt(R.styleable.MessageLoadingViewAttr_status, 1) != 0;
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        if (running) {
            animate(ValueAnimator.ofFloat(0f, 360f), rotateDuration, new LoadingRotationListener(this));
            animate(ValueAnimator.ofFloat(0f, 1f), circleDuration, new LoadingProgressListener(this));
            animate(ValueAnimator.ofFloat(1f, 0.4f, 1f), circleDuration, new LoadingAlphaListener(this));
        }
    }

    private static void animate(ValueAnimator animator, int duration, ValueAnimator.AnimatorUpdateListener listener) {
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(listener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(progress < 0.5f ? startColor : endColor);
        paint.setAlpha(Math.round(alpha * 255));
        canvas.drawArc(oval, rotation, 30 + 300 * progress, false, paint);
    }
}
