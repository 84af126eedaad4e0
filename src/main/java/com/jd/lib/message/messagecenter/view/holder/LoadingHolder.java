/*
 * Keeps the root view and the content layout of one loading placeholder row.
 */
package com.jd.lib.message.messagecenter.view.holder;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 模板列表加载中的占位行的行
 */
public class LoadingHolder {
    public View itemView;
    public LinearLayout contentLayout;
}
