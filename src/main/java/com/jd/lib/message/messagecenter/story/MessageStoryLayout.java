package com.jd.lib.message.messagecenter.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店故事头像外的圆环：未看（红色）、加载中（转动的弧）、已看（灰色）
 */
public class MessageStoryLayout extends View {

    public enum MessageStoryState {
        UNCLICKED, LOADING, CLICKED
    }

    /** styleType of a story: 1 seen, 2 not yet seen. */
    static final Map<Integer, MessageStoryState> stateById = new HashMap<>();

    static {
        stateById.put(1, MessageStoryState.CLICKED);
        stateById.put(2, MessageStoryState.UNCLICKED);
    }

    float scale = 1f;
    float rotateAngle;
    float sweepAngle = 360f;
    boolean clockwise = true;

    private MessageStoryState state = MessageStoryState.CLICKED;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator[] animators;

    public MessageStoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public MessageStoryState getState() {
        return state;
    }

    public void setState(MessageStoryState state) {
        this.state = state;
        if (state == MessageStoryState.LOADING) {
            startLoading();
        } else {
            stopLoading();
        }
        invalidate();
    }

    private void startLoading() {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f, 1f);
        scaleAnimator.addUpdateListener(new StoryScaleListener(this));
        ValueAnimator rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.addUpdateListener(new StoryRotateListener(this));
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0f, 360f);
        sweepAnimator.addUpdateListener(new StorySweepListener(this));
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                clockwise = !clockwise;
            }
        });
        animators = new ValueAnimator[]{scaleAnimator, rotateAnimator, sweepAnimator};
        for (ValueAnimator animator : animators) {
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    private void stopLoading() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.cancel();
            }
            animators = null;
        }
        scale = 1f;
        rotateAngle = 0f;
        sweepAngle = 360f;
        clockwise = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2 + (1 - scale) * getWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(state == MessageStoryState.CLICKED ? 0xFFBFBFBF : 0xFFF2270C);
        canvas.drawArc(oval, rotateAngle - 90, sweepAngle, false, paint);
    }
}
