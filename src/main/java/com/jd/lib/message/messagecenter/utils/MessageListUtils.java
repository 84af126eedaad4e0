/*
 * Static helpers that keep the message center's combined list of MessageCenterAdapterModel rows.
 * Chat rows and first-level rows are merged in separately: each merge first removes its own kind
 * of row, adds the new ones and re-sorts by the rows' natural order. Unread marks can be cleared
 * for matching rows, for all rows, or in the cached first-level JSON. The methods that change
 * lists are synchronized on the class, so they never interleave. splitByDate is not synchronized
 * and only reads the source list.
 */
package com.jd.lib.message.messagecenter.utils;

import com.google.gson.Gson;
import com.jd.lib.message.messagecenter.model.DongDongBoxType;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;
import com.weltetia.common.utils.MessageDateCompareUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 消息列表的操作事务
 */
public final class MessageListUtils {

    /**
     * 根据类别清楚消息列表的指定类别底部提示信息
     * @param list
     *            消息列表
     * @param model
     *            条件消息列表项
     */
    public static synchronized void clearBubblesForAccount(
            List<MessageCenterAdapterModel> list,
            MessageCenterAdapterModel model) {
        // Rows are matched per kind. Chat rows match by group id when msgType is "1" or by vender
        // id when it is "0", and first-level rows match by container type; a match clears both the
        // count and the red point.
        for (MessageCenterAdapterModel mcam : list) {
            // 匹配帐号
            switch (mcam.getAccountType()) {
                case DONGDONG_MSG:
                    // 动动
                    if ("1".equals(mcam.getMsgType())) {
                        if (mcam.getGroupId().equals(model.getGroupId())) {
                            mcam.setBubblesCount(0);
                            mcam.setRedPointFlag(false);
                        }
                    } else if ("0".equals(mcam.getMsgType())) {
                        if (mcam.getVenderId().equals(model.getVenderId())) {
                            mcam.setBubblesCount(0);
                            mcam.setRedPointFlag(false);
                        }
                    }
                    break;
                case SUBSCRIBE_MSG:
                case NORMOAL_MSG:
                    // Subscribe and normal rows match on container type alone, so every row
                    // sharing that type is cleared, not just one.
                    if (mcam.getContainerType() == model.getContainerType()) {
                        mcam.setBubblesCount(0);
                        mcam.setRedPointFlag(false);
                    }
                    break;
                // Other account types are left untouched.
                default:
                    break;
            }
        }

    }

    /**
     * 清楚消息列表所有底部提示信息
     * @param list
     *            消息列表
     */
    public static synchronized void clearAllBubbles(
            List<MessageCenterAdapterModel> list) {
        // Clears every row regardless of kind, without changing the order.
        for (MessageCenterAdapterModel mcam : list) {
            mcam.setBubblesCount(0);
            mcam.setRedPointFlag(false);
        }
    }

    /**
     * 清楚一级列表提示
     */
    public static synchronized void clearFirstLevelBubbles() {
        Gson gson = new Gson();
        // Works on the cache only; rows already in memory keep their marks.
        List<MessageCenterFirstModel> cacheList = gson.fromJson(
                MessageCacheUtils.getFirstMsg(),
                new CachedFirstLevelTypeToken().getType());
        // 缓存为空时没有需要清除的提示
        if (cacheList == null) {
            return;
        }
        for (MessageCenterFirstModel model : cacheList) {
            model.setBubblesCount(0);
            model.setRedPoint(false);
        }
        // The cleared list becomes the new cache, so a later failed first-level request reports it
        // without marks.
        MessageCacheUtils.saveFirstMsg(gson.toJson(cacheList));
    }

    /**
     * 将动动合并到消息列表
     * @param list
     *            原消息列表
     * @param newList
     *            新的动动列表
     */
    public static synchronized void mergeDongDongBoxes(
            List<MessageCenterAdapterModel> list,
            ArrayList<DongDongBoxType> newList) {
        // 删除已存在的动动消息列表
        Iterator<MessageCenterAdapterModel> itera = list.iterator();
        // All chat rows go first, so boxes missing from newList disappear instead of lingering.
        while (itera.hasNext()) {
            MessageCenterAdapterModel mcamModel = itera.next();
            if (mcamModel.getAccountType() == MessageType.DONGDONG_MSG) {
                itera.remove();
            }
        }

        // 合并动动
        try {
            // An exception while converting a box, e.g. a null lastMsgDate, is printed and ends
            // the merge, leaving the rows added so far unsorted.
            for (DongDongBoxType model : newList) {
                MessageCenterAdapterModel mcamModel = new MessageCenterAdapterModel();
                mcamModel.setAccountType(MessageType.DONGDONG_MSG);
                mcamModel.setContainerName(model.venderName);
                mcamModel.setDisplayDate(MessageDateCompareUtil.getMessageTime(
                        model.lastMsgDate.toString(), ""));
                mcamModel.setIconUrl(model.venderAvatar);
                mcamModel.setLastMsg(model.lastMsg);
                mcamModel.setLastMsgDate(model.lastMsgDate);
                mcamModel.setVenderType(model.venderType);
                mcamModel.setVenderId(model.venderId);
                mcamModel.setLastSpanMsg(model.ddSpanString);
                mcamModel.setPid(model.pid);
                // 判断是否有多条新消息
                if ("1".equals(model.msgType)) {
                    // 多个群组消息只显示一个红点
                    if (model.unread > 0) {
                        mcamModel.setBubblesCount(0);
                        mcamModel.setRedPointFlag(true);
                    } else {
                        mcamModel.setBubblesCount(0);
                        mcamModel.setRedPointFlag(false);
                    }

                } else {
                    // Other boxes show the unread count with a dot, e.g. unread 3 gives count 3
                    // and a dot; zero or below is copied as the count with no dot.
                    if (model.unread > 0) {
                        mcamModel.setBubblesCount(model.unread);
                        mcamModel.setRedPointFlag(true);
                    } else {
                        mcamModel.setBubblesCount(model.unread);
                        mcamModel.setRedPointFlag(false);
                    }
                }

                // msgType and groupId are kept so clearBubblesForAccount can match this row later.
                mcamModel.setMsgType(model.msgType);
                mcamModel.setGroupId(model.groupId);

                list.add(mcamModel);
            }

            // One sort after all additions puts chat and first-level rows into a single order.
            Collections.sort(list);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将一级消息列表合并到消息列表
     * @param list
     *            原消息列表
     * @param newList
     *            新一级消息列表
     */
    public static synchronized void mergeFirstLevelModels(
            List<MessageCenterAdapterModel> list,
            List<MessageCenterFirstModel> newList) {
        // 删除已存在的一级消息列表
        Iterator<MessageCenterAdapterModel> itera = list.iterator();
        // Both normal and subscribe rows are removed, and every new row is added as NORMOAL_MSG,
        // so no SUBSCRIBE_MSG row remains after a merge.
        while (itera.hasNext()) {
            MessageCenterAdapterModel mcamModel = itera.next();
            if (mcamModel.getAccountType() == MessageType.NORMOAL_MSG
                    || mcamModel.getAccountType() == MessageType.SUBSCRIBE_MSG) {
                itera.remove();
            }
        }

        try {
            // 合并一级消息
            for (MessageCenterFirstModel model : newList) {
                MessageCenterAdapterModel mcamModel = new MessageCenterAdapterModel();
                mcamModel.setAccountType(MessageType.NORMOAL_MSG);
                mcamModel.setBubblesCount(model.getBubblesCount());
                mcamModel.setContainerName(model.getAccountName());
                // The first-level account type becomes the container type, the key
                // clearBubblesForAccount matches on.
                mcamModel.setContainerType(model.getAccountType());
                mcamModel.setDisplayDate(MessageDateCompareUtil.getMessageTime(
                        String.valueOf(model.getNewMsgTime().longValue() * 1000L), ""));
                mcamModel.setIconUrl(model.getIconUrl());
                mcamModel.setLastMsg(model.getContent());
                mcamModel.setLastMsgDate(model.getNewMsgTime().longValue() * 1000L);
                // Only an explicit 1 mutes the row; null or any other value leaves it unmuted.
                mcamModel
                        .setMute(model.getIsMute() != null
                                && model.getIsMute() == 1);
                mcamModel.setRedPointFlag(model.isRedPoint());

                list.add(mcamModel);
            }

            Collections.sort(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将消息列表划分为近14天和远14天列表
     * @param list
     *            原消息列表
     * @param recentModels
     *            近14天历史消息
     * @param olderModels
     *            远14天历史消息
     */
    public static void splitByDate(List<MessageCenterAdapterModel> list,
            List<MessageCenterAdapterModel> recentModels,
            List<MessageCenterAdapterModel> olderModels) {
        final long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // The int product 1000*60*60*24*14 is 1,209,600,000, which still fits in an int.
        calendar.setTimeInMillis(now - 1000 * 60 * 60 * 24 * 14);
        // The cutoff is the start of the day 14 days ago in the default time zone: that moment's
        // hours, minutes and seconds are subtracted, e.g. 15:30:20.250 becomes 00:00:00.250.
        final long twoWeeksAgo = now - 1000 * 60 * 60 * 24 * 14
                - calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                - calendar.get(Calendar.MINUTE) * 60 * 1000
                - calendar.get(Calendar.SECOND) * 1000;
        // Both output lists are emptied first, even when list is null, so callers never see stale
        // rows.
        recentModels.clear();
        olderModels.clear();
        if (list != null) {
            try {
                for (MessageCenterAdapterModel model : list) {
                    // A row exactly at the cutoff counts as recent.
                    if (model.getLastMsgDate() >= twoWeeksAgo) {
                        recentModels.add(model);
                    } else {
                        olderModels.add(model);
                    }
                }

                // Each half is sorted on its own with the rows' natural order.
                Collections.sort(recentModels);
                Collections.sort(olderModels);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
