/*
 * Reacts to a tap on an account-bar item. It first logs a click event, then acts on the item's
 * type string. Type "2" opens the item's landing URL as a web page and "3" opens it as a deep
 * link. Type "1" asks the manager to show the item's sub-bar popup anchored on the list, and any
 * other type only logs.
 */
package com.jd.lib.message.messagecenter.utils;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.message.messagecenter.adapter.MessageAccountBarAdapter;
import com.jd.lib.message.messagecenter.model.MessageAccountBarType;
import com.weltetia.common.utils.MessageCenterLandPageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class AccountBarItemClickListener implements MessageAccountBarAdapter.OnAccountBarSelectedListener {

    private final AccountBarInflateTask task;
    private final RecyclerView mAccountBarRecycler;

    AccountBarItemClickListener(AccountBarInflateTask task, RecyclerView mAccountBarRecycler) {
        this.task = task;
        this.mAccountBarRecycler = mAccountBarRecycler;
    }

    @Override
    public final void onAccountBarSelected(int index, String type, List<MessageAccountBarType> mAccountBarProperties) {
        // 埋点
        String tab;
        // The count sent with the event is capped at four: with 7 entries subList(0, 4) has size
        // 4, while 3 entries stay 3.
        int showCount = task.accountBars.size();
        if (showCount > 4) {
            List<MessageAccountBarType> lastAccountBar = task.accountBars.subList(0, 4);
            showCount = lastAccountBar.size();
        }
        // The event label joins name, index and capped count with underscores, so the entry at
        // index 2 of 7 gives "<name>_2_4".
        tab = task.accountBars.get(index).name + "_" + index + "_" + showCount;
        JDMtaUtils.onClickWithPageId(task.parent.activity.getBaseContext(), "MessageMerge_Tab", task.parent.activity.getClass().getName(), tab, task.parent.pageName, "MessageCenter_MessageMerge");

        switch (type) {
            case "2": // 外链
                // 跳转落地页；
                MessageCenterLandPageUtils.forwardWebActivity(task.parent.activity, task.accountBars.get(index).landPageUrl, false);
                break;
            case "3": // deepLink
                // 跳转落地页；
                MessageCenterLandPageUtils.jumpToOpenApp(task.parent.activity, task.accountBars.get(index).landPageUrl, false);
                break;
            case "1": // 账号气泡栏，点击弹出对应的二级气泡
                task.parent.manager.createPop(index, mAccountBarProperties, task.parent.activity, mAccountBarRecycler, task.parent.pageName);
                break;
            default:
                break;
        }
    }
}
