/*
 * Keeps a local list of chat sessions in step with a separate chat service. For outbound requests,
 * a parameter bundle is built, a command JSON is added, and the service is started through
 * startDongDongService. For inbound data, MessageBroadcastReceiver passes each broadcast command
 * to processCommandAsync, which runs handleCommand off the main thread and gives the result to
 * allMessageListener on the main thread. The session list, the last session payload and the
 * pending delete target are shared state, and the synchronized handleCommand serializes changes to
 * them. deleteVenderBox or deleteGroupBox must run before the matching delete reply arrives.
 */
package com.jd.lib.message.messagecenter.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.model.DongDongBoxType;
import com.jd.lib.message.messagecenter.model.RedDotModel;
import com.weltetia.common.deeplinkhelper.imhelper.DDParameterBuilder;
import com.weltetia.common.messagecenter.MessageCommonUtils;
import com.weltetia.common.utils.UserUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 主动聊天接口
 */
public class DongDongMessageManager {

    // 标识位, 是否已开启监听服务(true:已开启,false:未开启)
    private boolean registered;

    /**
     * This listener gets the raw status of every delete-all reply and is set and cleared apart
     * from allMessageListener.
     */
    private volatile DeleteAllListener deleteAllListener;

    // 单例模式
    private static volatile DongDongMessageManager instance;
    // 维护一个聊天人的列表
    private ArrayList<DongDongBoxType> boxList = new ArrayList<>();
    // 删除目标ID（供内部使用）
    private String deleteTargetId;
    // 删除目标类型（供内部使用）
    private String deleteType = "-1";
    // 最后一个推送数据
    private volatile String lastSessionData = "0";

    /**
     * The instance is created lazily, and the whole check runs under the class lock, so two
     * threads cannot create two instances.
     */
    public static DongDongMessageManager getInstance() {
        synchronized (DongDongMessageManager.class) {
            if (instance == null) {
                instance = new DongDongMessageManager();
            }
        }
        return instance;
    }

    /**
     * The receiver is created with the instance and reused. It also serves as the lock that guards
     * the registered flag.
     */
    private MessageBroadcastReceiver messageReceiver = new MessageBroadcastReceiver(this);

    // 消息通知回调
    public interface AllMessageListener {
        /**
         * Gets the full session list after each command that yields one. It is called on the main
         * thread through DongDongListObserver, while that observer holds the listener's own
         * monitor.
         */
        void onDDMessageAllReceived(ArrayList<DongDongBoxType> list);

        /**
         * A new chat message came in.
         */
        default void onDongDongMessageChanged() {
        }
    }

    // 一键删除回调
    public interface DeleteAllListener {
        /**
         * Gets the data field of a req_delete_all reply; handleCommand clears the list only for
         * "1".
         */
        void onDeleteAll(String status);
    }

    // 回调监听
    volatile AllMessageListener allMessageListener;

    /**
     * 设置监听回调
     *
     * @param allMessageListener 回调
     */
    public final void setAllMessageListener(AllMessageListener allMessageListener) {
        // Null is ignored, so this cannot detach a listener; release is what clears it.
        if (allMessageListener != null) {
            this.allMessageListener = allMessageListener;
        }
    }

    /**
     * 设置一键删除的监听
     *
     * @param deleteAllListener 一件删除的回调
     */
    public final void setDeleteAllListener(DeleteAllListener deleteAllListener) {
        // Null is ignored; removeDeleteAllListener is the way to detach.
        if (deleteAllListener != null) {
            this.deleteAllListener = deleteAllListener;
        }
    }

    /**
     * 移除一键删除的监听
     */
    public final void removeDeleteAllListener() {
        if (deleteAllListener != null) {
            deleteAllListener = null;
        }
    }

    /**
     * 注册广播接收，监听消息中心的消息是否来临
     *
     * @param context 上下文
     */
    public final void registerMessageReceiver(Context context) {
        // Registration happens only when the stored dd_service_enable flag is exactly 1, which is
        // also the default when nothing is stored.
        if (SharedPreferencesUtil.getInt("dd_service_enable", 1) == 1) {
            synchronized (messageReceiver) {
                // Repeated calls register nothing once the flag is true, and no method of this
                // class unregisters or resets it.
                if (!registered) {
                    LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver,
                            new IntentFilter("event-from-bundle-icssdk"));
                    registered = true;
                }
            }
        }
    }

    public final void release() {
        if (boxList != null) {
            // The clear runs later on a computation thread, while the payload reset and listener
            // removal below happen at once. A clear_all result is null, so nothing is delivered
            // for it.
            processCommandAsync("{\"cmd\":\"clear_all\"}");
        }
        // Resetting to "0" lets the next req_session_log be accepted even if it repeats the last
        // payload.
        lastSessionData = "0";
        allMessageListener = null;
    }

    /**
     * 请求消息列表
     *
     * @param context 上下文
     */
    public final void requestDDMessages(Context context) {
        // Forgets the last payload so that the reply to this request is not dropped as a repeat;
        // without a builder nothing is sent.
        lastSessionData = "0";
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 启动服务连通app来获取消息列表
     *
     * @param context 上下文
     * @param bundle  服务需要的参数
     */
    public static void startDongDongService(Context context, Bundle bundle) {
        // Any stored value other than 0, including the default 1, lets the service start, while
        // registerMessageReceiver needs exactly 1.
        if (SharedPreferencesUtil.getInt("dd_service_enable", 1) != 0) {
            try {
                Intent intent = new Intent();
                // The intent names the service by explicit package and class, so it goes only to
                // that component.
                intent.setComponent(new ComponentName("com.weltetia.app.mall",
                        "com.jd.lib.icssdk.ServiceShadow"));
                intent.putExtras(bundle);
                context.startService(intent);
            } catch (Exception e) {
                // A failure to start is only logged, and callers get no sign that the command was
                // not sent.
                Log.d("DongDongMessageManager", "start dongdong fail");
            }
        }
    }

    /**
     * 异步请求
     *
     * @param receiveData 推送的命令，既是数据
     */
    void processCommandAsync(String receiveData) {
        // handleCommand runs on a computation thread and its result goes to DongDongListObserver
        // on the main thread. Each call makes a new one-shot subscription.
        Observable.create(new DongDongListOnSubscribe(this, receiveData))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DongDongListObserver(this));
    }

    /**
     * 处理推送过来的命令
     *
     * @param receiveData 推送过来的数据
     * @return ArrayList<DongDongBoxType> 列表中的Model
     */
    synchronized ArrayList<DongDongBoxType> handleCommand(String receiveData) {
        // Dispatches on the cmd field and returns the list to deliver, or null when listeners
        // should not be told. The method lock serializes commands that arrive on different
        // computation threads. Any exception is printed and yields null.
        try {
            JDJSONObject jsonObject = JDJSONObject.parseObject(receiveData);
            if (jsonObject == null) {
                return null;
            }
            // A missing or unknown command matches no branch and returns null.
            String cmd = jsonObject.optString("cmd");
            if ("req_session_log".equals(cmd)) {//会话列表的处理
                // The same session payload twice in a row is dropped, and the stored payload is
                // reset, so a third identical one is accepted: payloads A, A, A deliver the first
                // and third.
                if (lastSessionData.equals(receiveData)) {
                    lastSessionData = "0";
                    return null;
                }
                lastSessionData = receiveData;
                // The whole list is replaced by the parsed data array, not merged.
                boxList = DongDongBoxType.toList(jsonObject.getJSONArray("data"));
                return boxList;
            } else if ("req_update_item".equals(cmd)) { // 刷新单个列表的处理
                DongDongBoxType boxType = DongDongBoxType
                        .refreshDDMessage(jsonObject.getJSONObject("data"));
                // Unread counts for the logged-in user come from a JSON string. When that string
                // is empty, the vendor count stays 0 and the group flag stays false.
                String countMsginfo = MessageCommonUtils.countUnreadMsginfo(JdSdk.getInstance().getApplicationContext(), UserUtil.getWJLoginHelper().getPin());
                int venderChatUnreadCount = 0;
                boolean showGroupChatUnread = false;
                if (!TextUtils.isEmpty(countMsginfo)) {
                    JDJSONObject messageJson = JDJSONObject.parseObject(countMsginfo);
                    venderChatUnreadCount = messageJson.optInt("venderChatUnreadCount", 0);
                    showGroupChatUnread = messageJson.optBoolean("showGroupChatUnread", false);
                }
                // The cached red-dot model is stored per user. Gson turns the empty default into
                // null, so a fresh model is started.
                String redPointCache = SharedPreferencesUtil.getString("MESSAGE_REDPOINT" + MessageCacheUtils.getUserCacheKey(),
                        "");
                Gson gson = new Gson();
                RedDotModel model = gson.fromJson(redPointCache, RedDotModel.class);
                if (model == null) {
                    model = new RedDotModel();
                }
                // The vendor count is always overwritten, but the red point is only ever set to
                // true here. A false group flag leaves the cached value unchanged.
                model.setDdMessageUnReadCount(venderChatUnreadCount);
                if (showGroupChatUnread) {
                    model.setRedPoint(showGroupChatUnread);
                }
                RedDotUtils.saveRedDotModel(model);
                RedDotUtils.refreshRedDot(model);
                // This is called on the computation thread, not the main thread, and before
                // addBoxItem updates the list.
                if (allMessageListener != null) {
                    allMessageListener.onDongDongMessageChanged();
                }
                return addBoxItem(boxType);
            } else if ("req_delete_item".equals(cmd)) {
                // The data field is the delete status. The target comes from the last
                // deleteVenderBox or deleteGroupBox call.
                return removeBoxItem(jsonObject.optString("data"));
            } else if ("req_delete_all".equals(cmd)) {
                String status = jsonObject.optString("data");
                if (deleteAllListener != null) {
                    // The delete-all listener is called on the computation thread with any status,
                    // before the list is touched.
                    deleteAllListener.onDeleteAll(status);
                }
                // Only status "1" clears the list and delivers it empty; any other status delivers
                // nothing.
                if ("1".equals(status)) {
                    boxList.clear();
                    return boxList;
                } else {
                    return null;
                }
            } else if ("clear_all".equals(cmd)) {
                // Nothing is returned from this branch, so the method ends with null and listeners
                // are not told.
                boxList.clear();
            } else if ("clear_all_redpoint".equals(cmd)) {
                // Unread counts are zeroed in place, and the result is null, so listeners are not
                // told.
                resetUnread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 移除列表Item
     *
     * @param status 删除状态
     * @return itemType(聊天人列表的Model)
     */
    private ArrayList<DongDongBoxType> removeBoxItem(String status) {
        // Edits the list only when a list listener is attached and the status is "1"; otherwise it
        // returns null and the list keeps the item. The edit runs under the listener's monitor,
        // the same one DongDongListObserver holds while delivering.
        if (allMessageListener != null && "1".equals(status)) {
            synchronized (allMessageListener) {
                if (boxList == null) {
                    boxList = new ArrayList<>();
                }
                // With no recorded target, the method falls through to null and nothing is
                // delivered.
                if (!TextUtils.isEmpty(deleteTargetId)) {
                    if (boxList.size() > 0) {
                        for (int i = 0; i < boxList.size(); i++) {
                            // 判断群组ID和商家ID是否相同
                            if ("1".equals(deleteType)) {
                                if (deleteTargetId.equals(boxList.get(i).groupId)) {
                                    boxList.remove(i);
                                }
                            } else {
                                if (deleteTargetId.equals(boxList.get(i).venderId)) {
                                    boxList.remove(i);
                                }
                            }
                        }
                    }
                    return boxList;
                }
            }
        }
        return null;
    }

    /**
     * 添加Item
     *
     * @param boxType item
     * @return itemType(聊天人列表的Model)
     */
    private ArrayList<DongDongBoxType> addBoxItem(DongDongBoxType boxType) {
        if (boxList == null) {
            boxList = new ArrayList<>();
        }
        // An item with msgType "1" is a group session keyed by groupId, and any other item is
        // keyed by venderId. An item missing its key is rejected with null, which is not
        // delivered.
        if ("1".equals(boxType.msgType) & TextUtils.isEmpty(boxType.groupId)) {
            return null;
        }
        if (!"1".equals(boxType.msgType) & TextUtils.isEmpty(boxType.venderId)) {
            return null;
        }
        // Existing entries with the same key are removed first, so the incoming item replaces
        // them.
        if (boxList.size() > 0) {
            // 去除重复项
            for (int i = 0; i < boxList.size(); i++) {
                // 判断群组ID和商家ID是否相同
                if ("1".equals(boxType.msgType)) {
                    if (boxType.groupId.equals(boxList.get(i).groupId)) {
                        boxList.remove(i);
                    }
                } else {
                    if (boxType.venderId.equals(boxList.get(i).venderId)) {
                        boxList.remove(i);
                    }
                }
            }
        }
        // 添加到第一个
        boxList.add(0, boxType);
        // The newest item is at index 0, so the list is ordered by most recent update.
        return boxList;
    }

    /**
     * 刷新消息列表
     *
     * @param context 上下文
     */
    public static void refreshMessageList(Context context) {
        // Unlike requestDDMessages, this static call does not reset lastSessionData, so a reply
        // equal to the last accepted payload is dropped.
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam("{\"cmd\":\"req_session_log\"}");
            Log.d("DongDongMessageManager", "刷新咚咚消息列表 :" + "{\"cmd\":\"req_session_log\"}");
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 私聊删除
     *
     * @param venderId 商家id
     * @param context  上下文
     */
    public final void deleteVenderBox(String venderId, Context context) {
        // 删除
        String cmd = "{\"cmd\":\"req_delete_item\",\"venderId\":\"" + venderId + "\"}";
        // The id and type are kept for removeBoxItem, which applies them when the delete reply
        // arrives; a second delete before that reply overwrites them.
        deleteTargetId = venderId;
        // "0" makes removeBoxItem match on venderId.
        deleteType = "0";
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam(cmd);
            Log.d("DongDongMessageManager", "删除咚咚盒子 :" + cmd);
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 群组删除
     *
     * @param groupId 群组id
     * @param context 上下文
     */
    public final void deleteGroupBox(String groupId, Context context) {
        // 删除
        String cmd = "{\"cmd\":\"req_delete_item\",\"groupId\":\"" + groupId + "\",\"msgType\":\"1\"}";
        deleteTargetId = groupId;
        // "1" makes removeBoxItem match on groupId.
        deleteType = "1";
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam(cmd);
            Log.d("DongDongMessageManager", "删除咚咚盒子 :" + cmd);
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 开启商家聊天页
     *
     * @param venderId 商家id
     * @param context  上下文
     * @param pid      商品id
     */
    public static void openChatWithVender(String venderId, Context context, String pid) {
        // This only sends a command: no local state changes and no reply is handled here.
        String cmd = "{\"cmd\":\"req_chat\",\"venderId\":\"" + venderId + "\",\"pid\":\"" + pid + "\"}";
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam(cmd);
            Log.d("DongDongMessageManager", "跳转咚咚聊天页面 :" + cmd);
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 开启群组聊天页
     *
     * @param groupId 群组id
     * @param context 上下文
     * @param type    消息类型
     */
    public static void openChatWithGroup(String groupId, Context context, String type) {
        // Unlike deleteGroupBox, the msgType here comes from the caller.
        String cmd = "{\"cmd\":\"req_chat\",\"groupId\":\"" + groupId + "\",\"msgType\":\"" + type + "\"}";
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam(cmd);
            Log.d("DongDongMessageManager", "跳转咚咚聊天页面 :" + cmd);
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 发送前台切后台的指令
     *
     * @param context 上下文
     */
    public static void sendBackgroundSwitch(Context context) {
        // This and sendForegroundSwitch only notify the service and change no local state.
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam("{\"cmd\":\"req_background_switch\"}");
            Log.d("DongDongMessageManager", "发送前台切后台的指令 :" + "{\"cmd\":\"req_background_switch\"}");
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 发送后台切前台的指令
     *
     * @param context 上下文
     */
    public static void sendForegroundSwitch(Context context) {
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam("{\"cmd\":\"req_foreground_switch\"}");
            Log.d("DongDongMessageManager", "发送后台切前台的指令 :" + "{\"cmd\":\"req_foreground_switch\"}");
            startDongDongService(context, ddParameterBuilder.getBundle());
        }
    }

    /**
     * 清除未读数字红点
     *
     * @param context 上下文
     */
    public final void clearUnreadRedPoint(Context context) {
        DDParameterBuilder ddParameterBuilder = DDParameterBuilder.generateWithPin();
        if (null != ddParameterBuilder) {
            ddParameterBuilder.addFrom("com.jd.start.dd.globalask");
            ddParameterBuilder.addMsgCenterParam("{\"cmd\":\"req_clear_all_unread\"}");
            Log.d("DongDongMessageManager", "清楚数字红点 :" + "{\"cmd\":\"req_clear_all_unread\"}");
            startDongDongService(context, ddParameterBuilder.getBundle());
            // The local list is zeroed through the async path without waiting for the service, and
            // this happens only when a builder was obtained.
            processCommandAsync("{\"cmd\":\"clear_all_redpoint\"}");
        }
    }

    /**
     * 清除未读信息
     */
    private void resetUnread() {
        if (boxList != null) {
            for (DongDongBoxType data : boxList) {
                data.setUnread(0);
            }
        }
    }

    /**
     * 处理消息
     *
     * @param text 原始文本
     * @return 解析后的文本，失败时为null
     */
    public static Spannable parseSpannableText(String text) {
        Spannable spannableText = null;
        try {
            // The parser is looked up by name through the app class loader on every call. If the
            // class or method is absent, or the call fails, null is returned.
            Class<?> messageCenterUtils = JdSdk.getInstance().getApplicationContext().getClassLoader().loadClass("com.jd.lib.icssdk.MessagerCenterUtils");
            Method methods = messageCenterUtils.getMethod("parseText", String.class);
            methods.setAccessible(true);
            // The method is invoked as static with a null receiver, and a result that is not a
            // Spannable also gives null.
            Object object = methods.invoke(null, text);
            if (object instanceof Spannable) {
                spannableText = (Spannable) object;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return spannableText;
    }

    /**
     * 判断是否接受到后台的消息
     */
    public static int getServiceEnabled() {
        // Returns the raw stored flag, 1 when unset. registerMessageReceiver requires 1, while
        // startDongDongService accepts anything except 0.
        return SharedPreferencesUtil.getInt("dd_service_enable", 1);
    }

}
