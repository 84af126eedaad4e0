/*
 * Receives the unfollow request's result for one row. onEnd reads "msg" from the JSON reply and
 * posts UnfollowSuccessTask for "success" or UnfollowFailTask for "fail" through the adapter's
 * activity; other values are ignored. onError shows the same failure toast as UnfollowFailTask,
 * but directly rather than through a posted task.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class UnfollowResponseListener implements HttpGroup.OnCommonListener {
    final AddressBookAdapter adapter;
    final AddressBookModel model;
    final AddressBookAdapter.UserHolder holder;

    UnfollowResponseListener(AddressBookAdapter adapter, AddressBookModel model, AddressBookAdapter.UserHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        String msg = httpResponse.getFastJsonObject().optString("msg");
        if ("success".equals(msg)) {
            adapter.activity.post(new UnfollowSuccessTask(this));
        } else if ("fail".equals(msg)) {
            adapter.activity.post(new UnfollowFailTask(this));
        }
    }

    @Override
    public void onError(HttpError error) {
        JDCustomToastUtils.showToastInCenter(adapter.activity, (byte) 1, "取消关注失败", 0);
    }
}
