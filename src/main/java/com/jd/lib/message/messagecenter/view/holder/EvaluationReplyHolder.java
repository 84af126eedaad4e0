/*
 * Plain public view references for one evaluation-reply row; unset fields stay null until the
 * inflating code assigns them.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 评价回复模板的行
 */
public class EvaluationReplyHolder {
    public FrameLayout frameContainer;
    public JDMultiTextView multiText;
    public TextView textTitle;
    public TextView textGoodsName;
    public SimpleDraweeView imageMain;
    /**
     * Two user slots, numbered 1 and 2, each made of an image, a name and a content text.
     */
    public SimpleDraweeView imageUser1;
    public TextView textUser1Name;
    public TextView textUser1Content;
    public SimpleDraweeView imageUser2;
    public TextView textUser2Name;
    public TextView textUser2Content;
    public View divider;
}
