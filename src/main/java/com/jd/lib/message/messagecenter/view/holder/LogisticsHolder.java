/*
 * Public view references for one logistics row, assigned by whoever inflates it; the holder has no
 * methods.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 物流模板的行
 */
public class LogisticsHolder {
    public FrameLayout frameContainer;
    public JDMultiTextView multiText;
    public TextView textTitle;
    public TextView textSubtitle;
    /**
     * Four image slots, main through fourth, all of them drawee views.
     */
    public SimpleDraweeView imageMain;
    public SimpleDraweeView imageSecond;
    public SimpleDraweeView imageThird;
    public SimpleDraweeView imageFourth;
    public View divider;
}
