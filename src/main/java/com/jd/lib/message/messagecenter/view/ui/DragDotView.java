package com.jd.lib.message.messagecenter.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 消息数角标
 */
public class DragDotView extends JDMultiTextView {

    public DragDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /**
     * Hides the badge.
     */
    public void dismiss() {
        setVisibility(View.GONE);
    }

    /**
     * Puts the badge back at its place for the next bind.
     */
    public void reset() {
        setTranslationX(0);
        setTranslationY(0);
    }
}
