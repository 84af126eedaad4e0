/*
 * Holds the views of one composite row as plain public fields, filled by whoever inflates the row;
 * the holder itself does no lookups.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jd.lib.message.messagecenter.view.ui.JMSimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 组合消息模板的行
 */
public class CompositeHolder {
    public LinearLayout layoutBody;
    public FrameLayout frameContainer;
    /**
     * A JMSimpleDraweeView, so its corners can be changed with setCornerRadius and setCornerFlags.
     */
    public JMSimpleDraweeView imageMain;
    public TextView textTitle;
    public ListView listView;
    public RelativeLayout layoutSub;
    public View divider;
    public TextView textTip;
    public RelativeLayout layoutRoot;
    public JDMultiTextView multiText;
}
