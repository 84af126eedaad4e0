/*
 * Turns the answer of the first-level list request into the manager's shared firstModels and a
 * status for the bound MsgCenterListener. Both callbacks first load the cached list, so a failure
 * still hands the last known list to the listener. Only response code 0 replaces the list with the
 * server's msgBoxList and rewrites the cache. Status 0 means code 0, and status 2 means code 3.
 * Status 1 means a network error or code -1; any other code notifies no one.
 */
package com.jd.lib.message.messagecenter.utils;

import com.google.gson.Gson;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

/**
 * 主消息列表接口监听器
 */
final class FirstLevelListener implements HttpGroup.OnCommonListener {
	final MessageCenterManager manager;
	FirstLevelListener(MessageCenterManager manager){
		this.manager = manager;
	}
	@Override
	public void onReady(HttpGroup.HttpSettingParams p) {
	}
	@Override
	public void onError(HttpError p) {
		try {
			Gson gson = new Gson();
			// Gson returns null for an empty or null string, so with nothing cached firstModels
			// can reach the listener as null.
			manager.firstModels = gson.fromJson(MessageCacheUtils.getFirstMsg(),
					new FirstLevelErrorTypeToken(this).getType());
		} catch (Exception e) {
			// An unreadable cache is emptied so the next read does not fail the same way;
			// firstModels keeps its previous value.
			MessageCacheUtils.saveFirstMsg("");
		}

		// An error carrying JSON code 3 maps to status 2, the same status onEnd gives response
		// code 3.
		if (3 == p.getJsonCode()) {
			try {
				if (manager.msgCenterListener != null){
					synchronized (manager.msgCenterListener) {
						manager.msgCenterListener.onMsgCenterAllReceived(
								2, manager.firstModels);
					}
				}
			} catch (Throwable e) {
			}
		} else {
			try {
				if (manager.msgCenterListener != null){
					synchronized (manager.msgCenterListener) {
						manager.msgCenterListener.onMsgCenterAllReceived(
								1, manager.firstModels);
					}
				}
			} catch (Throwable e) {
			}
		}
	}
	@Override
	public void onEnd(HttpResponse jdResponse) {
		try {
			Gson gson = new Gson();
			manager.firstModels = gson.fromJson(MessageCacheUtils.getFirstMsg(),
					new FirstLevelEndTypeToken(this).getType());
		} catch (Exception e) {
			MessageCacheUtils.saveFirstMsg("");
		}
		// Only code 0 changes the list. Codes -1 and 3 report the cached list just loaded, and any
		// other code notifies nobody.
		switch (jdResponse.getCode()) {
			case 0:
				JDJSONObject rootJson = JDJSONObject.parseObject(jdResponse
						.getString());
				// A body that parses to null becomes an empty list, which is then cached and
				// reported as status 0.
				if (rootJson != null) {
					manager.firstModels = MessageCenterFirstModel
							.toList(rootJson.getJSONArray("msgBoxList"));
				} else {
					manager.firstModels = new ArrayList<>();
				}

				Gson gson = new Gson();
				// The fresh list is written back so the next failed request reports it instead of
				// older data.
				MessageCacheUtils.saveFirstMsg(gson.toJson(manager.firstModels));

				try {
					if (manager.msgCenterListener != null){
						synchronized (manager.msgCenterListener) {
							manager.msgCenterListener.onMsgCenterAllReceived(0, manager.firstModels);
						}
					}
				} catch (Throwable e) {
				}
				break;
			case -1:
				try {
					if (manager.msgCenterListener != null){
						synchronized (manager.msgCenterListener) {
							manager.msgCenterListener.onMsgCenterAllReceived(1, manager.firstModels);
						}
					}
				} catch (Throwable e) {
				}
				break;
			case 3:
				try {
					if (manager.msgCenterListener != null){
						synchronized (manager.msgCenterListener) {
							manager.msgCenterListener.onMsgCenterAllReceived(2, manager.firstModels);
						}
					}
				} catch (Throwable e) {
				}
				break;
			default:
				break;
		}
	}
}
