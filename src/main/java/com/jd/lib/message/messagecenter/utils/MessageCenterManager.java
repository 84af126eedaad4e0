/*
 * Singleton hub of the message center that queues the first-level, top-data, delete, read-status
 * and red-dot requests. Each request carries a listener object that writes back into this
 * instance's package-private fields, such as firstModels and the red-dot flags, and calls the
 * bound MsgCenterListener. Screens bind through setMsgCenterListener or registerCallback and
 * unbind with the matching remove or unregister call; otherwise the singleton keeps holding them.
 * Two local broadcast receivers, guarded against double registration, relay refresh broadcasts to
 * the fragment and activity listeners. The row cache and top icons for the home screen are kept
 * here too.
 */
package com.jd.lib.message.messagecenter.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.jd.framework.json.JDJSON;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.BroadCast;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;
import com.jd.lib.message.messagecenter.model.RotationMsg;
import com.jd.lib.message.messagecenter.model.TopIconEntity;
import com.jd.lib.message.messagecenter.model.UpperRightSetEntity;
import com.jd.lib.message.messagecenter.view.activity.MessageCenterSettingActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.MessageCommonUtils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.MessageCenterLandPageUtils;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.common.widget.popupwindow.ListPopupWindowMoudle;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息中心的数据管理类，以单例进行管理
 */
public class MessageCenterManager {
	
	/**
	 * Created under a class lock on first use; volatile makes the published reference visible to
	 * every thread.
	 */
	private static volatile MessageCenterManager instance;// 单例
	
	/**
	 * Only one listener is held, and binding another replaces it. DeleteMessageListener,
	 * FirstLevelListener and ReadStatusListener lock on it before calling.
	 */
	MsgCenterListener msgCenterListener;// 一级消息列表及小红点的回调
	/**
	 * Set by registerFragmentReceiver and read by FragmentMessageReceiver on each broadcast.
	 */
	FragmentMessageListener fragmentListener;
	/**
	 * Set by registerActivityReceiver, directly or through registerCallback, and read by
	 * ActivityRefreshReceiver on each broadcast.
	 */
	ActivityRefreshListener activityListener;
	
	/**
	 * Replaced wholesale by FirstLevelListener and pruned in place by DeleteMessageListener.
	 */
	List<MessageCenterFirstModel> firstModels = new ArrayList<>();// 保存接口返回的一级消息列表
	/**
	 * Read from default preferences on each loadRedDot; PopupItemClickListener writes the same key
	 * when the first popup item is tapped.
	 */
	private long lastTimeStamp;// 日历小红点使用到的时间戳
	
	/*
	 * 是否注册activityReceiver
	 */
	private boolean activityReceiverRegistered = false;
	/*
	 * 是否注册fragmentReceiver
	 */
	private boolean fragmentReceiverRegistered = false;
	
	/**
	 * Written by RedDotResponseListener and PopupItemClickListener; read by showMoreMenu for the
	 * first item's dot.
	 */
	boolean showCalendarRedDot = false;// 消息中心右上角更多按钮的日历小红点可见性，true为可见
	boolean showSettingRedDot = false;// 消息中心右上角更多按钮的消息设置小红点可见性
	/*
	 * 用于和fragment通信的接收器
	 */
	private BroadcastReceiver fragmentReceiver = new FragmentMessageReceiver(this);
	/*
	 * 用于和activity通信的接收器
	 */
	private BroadcastReceiver activityReceiver= new ActivityRefreshReceiver(this);
	
	/**
	 * 获取单例
	 * @return
	 */
	public static MessageCenterManager getInstance(){
		// Every call takes the lock, so two threads arriving first at once still create only one
		// instance.
		synchronized (MessageCenterManager.class) {
			if(instance == null)
				instance = new MessageCenterManager();
		}
		return instance;
	}
	
	/**
	 * 删除消息
	 * 
	 * @param accountType 帐号类型
	 * @param context
	 */
	public void deleteMessage(final String accountType,
			final Context context) {
		String function = "deleteMsgV704";
		// String.valueOf turns a null account type into the text "null" instead of throwing.
		String key = String.valueOf(accountType);
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId(function);
		httpSetting.setHost(HostConfig.getInstance().getHost(
				"new_msg_center_host"));
		httpSetting.setNotifyUser(false);
		httpSetting.setPost(true);
		httpSetting.putJsonParam("accountType", key);
		httpSetting.setEffect(1);
		// The listener keeps the raw accountType to match against each cached entry's type text
		// once a response arrives.
		httpSetting.setListener(new DeleteMessageListener(this, context, accountType));
		httpSetting.setUseFastJsonParser(true);
		// The request is queued on the shared async pool, and this method returns before the
		// server answers.
		HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
	}

	/**
	 * 更新消息的已读状态，成功后通知小红点消失
	 */
	public void updateReadStatus() {
		String function = "updateReadedStatusV7012";
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId(function);
		httpSetting.setHost(HostConfig.getInstance().getHost(
				"new_msg_center_host"));
		httpSetting.setNotifyUser(false);
		httpSetting.setPost(true);
		httpSetting.setEffect(1);
		// On response code 0, ReadStatusListener tells the bound listener to dismiss the red dots.
		httpSetting.setListener(new ReadStatusListener(this));
		httpSetting.setUseFastJsonParser(true);
		HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
	}
	
	/**
	 * 绑定回调监听器，传入null时不做处理
	 * 
	 * @param msgCenterListener
	 */
	public void setMsgCenterListener(MsgCenterListener msgCenterListener){
		// Passing null leaves the current listener bound, so only removeMsgCenterListener unbinds.
		if(msgCenterListener != null){
			Log.d("MessageCenterManager", "绑定");
			MessageCenterManager.this.msgCenterListener = msgCenterListener;
		}
	}
	
	/**
	 * 解绑回调监听器
	 */
	public void removeMsgCenterListener(){
		if(msgCenterListener != null){
			Log.d("MessageCenterManager", "解绑");
			msgCenterListener = null;
		}

	}
	
	/**
	 * 注册用于与fragment通信的接收器
	 * 
	 * @param context context对象，activity、fragment皆可
	 * @param listener 监听器
	 */
	public void registerFragmentReceiver(Context context, FragmentMessageListener listener){
		// The flag keeps the shared receiver from being registered twice with
		// LocalBroadcastManager, which would deliver each broadcast twice.
		if(!fragmentReceiverRegistered){
			LocalBroadcastManager.getInstance(context).registerReceiver(fragmentReceiver,
					new IntentFilter("message_refresh_first"));
			fragmentReceiverRegistered = true;
		}
		// A null listener keeps the previous one, so the last non-null caller wins.
		if(listener != null)
			fragmentListener = listener;
	}
	
	/**
	 * 取消注册用于与fragment通信的接收器
	 * 
	 * @param context
	 */
	public void unregisterFragmentReceiver(Context context){
		// Clears the one fragment listener, whichever screen registered it.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(fragmentReceiver);
		fragmentReceiverRegistered = false;
		if(fragmentListener != null)
			fragmentListener = null;
	}
	
	/**
	 * 注册用于与activity通信的接收器
	 * 
	 * @param context
	 * @param listener
	 */
	public void registerActivityReceiver(Context context, ActivityRefreshListener listener){
		// Same once-only guard as the fragment receiver, for the activity action.
		if(!activityReceiverRegistered){
			LocalBroadcastManager.getInstance(
					context).registerReceiver(activityReceiver,
					new IntentFilter("message_refresh_first_activity"));
			activityReceiverRegistered = true;
		}
		if(listener != null)
			activityListener = listener;
	}
	
	/**
	 * 注销用于与activity通信的接收器
	 * 
	 * @param context
	 */
	public void unregisterActivityReceiver(Context context){
		// This also drops a bridge set by registerCallback, since it is the same field.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(activityReceiver);
		activityReceiverRegistered = false;
		if(activityListener != null)
			activityListener = null;
	}
	
	/**
	 * （点击消息中心右上角更多按钮时）显示popwindow
	 * 
	 * @param anchorView popwindow依附的view
	 * @param context context对象，fragment、activity皆可
	 * @param redDotView 点击日历后要隐藏的小红点
	 * @param isCalendar 使用日历还是消息设置的小红点状态
	 */
	public void showMoreMenu(View anchorView, final Context context,
			View redDotView, boolean isCalendar) {
		JDPopupWindow window = new JDPopupWindow(context);
		// The first item's dot comes from the calendar or the settings flag, chosen by isCalendar;
		// the second item never shows a dot.
		ListPopupWindowMoudle calendar = new ListPopupWindowMoudle("res:///" + R.drawable.new_message_calendars, "日历", isCalendar ? showCalendarRedDot : showSettingRedDot, 0);
		ListPopupWindowMoudle msg = new ListPopupWindowMoudle("res:///" + R.drawable.message_icon_setting_normal, "消息设置", false, 0);
		List<ListPopupWindowMoudle> data = new ArrayList<ListPopupWindowMoudle>();
		data.add(calendar);
		data.add(msg);
		window.addContent(data);
		window.showOrClose(anchorView, DPIUtil.dip2px(10), DPIUtil.dip2px(-22));
		// The click listener needs the window so that any tap can dismiss the popup.
		window.setListViewItemClickListener(new PopupItemClickListener(this,
				context, isCalendar, redDotView, window));
	}

	/**
	 * 获取日历、消息设置的红点显示状态 
	 * 
	 * @param context
	 * @param redDot 日历的小红点
	 * @param handler
	 * @param isCalendar 判断日历按钮还是消息设置按钮
	 */
	public void loadRedDot(Context context, ImageView redDot, Handler handler,
			boolean isCalendar) {
		// The value is 0 when the key was never written, that is, before the first tap on the
		// popup's first item.
		lastTimeStamp = PreferenceManager.getDefaultSharedPreferences(context)
				.getLong("messageCenterTimeStamp", 0L);
		String param = String.valueOf(lastTimeStamp);
		String function = "redDot";
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setHost(HostConfig.getInstance().getHost(
				"jshop_host"));
		httpSetting.setFunctionId(function);
		httpSetting.setNotifyUser(false);
		httpSetting.putJsonParam("timeStamp", param);
		httpSetting.setEffect(1);
		// isCalendar picks which manager flag the answer updates, and the handler decides the
		// thread that changes redDot.
		httpSetting.setListener(new RedDotResponseListener(this, isCalendar,
				handler, redDot));
		httpSetting.setUseFastJsonParser(true);
		httpSetting.setConnectTimeout(5000);
		HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
	}
	
	/**
	 * 请求一级页面消息列表 
	 */
	public void loadFirstLevel() {
		FirstLevelListener listener = new FirstLevelListener(this);
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("firstLevelV710");
		httpSetting.setPost(true);
		httpSetting.setHost(HostConfig.getInstance().getHost(
				"new_msg_center_host"));
		httpSetting.setEffect(1);
		httpSetting.setListener(listener);
		httpSetting.setNotifyUser(false);
		httpSetting.putJsonParam("page", "1");
		HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
	}
	
	/**
	 * The newer home screen's callbacks: its data, and the end of its pull-to-refresh.
	 */
	MessageCenterCallback messageCenterCallback;
	/**
	 * Set by setRefreshCallback and cleared by release.
	 */
	MessageCenterRefreshCallback refreshCallback;
	/**
	 * True from requestData until the first-level answer arrives.
	 */
	volatile boolean requesting = false;
	/**
	 * Icons kept by cacheTopIcons until release clears them.
	 */
	List<TopIconEntity> topIcons;

	/**
	 * The list cache, never null. Chat rows are dropped while the chat service is off; the others
	 * get their spannable message rebuilt from the stored text.
	 */
	public static List<MessageCenterAdapterModel> getCachedModels() {
		List<MessageCenterAdapterModel> models = JDJSON.parseArray(MessageCacheUtils.getListCache(), MessageCenterAdapterModel.class);
		if (models == null) {
			return new ArrayList<>();
		}
		Iterator<MessageCenterAdapterModel> iterator = models.iterator();
		while (iterator.hasNext()) {
			MessageCenterAdapterModel model = iterator.next();
			// Rows of any other account type pass through unchanged.
			if (model.getAccountType() == MessageType.DONGDONG_MSG) {
				if (DongDongMessageManager.getServiceEnabled() == 0) {
					iterator.remove();
				} else if (model.getLastMsg() != null) {
					model.setLastSpanMsg(DongDongMessageManager.parseSpannableText(model.getLastMsg()));
				}
			}
		}
		return models;
	}

	public static void cacheModels(List<MessageCenterAdapterModel> models) {
		// Each row is cloned before serializing, and the caller's list and rows are left as they
		// are.
		List<MessageCenterAdapterModel> copies = new ArrayList<>();
		for (MessageCenterAdapterModel model : models) {
			copies.add(model.clone());
		}
		MessageCacheUtils.saveListCache(JDJSON.toJSONString(copies));
	}

	public void setRefreshCallback(MessageCenterRefreshCallback refreshCallback) {
		this.refreshCallback = refreshCallback;
	}

	/**
	 * The first-level answers, the read-status answer and the refresh broadcast reach the
	 * callback.
	 */
	public void registerCallback(Context context, MessageCenterCallback callback) {
		messageCenterCallback = callback;
		// A new bridge is created on every call and replaces both the MsgCenterListener and the
		// activity listener, so only the latest callback is served.
		CallbackBridge bridge = new CallbackBridge(this, context);
		setMsgCenterListener(bridge);
		registerActivityReceiver(context, bridge);
	}

	public void unregisterCallback(Context context) {
		// Unbinds whatever MsgCenterListener is bound, even one another screen set directly.
		removeMsgCenterListener();
		unregisterActivityReceiver(context);
		messageCenterCallback = null;
	}

	/**
	 * Loads the top data, the first-level list and the chat sessions; on the first signed-in
	 * visit shows the guide for 4 s; shows the clear icon only when signed in.
	 */
	public void requestData(Context context, final View guideView, final ImageView clearIcon) {
		// Set before any request is queued, so isRequesting is already true when this method
		// returns.
		requesting = true;
		// Posting runs the view changes later on the view's thread, while the requests below are
		// queued straight away.
		guideView.post(new Runnable() {
			@Override
			public void run() {
				// The first-enter flag defaults to true, so the guide shows only until it is
				// written false. Signed-out visits neither show the guide nor touch the flag.
				if (LoginUserBase.hasLogin() && SharedPreferencesUtil.getBoolean("message_first_enter", true)) {
					guideView.setVisibility(View.VISIBLE);
					guideView.postDelayed(new Runnable() {
						@Override
						public void run() {
							guideView.setVisibility(View.GONE);
						}
					}, 4000L);
					// The flag is written right after showing, so a second visit within the 4 s
					// counts as already seen.
					SharedPreferencesUtil.putBoolean("message_first_enter", false);
				}
				clearIcon.setVisibility(LoginUserBase.hasLogin() ? View.VISIBLE : View.GONE);
			}
		});
		// refreshData queues the first-level and top-data requests; the chat sessions are loaded
		// separately.
		refreshData();
		DongDongMessageManager.refreshMessageList(context);
	}

	public void refreshData() {
		// The list and top-data requests are independent, so their answers may arrive in either
		// order.
		loadFirstLevel();
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("messageTop");
		httpSetting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
		httpSetting.setPost(true);
		httpSetting.setEffect(0);
		httpSetting.setNotifyUser(false);
		httpSetting.setListener(new TopDataListener(this));
		httpSetting.setUseFastJsonParser(true);
		HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
	}

	public boolean isRequesting() {
		return requesting;
	}

	/**
	 * Keeps messageCenterCallback and the bound listeners; unregisterCallback drops those.
	 */
	public void release() {
		refreshCallback = null;
		topIcons = null;
	}

	public void cacheTopIcons(List<TopIconEntity> topIcons) {
		this.topIcons = topIcons;
	}

	public void openMessageSettings(Context context) {
		context.startActivity(new Intent(context, MessageCenterSettingActivity.class));
	}

	public void openLandPage(String url, Context context) {
		MessageCenterLandPageUtils.forwardWebActivity(context, url, false);
	}

	public void openNotificationSettings(Context context) {
		// Settings.ACTION_APP_NOTIFICATION_SETTINGS is defined from API 26; the package extra
		// selects this app's page.
		context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
				.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
	}

	/**
	 * The broom: with anything unread in the rows or the header icons, everything is marked read
	 * on the server; otherwise only the chats' red points are cleared and the user is told.
	 */
	public void clearAllUnread(Context context, List<MessageCenterAdapterModel> models, List<TopIconEntity> icons) {
		// Fast repeated taps return before anything is logged or sent.
		if (MessageCommonUtils.isFastClick()) {
			return;
		}
		JDMtaUtils.onClickWithPageId(context, "MyMessage_MessageBroom", context.getClass().getName(), "", "", "MessageCenter_Home");
		boolean unread = false;
		for (MessageCenterAdapterModel model : models) {
			// One row with a positive bubble count or a red point is enough, e.g. counts 0, 0, 2
			// give true.
			unread |= model.getBubblesCount() > 0 || model.isRedPointFlag();
		}
		for (TopIconEntity icon : icons) {
			// Header icons count too, so unread icons alone trigger the server update.
			unread |= icon.unreadCount > 0;
		}
		if (unread) {
			// The dots go away only once the server answers with code 0, through
			// ReadStatusListener.
			updateReadStatus();
		} else {
			// With nothing unread no request is sent; only the chats' local red points are
			// cleared.
			DongDongMessageManager.getInstance().clearUnreadRedPoint(context);
			JDCustomToastUtils.showToastInCenter(context, (byte) 1, "暂无未读消息", 0);
		}
	}

	/**
	 * The newer home screen's data: status 0 and 1 carry data (1 when the request failed), 2
	 * means signed out.
	 */
	public interface MessageCenterCallback {
		void onTopDataChanged(int status, List<TopIconEntity> icons, List<RotationMsg> rotations, BroadCast broadCast, UpperRightSetEntity upperRightSet, String bgPic);

		void onMessageDataChanged(int status, List<MessageCenterFirstModel> models);

		void onReloadRequested();
	}

	public interface MessageCenterRefreshCallback {
		void onRefreshFinished();
	}

	/**
	 * 一级消息列表请求完成后用于更新UI的回调监听器
	 */
	public interface MsgCenterListener{
		/**
		 * 接口调用完成后的回调
		 * @param status 请求返回的状态：0为成功，1为失败，2为接口返回码为3
		 * @param response 当前的一级消息列表
		 */
		public void onMsgCenterAllReceived(int status, List<MessageCenterFirstModel> response);
		
		/**
		 * 消息小红点消失
		 * @param status 已读状态更新成功时为0
		 */
		public void onMsgCenterRedDotDismiss(int status);
	}
	
	/**
	 * Called from FragmentMessageReceiver with the broadcast's "msg" extra, which is null when the
	 * extra is absent.
	 */
	public interface FragmentMessageListener{
		/**
		 * 在fragment中，类似广播接收者的接收方法，提供给fragmentReceiver使用
		 * @param message
		 */
		public void onFragmentMessageArrived(String message);
	}
	
	/**
	 * Called from ActivityRefreshReceiver for each "message_refresh_first_activity" broadcast; no
	 * broadcast content is passed on.
	 */
	public interface ActivityRefreshListener{
		/**
		 * 在activity中注册，类似广播接收者的接收方法，提供给activityReceiver使用
		 */
		public void onActivityRefresh();
	}
}
