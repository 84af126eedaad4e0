/*
 * Public view references for one advisory-reply row, with no behaviour of its own; each field
 * stays null until the code inflating the row assigns it.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 咨询回复模板的行
 */
public class AdvisoryReplyHolder {
    public FrameLayout frameContainer;
    public JDMultiTextView multiText;
    public TextView textTitle;
    public TextView textGoodsName;
    public SimpleDraweeView imageMain;
    public TextView textAskName;
    /**
     * The question and the reply each have a name field and a content field.
     */
    public TextView textAskContent;
    public TextView textReplyName;
    public TextView textReplyContent;
    public View divider;
}
