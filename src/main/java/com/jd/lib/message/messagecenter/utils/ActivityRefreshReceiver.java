/*
 * Relays each "message_refresh_first_activity" local broadcast to the manager's current activity
 * listener. The listener is read at delivery time, so a broadcast arriving after unregistering is
 * dropped.
 */
package com.jd.lib.message.messagecenter.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityRefreshReceiver extends BroadcastReceiver{
	/*
	 * 持有管理类的引用，收到广播时通知activity的监听器
	 */
	final MessageCenterManager manager;
	// 构造器
	ActivityRefreshReceiver(MessageCenterManager manager){
		this.manager = manager;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getStringExtra("msg");
		if (manager.activityListener != null)
			manager.activityListener.onActivityRefresh();
	}
}
