/*
 * Public view references for one plain-text row; frameExtra is a separate FrameLayout alongside
 * the main frameContainer.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.weltetia.app.mall.utils.ui.view.JDMultiTextView;

/**
 * 纯文本模板的行
 */
public class PureTextHolder {
    public FrameLayout frameContainer;
    public JDMultiTextView multiText;
    public TextView textTitle;
    public TextView textSubtitle;
    public FrameLayout frameExtra;
    public View divider;
}
