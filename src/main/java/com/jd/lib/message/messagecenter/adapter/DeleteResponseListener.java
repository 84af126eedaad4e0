/*
 * Handles the result of a delete request for one fixed position: a network error shows a centred
 * "delete failed, check your network" toast, and a JSON code of 0 posts a RemoveItemRunnable
 * through the activity to drop the row.
 */
package com.jd.lib.message.messagecenter.adapter;

import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class DeleteResponseListener implements HttpGroup.OnCommonListener {
    final MessageCenterAdapter adapter;
    final int position;

    DeleteResponseListener(MessageCenterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    @Override
    public final void onError(HttpError httpError) {
        JDCustomToastUtils.showToastInCenter(adapter.activity, (byte) 1, "删除失败！请检查下您的网络!", 0);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        try {
            int code = httpResponse.getFastJsonObject().optInt("code");
            // Any other code leaves the list unchanged, and exceptions while reading the body are
            // caught and only printed.
            if (code == 0) {
                adapter.activity.post(new RemoveItemRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
