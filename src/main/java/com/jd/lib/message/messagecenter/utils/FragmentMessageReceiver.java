/*
 * Forwards the "msg" extra of each "message_refresh_first" local broadcast to the manager's
 * fragment listener. The listener is read at delivery time, so one receiver serves whichever
 * fragment is currently bound.
 */
package com.jd.lib.message.messagecenter.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FragmentMessageReceiver extends BroadcastReceiver{
	/**
	 * 持有管理类的引用，收到广播时转交给fragment的监听器
	 */
	final MessageCenterManager manager;
	// 构造器
	FragmentMessageReceiver(MessageCenterManager manager){
		this.manager = manager;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		if (manager.fragmentListener != null)
			manager.fragmentListener.onFragmentMessageArrived(msg);
	}
}
