/*
 * Handles the answer to the delete request queued by MessageCenterManager.deleteMessage. Whenever
 * a response arrives, whatever its code, it removes each entry of the manager's shared firstModels
 * whose account type matches the deleted one. It then rewrites the first-level cache from that
 * list and hands the list to the bound MsgCenterListener with status 0. A network error only shows
 * a toast, and only when the context is an Activity.
 */
package com.jd.lib.message.messagecenter.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.Iterator;

/**
 * 删除消息的回调
 */
final class DeleteMessageListener implements HttpGroup.OnCommonListener {
    final MessageCenterManager manager;
    final Context context;
    final String accountType;
    DeleteMessageListener(MessageCenterManager manager, Context context, String accountType){
        this.manager = manager;
        this.context = context;
        this.accountType = accountType;
    }
    @Override
    public void onReady(HttpGroup.HttpSettingParams p) {
        Log.i("onReady", "111");

    }

    @Override
    public void onError(HttpError p) {
        Log.i("onReady", "111");

        // The toast helper takes an Activity, so an application or service context gets no
        // feedback.
        if(context instanceof Activity){
            JDCustomToastUtils.showToastInCenter((Activity)context, (byte) 1,
                    "删除失败！请检查下您的网络!", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onEnd(HttpResponse p) {
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<MessageCenterFirstModel> itera = manager.firstModels.iterator();
        while (itera.hasNext()) {
            MessageCenterFirstModel mcfm = itera.next();
            // Entries are matched on the text of their account type, e.g. accountType "5" removes
            // every entry whose type prints as 5, not just the first.
            if (mcfm.getAccountType().toString().equals(accountType)) {
                itera.remove();
            }
        }

        // The cache is rewritten after pruning so a later failed first-level request, which
        // reports the cached list, no longer shows the deleted box.
        MessageCacheUtils.saveFirstMsg(JDJSONObject.toJSONString(manager.firstModels));

        try {
            if (manager.msgCenterListener != null){
                // FirstLevelListener and ReadStatusListener lock on the same listener, so these
                // callbacks never run interleaved on it. Anything the listener throws is swallowed
                // here.
                synchronized (manager.msgCenterListener) {
                    manager.msgCenterListener.onMsgCenterAllReceived(
                            0,
                            manager.firstModels);
                }
            }
        } catch (Throwable e) {
        }
    }
}
