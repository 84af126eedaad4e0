/*
 * Runs a follow-list screen: a ListView whose header holds a small RecyclerView of top entries,
 * filled by two POST requests that onCreate starts one after the other. Response listeners hand
 * JSON to the static helpers, which parse it and post runnables carrying the parsed lists; the
 * other helpers take those lists into the adapters. The follow list pages by an offset that each
 * response returns and the next request sends back. The scroll listener asks for another page only
 * when the list rests at its end, loading is false and loadedCount has reached pageSize. Loading
 * state ends through endLoading, which also posts a runnable.
 */
package com.jd.lib.message.messagecenter.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.adapter.AddressBookAdapter;
import com.jd.lib.message.messagecenter.adapter.AddressBookTopAdapter;
import com.jd.lib.message.messagecenter.model.AddressBookModel;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAddressBookActivity extends MessageSlideBackActivity {
    private static final String TAG = MessageCenterAddressBookActivity.class.getSimpleName();
  
    
    /**
     * Created on the first follow-list result; later results go into this same instance.
     */
    AddressBookAdapter adapter;
    ListView listView;
    /**
     * Threshold for paging: a further page is requested only when loadedCount is at least this
     * value.
     */
    private int pageSize = 20;

    private View headerView;

    private RecyclerView topRecycler;
    private AddressBookTopAdapter topAdapter;
    /**
     * Given to the follow adapter as its follow list, and shown at the top instead when a top list
     * has no more than topCount entries.
     */
    final List<AddressBookModel> fullList = new ArrayList<>();
    TextView topText;
    View splitLine;
    RelativeLayout topLayout;

    /**
     * Number of entries split off into the header; also the divisor for maxPage.
     */
    private final int topCount = 3;
    LinearLayout bookLayout;
    private SimpleDraweeView rightButton;

    /**
     * Parses the follow list response, stores the new offset and posts the result to the UI thread.
     */
    static void onFollowListResponse(MessageCenterAddressBookActivity activity, JDJSONObject object) {
        ArrayList list = new ArrayList<>();
        try {
            JDJSONObject jsonObject = object.getJSONObject("itemList");
            // The offset is stored before the array is parsed, so a failure in toList still keeps
            // the new offset while the list comes back empty.
            activity.offset = jsonObject.optInt("offSet");
            list.addAll(AddressBookModel.toList(jsonObject.getJSONArray("itemList")));
        } catch (Exception e) {
            // Clearing drops any entries added before the failure, so the posted list is either
            // complete or empty.
            list.clear();
        }
        activity.post(new FollowListRunnable(activity, list));
    }

    static void updateFollowList(MessageCenterAddressBookActivity activity, ArrayList list) {
        if (activity.adapter != null) {
            activity.adapter.setModels(list);
            activity.adapter.setFollowList(activity.fullList);
        } else {
            // The first result builds the adapter and attaches it; the header view was already
            // added in onCreate, which older ListView versions require before setAdapter.
            activity.adapter = new AddressBookAdapter(list, activity, activity.fullList);
            activity.listView.setAdapter(activity.adapter);
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Parses the top list response and posts the result to the UI thread.
     */
    static void onTopListResponse(MessageCenterAddressBookActivity activity, JDJSONObject object) {
        List list = new ArrayList<>();
        try {
            // Any parse failure, such as a missing "dataList", falls through to an empty list,
            // which showTopModels treats as no content.
            list.addAll(AddressBookModel.toTopList(object.getJSONArray("dataList")));
        } catch (Exception e) {
            list.clear();
        }
        activity.post(new TopListRunnable(activity, list));
    }

    static void showTopList(MessageCenterAddressBookActivity activity, List list) {
        activity.showTopModels(list);
    }

    static void resetLoading(MessageCenterAddressBookActivity activity) {
        activity.endLoading(false);
    }

    /**
     * Shows the first three entries of the list at the top and removes them from the list.
     */
    static void splitTopList(MessageCenterAddressBookActivity activity, List list) {
        // Example: with 7 entries, 3 < 7, so maxPage = 7 / 3 - 1 = 1, the first 3 go to the header
        // and 4 remain. With 3 or fewer entries, fullList is shown instead.
        if (list != null && activity.topCount < list.size()) {
            activity.maxPage = list.size() / activity.topCount - 1;
            // showTopModels copies the list into a new ArrayList, so clearing the sublist below
            // does not empty the header adapter's data.
            activity.showTopModels(list.subList(0, activity.topCount));
            if (list.subList(0, activity.topCount) != null) {
                // Clearing a subList view removes those elements from the backing list, leaving
                // only the entries after the top ones.
                list.subList(0, activity.topCount).clear();
            }
        } else {
            activity.showTopModels(activity.fullList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_address_book);
        RelativeLayout title = findViewById(R.id.common_title);
        title.setVisibility(View.VISIBLE);
        title.setBackgroundColor(Color.parseColor("#ffffff"));
        TextView titleText = findViewById(R.id.titleText);
        boolean isEnable = UnStatusBarTintUtil.isEnable(this);
        boolean setStatusBarLightMode = UnStatusBarTintUtil.setStatusBarLightMode(this);
        // Light mode is always tried first; when tinting is enabled but light mode could not be
        // set, the status bar strip also gets a background drawable.
        if(isEnable & setStatusBarLightMode){
            View statusView = findViewById(R.id.message_status_bar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
            params.height = UnStatusBarTintUtil.getStatusBarHeight(this);
            statusView.setVisibility(View.VISIBLE);
        }else if(UnStatusBarTintUtil.isEnable(this)){
            View statusView = findViewById(R.id.message_status_bar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
            params.height = UnStatusBarTintUtil.getStatusBarHeight(this);
            statusView.setVisibility(View.VISIBLE);
            statusView.setBackgroundResource(R.drawable.message_title_status_bg);
        }
        RelativeLayout messageCenterFristBox = findViewById(R.id.message_center_frist_box);
        messageCenterFristBox.setVisibility(View.GONE);
        rightButton = findViewById(R.id.message_center_title_Right_Button_frist);
        rightButton.setVisibility(View.GONE);
        titleText.setText("我的关注");
        ImageView titleBackImg = findViewById(R.id.title_back);
        setTitleBack(titleBackImg);
        listView = findViewById(R.id.rc_message_center_content);
        listView.setOnScrollListener(new ScrollListener());
        // Inflating with a null parent leaves no layout params, so AbsListView params are set
        // below for the header to size correctly inside the ListView.
        headerView = RelativeLayout.inflate(this,R.layout.message_center_adress_book_top,null);
        topText = headerView.findViewById(R.id.top_tv);
        splitLine = headerView.findViewById(R.id.view_split_line);
        topLayout = headerView.findViewById(R.id.rel_top);
        splitLine.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(param);
        bookLayout = headerView.findViewById(R.id.book_lin);
        topRecycler = headerView.findViewById(R.id.message_center_top_address);
        // The header becomes position 0 of the ListView, so adapter item positions are offset by
        // one in the list's positions.
        listView.addHeaderView(headerView);
        // Both requests are queued at once; their responses may arrive in either order.
        requestDivinerPage();
        loadFollowList();
        setPageId("MessageContact_MyFollow");
    }

    public int statusBarHint() {
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached again on each resume, replacing the previous instances.
        listView.setOnItemClickListener(new AddressBookItemClickListener(this));
        rightButton.setOnClickListener(new AddressBookSetupClickListener(this));

        topText.setOnClickListener(new AddressBookNextListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private  void loadFollowList() {
        showFollowList(offset, new AddressBookResponseListener(this));
    }

    /**
     * Requests the follow list.
     * 
     * @param offset
     *            offset to continue from
     * @param listener
     *            listener
     */
    private void showFollowList(int offset, AddressBookResponseListener listener) {
        String actionStr = "discoveryFollowList";
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(actionStr);
        httpSetting.setPost(true);
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setEffect(1);
        httpSetting.setListener(listener);
        httpSetting.setNotifyUser(false);
        httpSetting.setConnectTimeout(5000);
        httpSetting.putJsonParam("bid", "0");
        httpSetting.putJsonParam("action", 1);
        // Sends the offset from the last response; 0 on the first request.
        httpSetting.putJsonParam("offSet", offset);
        httpSetting.setUseFastJsonParser(true);
        getHttpGroupaAsynPool().add(httpSetting);
    }

    int loadedCount = 0;
    /**
     * Updated from each follow-list response's "offSet" and sent by the next request.
     */
    int offset = 0;
    final ArrayList<AddressBookModel> models = new ArrayList<>();
    int maxPage = 0;
    /**
     * Set before a page request so further scroll-end events are ignored while it is pending.
     */
    boolean loading = false;
    /**
     * Stays true until a non-empty top list is shown; it decides between ending loading and
     * showing a toast for an empty list.
     */
    boolean firstLoad = true;

    private final class ScrollListener implements AbsListView.OnScrollListener {
        private int firstVisibleItem;
        private int visibleItemCount;
        private int totalItemCount;

        public ScrollListener() {
            super();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Example: first visible 10, 8 visible, 18 in total gives 18 == 18, so the
                    // last row, counting the header, is on screen.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    	// 已加载的数量不到pageSize大小，说明没有下一页
                        if(loadedCount < pageSize)
                        	break;
                        // 正在请求数据，直接忽略这次拉动事件
                        if(loading)
                        	break;
                        loading = true;
                        loadFollowList();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * A non-empty list clears firstLoad, ends loading with the top section shown and fills the
     * header RecyclerView; an empty one either toasts or ends loading without it.
     */
    private void showTopModels(List<AddressBookModel> models) {
        if (models != null && models.size() > 0) {
            firstLoad = false;
            endLoading(true);
            // A new LinearLayoutManager is set on every call, replacing the one from any earlier
            // call.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            topRecycler.setLayoutManager(layoutManager);
            topRecycler.setHasFixedSize(true);
            topRecycler.setNestedScrollingEnabled(false);
            if (topAdapter == null) {
                // The adapter gets its own copy, so later changes to the caller's list, such as
                // the sublist clear in splitTopList, do not reach it.
                topAdapter = new AddressBookTopAdapter(new ArrayList<>(models), this);
                topRecycler.setAdapter(topAdapter);
            } else {
                topAdapter.setModels(new ArrayList<>(models));
            }
            topAdapter.notifyDataSetChanged();
        }else {
            // After a first non-empty result, an empty list only shows a toast and leaves the
            // current header content in place.
            if(!firstLoad){
                JDCustomToastUtils.showToast(this,"内容走丢了，去看看其他内容吧",0);
            }else{
                endLoading(false);
            }
        }
    }

    int page = 1;

    public final void requestDivinerPage() {
        // Sends the current page field, which starts at 1, as a string.
        showDivinerPage(String.valueOf(page), new AddressBookPageListener(this));
    }

    private  void showDivinerPage(String page, AddressBookPageListener listener) {
        final String actionStr = "divinerV700";
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(actionStr);
        httpSetting.setPost(true);
        httpSetting.setEffect(1);
        httpSetting.setHost(HostConfig.getInstance().getHost("new_msg_center_host"));
        httpSetting.setListener(listener);
        httpSetting.setNotifyUser(false);
        httpSetting.setConnectTimeout(5000);
        httpSetting.putJsonParam("page", page);
        httpSetting.setUseFastJsonParser(true);
        getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * The flag is passed on to the posted runnable, so the loading state is updated through a
     * posted task rather than directly in this call.
     */
    private void endLoading(boolean showTop){
        post(new AddressBookLoadingRunnable(this, showTop));

    }
}
