/*
 * Reports a read-status update that ends with code 0 as onMsgCenterRedDotDismiss(0). Errors and
 * other codes notify no one, so the red dots stay.
 */
package com.jd.lib.message.messagecenter.utils;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ReadStatusListener implements HttpGroup.OnCommonListener {
	final MessageCenterManager manager;
	ReadStatusListener(MessageCenterManager manager){
		this.manager = manager;
	}
	@Override
	public void onReady(HttpGroup.HttpSettingParams p) {
	}
	@Override
	public void onError(HttpError p) {
	}
	@Override
	public void onEnd(HttpResponse jdResponse) {
		if (jdResponse.getCode() == 0) {
			if (manager.msgCenterListener != null){
				// This is the same lock the first-level and delete callbacks take, so the
				// dismissal never interleaves with a list update.
				synchronized (manager.msgCenterListener) {
					manager.msgCenterListener.onMsgCenterRedDotDismiss(0);
				}
			}
		}
	}
}
