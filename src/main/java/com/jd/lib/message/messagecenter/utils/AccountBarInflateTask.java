/*
 * Builds the account bar from a posted task. It inflates the bar layout into the host layout once,
 * then binds a horizontal RecyclerView inside it to an adapter over the bar entries and a click
 * listener. The manager's isAdd flag is shared state that stops repeated replies from adding a
 * second bar view.
 */
package com.jd.lib.message.messagecenter.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.adapter.MessageAccountBarAdapter;
import com.jd.lib.message.messagecenter.model.MessageAccountBarType;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

final class AccountBarInflateTask implements Runnable {
    final AccountBarHttpListener parent;
    final ArrayList<MessageAccountBarType> accountBars;

    AccountBarInflateTask(AccountBarHttpListener parent, ArrayList<MessageAccountBarType> accountBars) {
        this.parent = parent;
        this.accountBars = accountBars;
    }

    @Override
    public final void run() {
        // 添加到布局中
        if (!parent.manager.isAdd) {
            View accountView = ImageUtil.inflate(parent.activity.getApplicationContext(), R
                    .layout.message_center_account_bar, null);
            parent.layout.addView(accountView);
            // The flag is set right after the add, so later runs skip inflation and only rebind
            // the list.
            parent.manager.isAdd = true;
        }
        // This searches the whole host layout, so it finds the list both in a view added now and
        // in one added by an earlier run.
        RecyclerView mAccountBarRecycler = parent.layout.findViewById(R.id.account_recycler_tips);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAccountBarRecycler.setLayoutManager(linearLayoutManager);
        mAccountBarRecycler.setHasFixedSize(true);

        MessageAccountBarAdapter barAdapter = new MessageAccountBarAdapter(parent.activity,
                accountBars);
        // Each run makes a new adapter and listener, which replace the previous ones on the same
        // list.
        mAccountBarRecycler.setAdapter(barAdapter);
        barAdapter.setListener(new AccountBarItemClickListener(this, mAccountBarRecycler));
    }
}
