package com.jd.lib.message.messagecenter.view.activity;

import com.weltetia.common.BaseActivity;

/**
 * 可右滑返回的页面基类
 */
public class MessageSlideBackActivity extends BaseActivity {
}
