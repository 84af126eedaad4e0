/*
 * Singleton that owns the story header of a message list. attachTo adds the header and requests
 * stories with the shop ids saved in shared preferences; setupRecyclerView then wires a horizontal
 * RecyclerView, the adapter, the pager helper and both listeners around the shared items list.
 * onEventMainThread adds viewed shop ids from event-bus events to the saved comma-separated list,
 * and refreshShops reads that list back to mark matching items. sendExposure reports the adapter's
 * exposure keys and clears them.
 */
package com.jd.lib.message.messagecenter.story;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.react.bridge.ReadableNativeMap;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.story.model.StoryItem;
import com.jd.lib.message.messagecenter.utils.MessageCenterRequests;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jdreactFramework.JDReactMessageEvent;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageStoryManager {

    @SuppressLint("StaticFieldLeak")
    private static MessageStoryManager instance;

    public static MessageStoryManager getInstance() {
        if (instance == null) {
            synchronized (MessageStoryManager.class) {
                if (instance == null) {
                    instance = new MessageStoryManager();
                }
            }
        }
        return instance;
    }

    StoryPagerHelper layoutHelper = new StoryPagerHelper();

    MessageStoryAdapter adapter;

    ArrayList<StoryItem> items = new ArrayList<>();

    LinearLayoutManager layoutManager = null;


    LinearLayout headerLayout;

    RecyclerView recyclerView;

    List<String> shopIds = new ArrayList<>();

    /**
     * The adapter is built around manager.items itself, so both hold one list; the click and page
     * listeners are assigned after the adapter and the pager helper are in place.
     */
    static void setupRecyclerView(MessageStoryManager manager, BaseActivity activity) {
        manager.adapter = new MessageStoryAdapter(activity, manager.items);
        manager.recyclerView.setHorizontalScrollBarEnabled(true);
        manager.recyclerView.setHasFixedSize(true);
        manager.recyclerView.setNestedScrollingEnabled(false);
        // Adds the spacing decoration only when none exists yet, so repeated setup does not stack
        // spacing.
        if (manager.recyclerView.getItemDecorationCount() == 0) {
            manager.recyclerView.addItemDecoration(new MessageStoryItemDecoration());
        }
        manager.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        manager.recyclerView.setLayoutManager(manager.layoutManager);
        manager.layoutHelper.attach(manager.recyclerView, manager.headerLayout);
        manager.recyclerView.setAdapter(manager.adapter);
        manager.adapter.notifyDataSetChanged();
        manager.adapter.clickListener = new StoryLayoutItemClickListener(manager, activity);
        manager.layoutHelper.pageListener = new StoryLayoutSwitchListener(manager, activity);
    }

    /**
     * Refills and returns the manager's own shopIds list, so a list returned earlier changes on
     * the next call; order and duplicates are kept.
     */
    static List collectShopIds(MessageStoryManager manager) {
        manager.shopIds.clear();
        for (StoryItem item : manager.items) {
            manager.shopIds.add(item.storyId);
        }
        return manager.shopIds;
    }

    public void attachTo(final BaseActivity activity, ListView listView) {

        // The header is built and added only when the list has exactly one header view; otherwise
        // recyclerView and headerLayout keep their earlier values.
        if (listView.getHeaderViewsCount() == 1) {
            final View headerView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.message_story_layout, null);
            headerLayout = headerView.findViewById(R.id.story_lin);
            recyclerView = headerView.findViewById(R.id.story_recyclerview);
            listView.addHeaderView(headerView);
        }

        // The request is sent on every call with the raw saved string, which is empty when nothing
        // has been viewed.
        MessageCenterRequests.requestStoryList(activity, SharedPreferencesUtil.getString("message_story_shopIds", ""), new StoryResponseListener(this,activity));

    }


    public final void refreshShops() {
        String shopIdsStr = SharedPreferencesUtil.getString("message_story_shopIds", "");
        if (!TextUtils.isEmpty(shopIdsStr)) {
            // A trailing comma left by joinWithSeparator yields no empty entry, because
            // String.split drops trailing empty strings.
            List listShop = Arrays.asList(shopIdsStr.split(","));
            if (adapter != null) {
                adapter.markRead(listShop);
            }
        }

        // Notifies even when nothing was saved, so cards rebind with the current item states.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the separator after every element, the last one included: [a, b] with "," gives
     * "a,b,"; an empty list gives an empty string.
     */
    static String joinWithSeparator(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString();
    }


    public static void register() {
        // Both methods act on the existing instance and never create it.
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }

    public static void unregister() {
        EventBus.getDefault().unregister(instance);
    }


    public void onEventMainThread(BaseEvent event) {
        // Only story-view events are handled; the shopId is read from the event's native parameter
        // map.
        if (event instanceof JDReactMessageEvent && "JDStoryUserViewPage".equals(event.getType())) {
            String shopId = (String) ((ReadableNativeMap) ((JDReactMessageEvent) event).getEventParams()).toHashMap().get("shopId");
            String shopIdsStr = SharedPreferencesUtil.getString("message_story_shopIds", "");
            if (!TextUtils.isEmpty(shopIdsStr)) {
                List<String> shopList = new ArrayList<>(Arrays.asList(shopIdsStr.split(",")));
                // An id already saved keeps its place and is not added again.
                if (!shopList.contains(shopId))
                    shopList.add(shopId);
                // At most one id is added per event, so dropping the first and oldest entry once
                // keeps the list at 50: 50 saved plus one new gives 51, then 50.
                if (shopList.size() > 50) {//保留50个
                    shopList.remove(0);
                }
                SharedPreferencesUtil.putString("message_story_shopIds", joinWithSeparator(shopList, ","));
            } else {
                List<String> shopList = new ArrayList<>();
                shopList.add(shopId);
                SharedPreferencesUtil.putString("message_story_shopIds", joinWithSeparator(shopList, ","));
            }
        }

    }


    public final void sendExposure() {
        if (this.adapter != null) {
            String exposureKeys = this.adapter.getExposureKeys();
            // Reports only when some card was bound since the last report, then clears the keys so
            // each batch is sent once.
            if (!TextUtils.isEmpty(exposureKeys)) {
                JDMtaUtils.sendExposureData(recyclerView.getContext(), recyclerView.getContext().getClass().getName(), "MessageStory_Main", "A", "MyMessage_StoryExpo", exposureKeys, null, null, null);
                adapter.clearExposure();
            }
        }
    }

}
