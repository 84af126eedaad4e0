/*
 * Public view references for one large-image row, with no logic of its own.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.jd.lib.message.messagecenter.view.ui.JMSimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 大图模板的行
 */
public class LargeGraphicHolder {
    public FrameLayout frameContainer;
    public JDMultiTextView multiText;
    public TextView textTip;
    public TextView textTitle;
    public TextView textSubtitle;
    /**
     * A JMSimpleDraweeView, so the rounding of the main image can be set per corner.
     */
    public JMSimpleDraweeView imageMain;
    public View divider;
}
