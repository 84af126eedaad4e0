/*
 * Holds the single story strip shown as a ListView header in the message center. load() inflates
 * the header and requests the stories; StoryLoadListener and StoryListRefresher then fill stories
 * and call setupRecycler and refresh. Ids of viewed shops come in through EventBus and are kept in
 * SharedPreferences under "message_story_shopIds" as a comma list, which refresh() hands to the
 * adapter to mark stories read. reportExposure sends the exposure keys the adapter has gathered,
 * then clears them.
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
import java.util.HashMap;
import java.util.List;

/**
 * 门店信息管理类 - 单例
 */
public class StoryManager {

    /**
     * Created lazily by getInstance() and set back to null by reset().
     */
    @SuppressLint("StaticFieldLeak")
    private static StoryManager instance;

    /**
     * Container of the strip: shown when stories load and hidden when none arrive or the request
     * fails, and slid in from above by scrollHelper.attach().
     */
    LinearLayout headerLayout;

    /**
     * 左右滚动的RecyclerView
     */
    RecyclerView recyclerView;

    /**
     * RecyclerView的Adapter
     */
    MessageStoryAdapter adapter;

    /**
     * RecyclerView的分页辅助管理工具类
     */
    StoryPagerHelper scrollHelper = new StoryPagerHelper();

    /**
     * 保存门店信息的List
     */
    ArrayList<StoryItem> stories = new ArrayList<>();

    /**
     * RecyclerView的LayoutManager
     */
    LinearLayoutManager layoutManager = null;

    /**
     * A reused buffer: each collectShopIds() call clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    List<String> shopIds = new ArrayList<>();

    /**
     * Builds a fresh adapter over stories and configures the RecyclerView, layout manager and
     * pager helper. recyclerView and headerLayout must already have been set by load().
     */
    static void setupRecycler(StoryManager manager, BaseActivity activity) {
        manager.adapter = new MessageStoryAdapter(activity, manager.stories);
        manager.recyclerView.setHorizontalScrollBarEnabled(true);
        manager.recyclerView.setHasFixedSize(true);
        manager.recyclerView.setNestedScrollingEnabled(false);

        // Adds the decoration only when none exists yet, so repeated setup does not stack spacing.
        if (manager.recyclerView.getItemDecorationCount() == 0) {
            manager.recyclerView.addItemDecoration(new MessageStoryItemDecoration());
        }
        // The layout is horizontal and not reversed, so positive dx means moving toward later
        // items, which is what the pager's offset math counts on.
        manager.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        manager.recyclerView.setLayoutManager(manager.layoutManager);
        // attach() slides the header in only the first time, because it creates its margin
        // animator just once.
        manager.scrollHelper.attach(manager.recyclerView, manager.headerLayout);

        manager.recyclerView.setAdapter(manager.adapter);
        manager.adapter.notifyDataSetChanged();
        // The click and page listeners read stories by position through this manager.
        manager.adapter.clickListener = new StoryItemClickListener(manager, activity);
        manager.scrollHelper.pageListener = new StorySwitchListener(manager, activity);
    }

    /**
     * Copies each story's storyId into shopIds in list order; an empty stories list yields an
     * empty list.
     */
    static List collectShopIds(StoryManager manager) {
        manager.shopIds.clear();
        for (StoryItem item : manager.stories) {
            manager.shopIds.add(item.storyId);
        }
        return manager.shopIds;
    }

    /**
     * Creates the instance on first use under the class lock, checking null again inside so that
     * two threads do not each build one.
     */
    public static StoryManager getInstance() {
        if (instance == null) {
            synchronized (StoryManager.class) {
                if (instance == null) {
                    instance = new StoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the header only when the ListView has exactly one header view, so calling load() again
     * on the same list does not add a second strip; the story request is sent every time.
     */
    public final void load(BaseActivity activity, ListView listView) {
        if (listView.getHeaderViewsCount() == 1) {
            View v = ImageUtil.inflate(activity.getApplicationContext(), R.layout.message_story_layout, null);
            this.recyclerView = v.findViewById(R.id.story_recyclerview);
            this.headerLayout = v.findViewById(R.id.story_lin);
            listView.addHeaderView(v);
        }
        // The request carries the saved comma list of viewed shop ids, or an empty string when
        // none have been saved.
        MessageCenterRequests.requestStoryList(activity, SharedPreferencesUtil.getString("message_story_shopIds",""), new StoryLoadListener(this, activity));
    }

    /**
     * Marks stories whose shops are in the saved id list as read, then redraws; the adapter is
     * left alone until setupRecycler has created it.
     */
    public final void refresh() {
        String shopIds = SharedPreferencesUtil.getString("message_story_shopIds","");
        if (!TextUtils.isEmpty(shopIds)){
            // split drops trailing empty strings, so the trailing comma that join writes adds no
            // empty id; "a,b," becomes [a, b].
            List list = Arrays.asList(shopIds.split(","));
            if (this.adapter != null) {
                adapter.markRead(list);
            }
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dropping the instance makes the next getInstance() build a new manager with empty lists and
     * no views.
     */
    public static void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Appends every element followed by the separator, so the result ends with one: ["a", "b"]
     * with "," gives "a,b,", and an empty list gives "".
     */
    static String join(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString();
    }

    /**
     *    注册EventBus
     */
    public static void registerEventBus() {
        // The isRegistered check stops repeated calls from subscribing the same instance twice.
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }

    /**
     *    取消注册EventBus
     */
    public static void unregisterEventBus() {
        EventBus.getDefault().unregister(instance);
    }
    /**
     *    监听"JDStoryUserViewPage"消息，获取shopId
     */
    public void onEventMainThread(BaseEvent event) {
        // Only JDReact events of type JDStoryUserViewPage are handled, and their params map is
        // read for a "shopId" string.
        if (event instanceof JDReactMessageEvent && "JDStoryUserViewPage".equals(event.getType())){
            ReadableNativeMap readableNativeMap = (ReadableNativeMap) ((JDReactMessageEvent) event).getEventParams();
            HashMap hashMap = readableNativeMap.toHashMap();
            String shopId = (String)hashMap.get("shopId");
            String shopIds = SharedPreferencesUtil.getString("message_story_shopIds","");
            if (!TextUtils.isEmpty(shopIds)){
                // Copied into an ArrayList because the list from Arrays.asList has a fixed size
                // and would reject add and remove.
                List shopList = new ArrayList<>(Arrays.asList(shopIds.split(",")));
                // A shop that is already saved keeps its place and is not added again.
                if (!shopList.contains(shopId)){
                    shopList.add(shopId);
                }
                // Once the new id pushes the list past 50 entries, the oldest at index 0 is
                // dropped: 50 saved plus one new gives 51, then 50 again.
                if (shopList.size()>50){
                    shopList.remove(0);
                }
                shopIds = join(shopList,",");
                SharedPreferencesUtil.putString("message_story_shopIds", shopIds);
            }else {
                // With no saved ids, the list holds just this shop and is stored as "id,".
                List shopList = new ArrayList();
                shopList.add(shopId);
                shopIds = join(shopList,",");
                SharedPreferencesUtil.putString("message_story_shopIds", shopIds);
            }
        }
    }
    /**
     *    上报曝光数据
     */
    public final void reportExposure() {
        // Exposure is sent only after setupRecycler has created the adapter, and only when keys
        // have built up.
        if (this.adapter!=null){
            String exposureKeys = this.adapter.getExposureKeys();
            if (!TextUtils.isEmpty(exposureKeys)){

                JDMtaUtils.sendExposureData(
                        this.recyclerView.getContext(),
                        this.recyclerView.getContext().getClass().getName(),
                        "MessageStory_Main",
                        "",
                        "MyMessage_StoryExpo",
                        exposureKeys,
                        null,
                        null,
                        null);

                // Clearing after the send stops the next report from repeating the same keys.
                this.adapter.clearExposure();
            }
        }
    }
}
