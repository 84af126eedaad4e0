package com.jd.lib.message.messagecenter.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.RedDotModel;
import com.jd.lib.message.messagecenter.model.TopIconEntity;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 标题栏未读消息数：由消息列表计算，按用户缓存，显示在绑定的标题数字上
 */
public final class RedDotUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static WeakReference<TextView> titleRedView = new WeakReference<>(null);

    public static void bindTitleRedView(TextView view) {
        titleRedView = new WeakReference<>(view);
        showCount(getRedDotModel());
    }

    public static RedDotModel computeRedDotModel(List<MessageCenterAdapterModel> models) {
        RedDotModel redDotModel = new RedDotModel();
        int messageCount = 0;
        int ddCount = 0;
        for (MessageCenterAdapterModel model : models) {
            if (model.getAccountType() == MessageType.DONGDONG_MSG) {
                ddCount += model.getBubblesCount();
            } else {
                messageCount += model.getBubblesCount();
            }
            if (model.isRedPointFlag()) {
                redDotModel.setRedPoint(true);
            }
        }
        redDotModel.setMessageUnReadCount(messageCount);
        redDotModel.setDdMessageUnReadCount(ddCount);
        return redDotModel;
    }

    /**
     * The rows' unread together with the header icons' unread.
     */
    public static RedDotModel computeRedDotModel(List<MessageCenterAdapterModel> models, List<TopIconEntity> icons) {
        RedDotModel redDotModel = computeRedDotModel(models);
        for (TopIconEntity icon : icons) {
            redDotModel.setMessageUnReadCount(redDotModel.getMessageUnReadCount() + icon.unreadCount);
        }
        return redDotModel;
    }

    public static void saveRedDotModel(RedDotModel model) {
        SharedPreferencesUtil.putString("MESSAGE_REDPOINT" + MessageCacheUtils.getUserCacheKey(), new Gson().toJson(model));
    }

    /**
     * Keeps the model as the user's current state and shows its count on the main thread.
     */
    public static void refreshRedDot(final RedDotModel model) {
        saveRedDotModel(model);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showCount(model);
            }
        });
    }

    private static RedDotModel getRedDotModel() {
        RedDotModel model = new Gson().fromJson(SharedPreferencesUtil.getString("MESSAGE_REDPOINT" + MessageCacheUtils.getUserCacheKey(), ""), RedDotModel.class);
        return model == null ? new RedDotModel() : model;
    }

    private static void showCount(RedDotModel model) {
        TextView view = titleRedView.get();
        if (view != null) {
            int count = model.getMessageUnReadCount() + model.getDdMessageUnReadCount();
            view.setText(count <= 0 ? "" : count > 99 ? "(99+)" : "(" + count + ")");
        }
    }
}
