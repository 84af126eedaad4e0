package com.weltetia.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Stand-in for the maker's base screen: a main-thread handler for posted tasks, the request pool,
 * the page id, a title back button that closes the screen, and a translucent status bar when asked
 * before onCreate.
 */
public class BaseActivity extends Activity implements IMyActivity {

    protected boolean statusBarTransparentEnable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTransparentEnable;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public Handler getHandler() {
        return handler;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setTitleBack(ImageView backView) {
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public Activity getThisActivity() {
        return isFinishing() ? null : this;
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }
}
