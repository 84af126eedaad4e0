package com.weltetia.common.unification.navigationbar;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.message.MessageCenterFragment;
import com.weltetia.common.BaseActivity;

/**
 * Stand-in for the host's main screen with its navigation bar: the message tab's page above one
 * tab button; tapping the tab that is shown tells the page.
 */
public class NavigationHostActivity extends BaseActivity implements View.OnClickListener {

    private Fragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button tab = new Button(this);
        tab.setText("消息");
        tab.setOnClickListener(this);
        root.addView(tab);
        setContentView(root);
        page = new MessageCenterFragment();
        getFragmentManager().beginTransaction().add(container.getId(), page).commitNow();
    }

    @Override
    public void onClick(View v) {
        ((INavigationPage) page).clickNavigation(0, 0, "message");
    }
}
