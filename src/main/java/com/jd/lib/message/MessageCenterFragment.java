/*
 * Runs the message tab: a pull-to-refresh list of message accounts and chat boxes, a themed title
 * bar with clear, contacts and more-menu actions, a no-network panel, a guide view, and a
 * recommendation list that is meant for logged-out users. Row data lives in msgDongList, which is
 * loaded from a JSON cache in onStart and merged with results from MessageCenterManager
 * (first-level accounts) and DongDongMessageManager (chat boxes). onResume copies it into msgList,
 * the list the adapter shows. notifyMsgCenterMessage binds msgList, writes msgDongList back to the
 * cache and recomputes the red dot. The lifecycle order matters: onAttach sets mContext,
 * onCreateView registers receivers, onCreateViews builds the views, onStart registers listeners
 * and requests data, and onPause and onDestroy release them.
 */
package com.jd.lib.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.messagecenter.adapter.MessageBoxListAdapter;
import com.jd.lib.message.messagecenter.model.DongDongBoxType;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;
import com.jd.lib.message.messagecenter.model.RedDotModel;
import com.jd.lib.message.messagecenter.story.MessageStoryManager;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.GlobalFlags;
import com.jd.lib.message.messagecenter.utils.MessageCacheUtils;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;
import com.jd.lib.message.messagecenter.utils.MessageListUtils;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.jd.lib.message.messagecenter.utils.RecommendManager;
import com.jd.lib.message.messagecenter.utils.RedDotUtils;
import com.jd.lib.message.messagecenter.utils.SoundPlayer;
import com.jd.lib.message.messagecenter.view.activity.MessageCenterAccountActivity;
import com.jd.lib.message.messagecenter.view.activity.MessageCenterAddressBookActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.MessageCenterNotificationUtils;
import com.weltetia.common.messagecenter.MessageCommonUtils;
import com.weltetia.common.messagecenter.RomUtil;
import com.weltetia.common.unification.navigationbar.INavigationPage;
import com.weltetia.common.unification.navigationbar.JDTabFragment;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleDataController;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.MSGWithDDUtil;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.constant.Constants;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 消息主页面Fragment
 *
 */

public class MessageCenterFragment extends JDTabFragment implements View.OnClickListener, RecommendManager.RecommendRefreshListener, DongDongMessageManager.AllMessageListener, MessageCenterManager.FragmentMessageListener, MessageCenterManager.MsgCenterListener, MessageCommonUtils.LoginBaseStateChange,INavigationPage {

    /**
     * Themed title bar; its on-screen bottom edge bounds the visible area in isDismissDot, and
     * refreshThemeTitle recolours the status bar from it.
     */
    private JdThemeTitle themeTitle;

    /**
     * Inner ListView of pullToRefreshListView; row click handlers and MessageStoryManager attach
     * to this view, not to the pull-to-refresh wrapper.
     */
    ListView messageListView;

    PullToRefreshListView pullToRefreshListView;

    /**
     * Starts hidden and is hidden again by hideLoginPage; clickNavigation refreshes it only while
     * nobody is logged in.
     */
    PullToRefreshListView recommendListView;

    private TextView messageTitleRedpoint;

    private TextView mTitleTv;

    /**
     * Red point beside the more button; its drawable follows the theme, and loadRedDot and
     * showMoreMenu both receive it.
     */
    ImageView mTitleRightPoint;

    ImageView mTitleRightChatting;

    private ImageView mTitleRightAddIv;

    RelativeLayout mTitleRightAdd;

    ImageView imgClearMessage;

    /**
     * Empty-state panel toggled through NoWifiToggleTask; its retry button reaches refreshData
     * through onClick.
     */
    View mNoWifiView;

    private Button mSubLoadingBut;

    View frmGuide;

    /**
     * Set in onAttach by casting the host activity, so every method here assumes the host is a
     * BaseActivity.
     */
    BaseActivity mContext;

    private ListView recommendView;

    /**
     * Set only when a vender chat is opened from the list, so the following onPause skips
     * sendBackgroundSwitch; onResume clears it.
     */
    private boolean isOpenDDChat = false;

    private static final String TAG = "MessageMainActivity";

    /**
     * Inflates the layout with the application context and wires every view through initUI.
     * MessageStoryManager is attached only when a user is logged in; loginUserIn performs the same
     * attach later.
     */
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Base page-view reporting is switched off here and again in onStart, which sends its own
        // page view through JDMtaUtils.
        setIsUseBasePV(false);
        View view = ImageUtil.inflate(mContext.getApplicationContext(), R.layout.message_center_activity_main, null);
        initUI(view);
        if (LoginUserBase.hasLogin()) {
            MessageStoryManager.getInstance().attachTo(mContext, messageListView);
        }
        return view;
    }

    /**
     * Routes a tapped row by account type: chat boxes go to jumpDDMessageDetail, subscription and
     * normal accounts go to jumpMsgCenterDetail, and other types do nothing. Rapid repeat taps are
     * dropped by isFastClick.
     */
    final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> container, View view, int pos, long id) {
            if (!MessageCommonUtils.isFastClick()) {
                MessageCenterAdapterModel model = null;
                // Items that are not a MessageCenterAdapterModel, null included, end the handler
                // through the null check below.
                if (container.getItemAtPosition(pos) instanceof
                        MessageCenterAdapterModel) {
                    model = (MessageCenterAdapterModel) container.getItemAtPosition(pos);
                }
                if (model == null) {
                    return;
                }
                switch (model.getAccountType()) {
                    case DONGDONG_MSG:
                        jumpDDMessageDetail(model);
                        break;
                    case SUBSCRIBE_MSG:
                        jumpMsgCenterDetail(model);
                        break;
                    case NORMOAL_MSG:
                        jumpMsgCenterDetail(model);
                        break;
                    default:
                        break;
                }

            }

        }

    }

    /**
     * Opens the delete dialog for a model row. It returns true in every case, fast clicks and
     * non-model rows included, so the long press is always consumed.
     */
    final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public final boolean onItemLongClick(AdapterView<?> container, View view, int pos, long id) {
            if (!MessageCommonUtils.isFastClick()) {
                MessageCenterAdapterModel model = null;
                if (container.getItemAtPosition(pos) instanceof
                        MessageCenterAdapterModel) {
                    model = (MessageCenterAdapterModel) container.getItemAtPosition(pos);
                }
                if (model != null) {
                    onLongDeleteMessage(model, pos - 1);
                }
            }
            return true;
        }

    }

    /**
     * Runs before onCreateView, so mContext is ready for the receiver registration there; a host
     * that is not a BaseActivity throws ClassCastException here.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (BaseActivity) getActivity();
    }

    /**
     * Clears the paused flag, registers for fragment messages and login-state changes, and clears
     * status-bar notifications when RomUtil.getDevice() is nonzero. It then delegates view
     * creation to JDTabFragment.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlobalFlags.pagePaused = false;
        MessageCenterManager.getInstance().registerFragmentReceiver(mContext, this);
        MessageCommonUtils.registPersonalMessageObserver(this);//用观察者的方式判断登录态
        if (RomUtil.getDevice() != 0) {
            MessageCenterNotificationUtils.clearAllNotices(mContext);//清空当前状态栏通知
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Kept as a field so onDestroy can remove the same listener instance that initTitleView
     * registered under the "MESSAGE" key.
     */
    private IThemeChangeListener titleChangeListener;

    /**
     * initView must run first, because clickListener attaches handlers to messageListView and
     * pullToRefreshListView, which initView looks up.
     */
    private void initUI(View view) {
        initView(view);
        initTitleView(view);
        initNoWifiView(view);
        initGuideView(view);
        clickListener();
    }


    /**
     * Builds the title from a centre view (title text, clear button, count) and a right view
     * (contacts, more, red point) and routes their clicks to onClick. It also registers for theme
     * changes and preloads the notification sound.
     */
    private void initTitleView(View cacheView) {
        themeTitle = cacheView.findViewById(R.id.message_theme_title);
        themeTitle.setStatusBarColorStyle(mContext);/**< 将状态栏颜色改为当前主题的主色调*/

        LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
        View centerView = inflater.inflate(R.layout.message_center_title_center, null);
        mTitleTv = centerView.findViewById(R.id.message_title_tv);
        mTitleTv.setText("消息");
        imgClearMessage = centerView.findViewById(R.id.message_title_clear_iv);
        imgClearMessage.setOnClickListener(this);
        messageTitleRedpoint = centerView.findViewById(R.id.message_title_count_tv);
        messageTitleRedpoint.setVisibility(View.VISIBLE);

        themeTitle.setCenterView(centerView);

        View rightView = inflater.inflate(R.layout.message_center_title_right, null);
        mTitleRightChatting = rightView.findViewById(R.id.message_center_title_right_first_iv);
        mTitleRightChatting.setOnClickListener(this);
        mTitleRightAdd = rightView.findViewById(R.id.message_center_title_right_second_v);
        mTitleRightAdd.setOnClickListener(this);
        mTitleRightAddIv = rightView.findViewById(R.id.message_center_title_right_second_iv);
        mTitleRightPoint = rightView.findViewById(R.id.message_center_title_right_red_point_iv);
        themeTitle.setRightView(rightView);

        // The theme key "MESSAGE" must match the key that refreshThemeTitle reads colours and
        // style from.
        titleChangeListener=new ThemeChangeListener(this);
        ThemeTitleHelper.setThemeTitleChangeListener("MESSAGE", titleChangeListener);

        // Loaded once per view creation; playVoiceTip plays this sound and onPause pauses it.
        SoundPlayer.getInstance().loadSound();
    }

    /**
     * Called from onResume. Any style other than "DARK", null included, gets the light icon set;
     * the red point is the red drawable on dark titles and the white one otherwise.
     */
    final void refreshThemeTitle() {
        themeTitle.setStatusBarColorStyle(mContext);/**< 将状态栏颜色改为当前主题的主色调*/
        int textColor = ThemeTitleHelper.getTitleTextColor(getActivity(), "MESSAGE");
        mTitleTv.setTextColor(textColor);
        messageTitleRedpoint.setTextColor(textColor);

        String style = ThemeTitleHelper.getThemeTitleColorStyle("MESSAGE");
        if ("DARK".equals(style)) {
            imgClearMessage.setImageResource(R.drawable.message_center_title_clear_selector_dark);
            mTitleRightChatting.setImageResource(R.drawable.message_center_title_chatting_selector_dark);
            mTitleRightAddIv.setImageResource(R.drawable.message_center_title_add_selector_dark);

            mTitleRightPoint.setImageResource(R.drawable.message_center_red_point);
        } else {
            imgClearMessage.setImageResource(R.drawable.message_center_title_clear_selector_light);
            mTitleRightChatting.setImageResource(R.drawable.message_center_title_chatting_selector_light);
            mTitleRightAddIv.setImageResource(R.drawable.message_center_title_add_selector_light);

            mTitleRightPoint.setImageResource(R.drawable.message_center_white_point);
        }

        // The title background image is loaded last, after the colours and icons are set.
        ThemeTitleHelper.loadTitleBg("MESSAGE", themeTitle.getTitleBgImageView(),mContext);
    }

    /**
     * The recommendation list starts hidden; only the posted RecommendShowTask from showLoginPage
     * can follow up on it.
     */
    private void initView(View view) {
        /**滚动ListView */
        pullToRefreshListView = view.findViewById(R.id.message_box_list);
        messageListView = pullToRefreshListView.getRefreshableView();
        recommendListView = view.findViewById(R.id.message_recommend_list);//消息推荐滚动
        recommendView = recommendListView.getRefreshableView();
        recommendListView.setVisibility(View.GONE);
    }

    private void initGuideView(View view) {
        /**引导View */
        frmGuide = view.findViewById(R.id.frm_guide_view);
        frmGuide.setVisibility(View.GONE);
    }

    /**
     * Sets the image, the two texts and the retry label once; the retry click is handled in
     * onClick.
     */
    private void initNoWifiView(View view) {
        /**无网View */
        mNoWifiView = view.findViewById(R.id.message_no_wifi);
        mNoWifiView.setVisibility(View.GONE);
        view.findViewById(R.id.jd_tip_image).setBackgroundResource(R.drawable.y_03);
        ((TextView)view.findViewById(R.id.jd_tip_tv1)).setText(R.string.cart_error_fail);
        ((TextView)view.findViewById(R.id.jd_tip_tv2)).setText(R.string.reloadbyClickBtn);
        mSubLoadingBut = view.findViewById(R.id.jd_tip_button);
        mSubLoadingBut.setOnClickListener(this);
        mSubLoadingBut.setText(R.string.loading_error_again);
    }

    //	显示或隐藏引导
    private void showOrHideGuideView() {
        // The guide visibility is decided by a posted GuideShowTask, not inline; this runs from
        // onStart and logoutNotify.
        post(new GuideShowTask(this));
    }

    /**
     * Reset by hideLoginPage when the logged-in list replaces the recommendation list.
     */
    boolean isHasRecommend = false;

    //    未登录时显示未登录页面
    private void showLoginPage() {
        Log.i(TAG, "showLoginPage " + LoginUserBase.hasLogin());
        // Login is checked again here, so a delayed logout only shows the recommendation page if
        // the user is still logged out; the task is posted through the activity rather than the
        // fragment.
        if (!LoginUserBase.hasLogin()) {
            mContext.post(new RecommendShowTask(this));
        }
    }

    /**
     * Restores the logged-in layout: the message list and the contacts and more buttons are shown,
     * while the recommendation list and no-network panel are hidden. onStart calls it whenever a
     * user is logged in.
     */
    private void hideLoginPage() {
        recommendListView.setVisibility(View.GONE);
        mNoWifiView.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        mTitleRightChatting.setVisibility(View.VISIBLE);
        mTitleRightAdd.setVisibility(View.VISIBLE);
        isHasRecommend = false;
    }

    /**
     * Guards requestDDMessages in onStart; onPause resets it, so a start that follows a pause
     * requests again.
     */
    private boolean isRegistered = false;

    /**
     * 用户状态
     *
     */

    public void loginUserIn() {
        // Repeats the MessageStoryManager attach that onCreateViews skips when nobody is logged
        // in.
        MessageStoryManager.getInstance().attachTo(mContext, messageListView);
    }

    public void loginUserOut() {
        // The logout handling is deferred by 500 ms through a posted LogoutNotifyTask.
        post(new LogoutNotifyTask(this), 500);
    }

    /**
     * Empties msgDongList, posts a list refresh, stops any running pull refresh, and re-evaluates
     * the guide and login page.
     */
    final void logoutNotify() {//退出登录时，清空数据并刷新页面
        msgDongList.clear();
        msgDongListNotify(false);
        pullToRefreshListView.onRefreshComplete();
        showOrHideGuideView();
        showLoginPage();
    }

    /**
     * Read and reset by playVoiceTip; the sound plays only while this is true.
     */
    boolean isPullRefresh = false;

    private void clickListener() {
        messageListView.setOnItemClickListener(new ItemClickListener());
        messageListView.setOnItemLongClickListener(new ItemLongClickListener());
        // PULL_FROM_START limits refreshing to pulling down from the top of the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullRefreshListener(this));//下拉刷新
    }

    /**
     * 判断消红点View是否被遮盖
     *
     */

    final boolean isDismissDot(View view) {
        // Returns true when any part of the view lies between the title bottom plus 5 dp and 50 dp
        // above the screen bottom. Example at density 2: title top 0 and height 100 px give
        // titleBottom 110. A 1920 px screen gives listBottom 1820. A view at top 100 with height
        // 50 ends at 150 > 110 and starts at 100 < 1820, so the result is true.
        int[] titleLocation = new int[2];
        themeTitle.getLocationOnScreen(titleLocation);
        final int titleBottom = titleLocation[1] + themeTitle.getMeasuredHeight() + DPIUtil.dip2px(5.0F);
        final int screenHeight = DPIUtil.getHeight(JdSdk.getInstance().getApplicationContext());
        final int listBottom = screenHeight - DPIUtil.dip2px(50.0F);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int viewBottom = location[1] + view.getMeasuredHeight();
        final int viewTop = location[1];
        return viewBottom > titleBottom && viewTop < listBottom;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are never consumed here.
        return false;
    }

    @Override
    public void onStart() {
        // Each start rebuilds state. Logged-out users get the login page; logged-in users get the
        // normal layout, a chat-box request (once per start), and a red-dot load.
        super.onStart();
        // msgList is replaced with a new synchronized list on every start; until onResume refills
        // it, hasRedDot sees an empty list.
        msgList = Collections.synchronizedList(new ArrayList<MessageCenterAdapterModel>());
        // msgDongList is replaced with the cache contents; the synchronized blocks in the data
        // callbacks lock whichever list object is current.
        msgDongList = getMessageCenterList();
        setIsUseBasePV(false);
        JDMtaUtils.sendPagePv(mContext, "com.jd.lib.message.MessageCenterFragment", "A", "MessageCenter_Home", "");
        showOrHideGuideView();

        GlobalFlags.pagePaused = false;
        // Both managers now call back into this fragment: onDDMessageAllReceived for chat boxes
        // and onMsgCenterAllReceived for first-level accounts.
        DongDongMessageManager.getInstance().setAllMessageListener(this);
        MessageCenterManager.getInstance().setMsgCenterListener(this);
        DongDongMessageManager.getInstance().registerMessageReceiver(mContext);
        RedDotUtils.bindTitleRedView(messageTitleRedpoint);
        if (!LoginUserBase.hasLogin()) {
            showLoginPage();
        } else {
            hideLoginPage();
            if (!isRegistered) {
                DongDongMessageManager.getInstance().requestDDMessages(mContext);
                isRegistered = true;
            }
            MessageCenterManager.getInstance().loadRedDot(mContext, mTitleRightPoint, mContext.getHandler(), false);
        }
    }

    @Override
    public void onResume() {
        // Reapplies the theme and requests theme data. When logged in, it shows cached rows by
        // copying msgDongList into msgList and rebinding, without waiting for loadFirstLevel, and
        // then refreshes the story shops.
        super.onResume();
        refreshThemeTitle();
        ThemeTitleDataController.getInstance().getThemeTitleData(1);

        if (LoginUserBase.hasLogin()) {
            // With an empty or null msgDongList, msgList keeps whatever it held and no rebind
            // happens here.
            if (msgDongList != null && msgDongList.size() > 0) {
                msgList.clear();
                msgList.addAll(msgDongList);
                notifyMsgCenterMessage(false);
            }
            MessageCenterManager.getInstance().loadFirstLevel();
            DongDongMessageManager.getInstance().sendForegroundSwitch(mContext);
            // Cleared so the next pause reports going to the background unless another vender chat
            // is opened first.
            isOpenDDChat = false;
            MessageStoryManager.getInstance().register();
            MessageStoryManager.getInstance().refreshShops();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset so the next onStart sends requestDDMessages again.
        isRegistered = false;
        SoundPlayer.getInstance().pauseSound();
        // Only this flag lets onDestroy release the managers and receivers.
        GlobalFlags.pagePaused = true;
        // Opening a vender chat from the list skips the background switch for this pause.
        if (!isOpenDDChat) {
            DongDongMessageManager.getInstance().sendBackgroundSwitch(mContext);
        }
        if (messageCenterAdapter != null) {
            String containerTypes = messageCenterAdapter.getContainerTypes();
            // An empty set of exposed container types sends nothing; the story exposure below is
            // sent on every pause.
            if (!TextUtils.isEmpty(containerTypes)) {
                JDMtaUtils.sendExposureData(mContext, this.getClass().getName(), "MessageCenter_Home", "A", "MyMessage_AccountExpo", containerTypes, null, null, null);
                messageCenterAdapter.clearContainerTypes();
            }
        }
        MessageStoryManager.getInstance().sendExposure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GlobalFlags.pagePaused is false from onCreateView and onStart and turns true only in
        // onPause. So the managers are released here only if the fragment was paused after its
        // last start. If onDestroy runs without a preceding onPause, the listener and receiver
        // stay registered.
        if (GlobalFlags.pagePaused) {
            DongDongMessageManager.getInstance().release();
            MessageCenterManager.getInstance().removeMsgCenterListener();
            MessageCenterManager.getInstance().unregisterFragmentReceiver(mContext);
        }
        // The story manager and theme listener are released on every destroy, whatever the paused
        // flag says.
        MessageStoryManager.getInstance().unregister();
        ThemeTitleHelper.removeThemeTitleChangeListener(titleChangeListener);
    }

    public void clickNavigation(int pageIndex, int clickIndex, String identification) {
        // Tapping the tab that is already shown scrolls the visible message list to the top and
        // starts a refresh, unless it is already refreshing.
        if(pageIndex == clickIndex && pullToRefreshListView != null && pullToRefreshListView.getVisibility() == View.VISIBLE && !pullToRefreshListView.isRefreshing()){
            messageListView.setSelection(0);
            messageListView.postInvalidate();
            setRefreshing(pullToRefreshListView);
        }

        // Checked independently of the block above. The recommendation list refreshes only when it
        // is visible, idle and nobody is logged in.
        if(pageIndex == clickIndex && recommendListView != null && recommendListView.getVisibility() == View.VISIBLE && !recommendListView.isRefreshing()){
            if(!LoginUserBase.hasLogin()) {
                recommendView.setSelection(0);
                recommendView.postInvalidate();
                setRefreshing(recommendListView);
            }
        }
    }

    /**
     * 刷新成功，结束刷新状态
     *
     */

    public void onRefreshComplete(PullToRefreshListView pullToRefreshListView) {
        // Null lists are tolerated here, unlike in setRefreshing.
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();

        }
    }

    /**
     * 开始刷新
     *
     */

    public void setRefreshing(PullToRefreshListView pullToRefreshListView) {
        // Needs a non-null list; clickNavigation checks for that. It starts the refresh indicator
        // and arms RefreshCompleteTask to run 5000 ms later.
        pullToRefreshListView.setRefreshing();
        autoHidePullState(5000, pullToRefreshListView);
    }

    /**
     * The runnable is created for a list and reused while the same list refreshes. Removing it
     * before posting again restarts the 5 s countdown instead of stacking a second completion
     * callback.
     */
    private void autoHidePullState(long time, PullToRefreshListView pullToRefreshListView) {
        if (mRunnable == null || mRunnable.listView != pullToRefreshListView) {
            mRunnable = new RefreshCompleteTask(this, pullToRefreshListView);
        } else {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.removeCallbacks(mRunnable);
            }

        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.postDelayed(mRunnable, time);
        }
    }

    /**
     * The pending completion task and the list it was made for; autoHidePullState compares that
     * list by identity to decide whether to reuse it.
     */
    private RefreshCompleteTask mRunnable;

    /**
     * 判空，获取当前pos位置的view对象
     *
     */

    public View getViewByPosition(int pos, ListView listView) {
        // A visible position returns its existing child view; any other position gets a fresh view
        // from the adapter with no recycled view. Example: first visible 10 with 6 children gives
        // last 15, so position 12 returns child 2, and position 20 calls getView(20, null,
        // listView).
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    private void onLongDeleteMessage(final MessageCenterAdapterModel model, final int pos) {
        // The dialog uses the delete layout; a tap on its delete row goes to
        // DeleteMessageClickListener with the model, the dialog and the adjusted position.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        if (model != null && !TextUtils.isEmpty(String.valueOf(model.getContainerType()))) {
            dialog.show();
        }
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.message_center_del_dialog);
        View linearLayout = window.findViewById(R.id.ll_message_delete);
        linearLayout.setOnClickListener(new DeleteMessageClickListener(this, model, dialog, pos));
    }

    /**
     * 删除消息中心我的分类
     *
     */

    final void deleteCenterMessage(MessageCenterAdapterModel model, int position) {
        // Deletes by the container type as a string and logs the click with "type_name" as its
        // parameter.
        MessageCenterManager.getInstance().deleteMessage(String.valueOf(model.getContainerType()), mContext);
        JDMtaUtils.onClickWithPageId(mContext, "MyMessage_AccountMessageDelete", this.getClass().getName(), model.getContainerType() + "_" + model.getContainerName(), "A", "MessageCenter_Home");
    }

    /**
     * 删除消息中心聊天列表
     *
     */

    final void deleteDongdongMessage(MessageCenterAdapterModel model, int position) {
        // A message type of "1" marks a group box, deleted by group id; any other type is a vender
        // box, deleted by vender id. jumpDDMessageDetail splits rows the same way.
        if ("1".equals(model.getMsgType())) {
            DongDongMessageManager.getInstance().deleteGroupBox(model.getGroupId(), mContext);
            JDMtaUtils.onClickWithPageId(mContext, "MyMessage_GroupDelete", this.getClass().getName(), model.getGroupId(), "A", "MessageCenter_Home");
        } else {
            DongDongMessageManager.getInstance().deleteVenderBox(model.getVenderId(), mContext);
            JDMtaUtils.onClickWithPageId(mContext, "MyMessage_JDDongdongDelete", this.getClass().getName(), model.getContainerName() + "_" + model.getVenderId(), "A", "MessageCenter_Home");
        }
    }

    /**
     * 清空未读消息
     *
     */

    private void clearAllMessage() {
        if (!MessageCommonUtils.isFastClick()) {
            // The broom click is logged on every accepted tap, even when nothing is unread.
            JDMtaUtils.onClickWithPageId(mContext, "MyMessage_MessageBroom", this.getClass().getName(), "", "A", "MessageCenter_Home");
            //没有红点时不调清空接口
            if (hasRedDot()) {
                //		清空红点
                MessageCenterManager.getInstance().updateReadStatus();
            } else {
                //            清空未读消息
                DongDongMessageManager.getInstance().clearUnreadRedPoint(mContext);
                JDCustomToastUtils.showToastInCenter(mContext, (byte) 1, "暂无未读消息", 0);
            }
        }
    }

    /**
     * 判断是否有红点数据
     *
     */

    private boolean hasRedDot() {
        // Scans msgList, the adapter's rows, not msgDongList. It stops at the first row with a
        // bubble count above zero or a red-point flag; an empty list returns false.
        boolean flag = false;
        for (MessageCenterAdapterModel model : msgList) {
            if (model.getBubblesCount() > 0) {
                flag = true;
                break;
            }
            if (model.isRedPointFlag()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 跳转到通信录界面
     *
     */

    private void jumpAddressBook() {
        if (!MessageCommonUtils.isFastClick()) {
            // This flag is set before the contacts screen opens; repeat taps caught by isFastClick
            // set nothing.
            Constants.mustFreshMessage = true;
            JDMtaUtils.onClickWithPageId(mContext, "MyMessage_Contact", this.getClass().getName(), "MessageCenter_Home");
            Intent i = new Intent(mContext, MessageCenterAddressBookActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: more menu (plus a click log), contacts, retry and clear; other
        // ids are ignored.
        int viewId = view.getId();
        if (R.id.message_center_title_right_second_v == viewId) {
            MessageCenterManager.getInstance().showMoreMenu(mTitleRightAdd, mContext, mTitleRightPoint,false);
            JDMtaUtils.onClickWithPageId(mContext, "MyMessage_TopMore", this.getClass().getName(), "", "A", "MessageCenter_Home");
        } else if (R.id.message_center_title_right_first_iv == viewId) {
            jumpAddressBook();
        } else if (R.id.jd_tip_button == viewId) {//	重新加载
            refreshData();
        } else if (R.id.message_title_clear_iv == viewId) {//	清空
            clearAllMessage();
        }
    }

    /**
     * Created on the first notifyMsgCenterMessage and null until then, which is why onPause checks
     * it.
     */
    MessageBoxListAdapter messageCenterAdapter;
    /**
     * Rows bound to the adapter; recreated in onStart and filled from msgDongList.
     */
    List<MessageCenterAdapterModel> msgList;
    /**
     * Merged row list, first loaded from the cache and then updated by the merge callbacks. It is
     * the list saved back to the cache and also the lock object for those callbacks.
     */
    List<MessageCenterAdapterModel> msgDongList;

    //    绑定数据，消息列表数据
    final synchronized void notifyMsgCenterMessage(boolean isNetWorkFail) {
        // Synchronized on the fragment. The first call creates the adapter and sets it on the
        // list; later calls rebind the models and end any pull refresh.
        if (messageCenterAdapter != null) {
            messageCenterAdapter.setModels(msgList);
            messageCenterAdapter.notifyDataSetChanged();
            pullToRefreshListView.onRefreshComplete();
        } else {
            messageCenterAdapter = new MessageBoxListAdapter(msgList, mContext);
            messageListView.setAdapter(messageCenterAdapter);
        }

        // The no-network panel is shown only when msgList is empty and the request failed.
        // Example: an empty list with isNetWorkFail true shows it; an empty list with false hides
        // it, and so does any non-empty list.
        if (msgList.size() <= 0) {
            if (isNetWorkFail) {
                showNetWorkFail(true);
            } else {
                showNetWorkFail(false);
            }
        } else {
            showNetWorkFail(false);
        }

        // The cache gets msgDongList while the red dot below is computed from msgList, so the two
        // lists feed different outputs.
        saveMessageCenterList(msgDongList);

        RedDotModel data = RedDotUtils.computeRedDotModel(msgList);
        RedDotUtils.refreshRedDot(data);
    }

    /*
		 显示或隐藏无网提示
	 */
    private void showNetWorkFail(boolean isNetWorkFail) {
        // The visibility change is posted as a NoWifiToggleTask rather than applied inline.
        post(new NoWifiToggleTask(this, isNetWorkFail));

    }

    public void saveMessageCenterList(List<MessageCenterAdapterModel> messageList) {
        // A null list leaves the cache untouched; an empty list is still written. Each model is
        // cloned before serialising.
        if (messageList != null) {
            List<MessageCenterAdapterModel> listModel = new ArrayList<>();
            for (MessageCenterAdapterModel model : messageList) {
                listModel.add(model.clone());
            }
            String messageCenterListJson = JDJSON.toJSONString(listModel);
            Log.i(TAG, "saveMessageCenterList : " + messageCenterListJson);
            MessageCacheUtils.saveListCache(messageCenterListJson);//保存列表缓存
        }

    }

    //获取消息中心封装的列表model
    public List<MessageCenterAdapterModel> getMessageCenterList() {
        String messageCenterListJson = MessageCacheUtils.getListCache();
        // Whatever the cache holds, the caller gets a non-null list: a null or empty parse becomes
        // a new ArrayList.
        List<MessageCenterAdapterModel> models = JDJSON.parseArray(messageCenterListJson, MessageCenterAdapterModel.class);
        if (models != null && models.size() > 0) {
            // The explicit iterator lets rows be removed during the scan without a
            // ConcurrentModificationException.
            Iterator<MessageCenterAdapterModel> modelIterator = models.iterator();
            while (modelIterator.hasNext()) {
                MessageCenterAdapterModel model = modelIterator.next();
                // When getServiceEnabled() returns 0, chat rows are dropped; otherwise chat rows
                // with a last message get their spannable text rebuilt from it after parsing.
                if (DongDongMessageManager.getInstance().getServiceEnabled() == 0 && model.getAccountType() == MessageType.DONGDONG_MSG) {
                    modelIterator.remove();
                } else {
                    if (model.getAccountType() == MessageType.DONGDONG_MSG && model.getLastMsg() != null) {
                        model.setLastSpanMsg(DongDongMessageManager.parseSpannableText(model.getLastMsg()));
                    }
                }
            }
        } else {
            models = new ArrayList<>();
        }

        return models;
    }

    /**
     * 是否播放声音
     *
     */

    final void playVoiceTip() {
        //判断消息声音开关
        boolean isNorMsgSound = MSGWithDDUtil.getMSGSOUND();
        // The sound needs both a pull refresh and the message-sound switch. isPullRefresh is
        // cleared after every call, so one pull plays the sound at most once.
        Log.d(TAG, "声音播放1" + isPullRefresh + "_" + isNorMsgSound);
        if (isPullRefresh && isNorMsgSound) {//		下拉刷新时播放声音
            Log.d(TAG, "声音播放2");
            SoundPlayer.getInstance().playSound();//播放声音
        }
        isPullRefresh = false;
    }

    //  获取整合一级列表，并通知列表刷新
    private void getFirstListAndNotify(List<MessageCenterFirstModel> messageCenterList, boolean noPullToast) {
        //整合消息列表
        MessageListUtils.mergeFirstLevelModels(msgDongList, messageCenterList);
        //刷新消息列表
        msgDongListNotify(noPullToast);

    }

    //消息列表刷新
    private synchronized void msgDongListNotify(final boolean noPullToast) {
        // Synchronized on the fragment but only posts a MessageListRefreshTask carrying
        // noPullToast.
        post(new MessageListRefreshTask(this, noPullToast));
    }

    /**
     * 点击云聊，跳转到聊天窗口
     *
     */

    private void jumpDDMessageDetail(MessageCenterAdapterModel model) {
        //        云通信消息
        String venderId = model.getVenderId();
        android.util.Log.d(TAG, String.valueOf(venderId));
        // A type of "1" opens the group chat and needs a group id; other types open a vender chat
        // and need a vender id. Only the vender path sets isOpenDDChat, and either path clears
        // that row's bubbles in msgDongList first.
        if ("1".equals(model.getMsgType())) {
//        	群拼团消息
            if (!TextUtils.isEmpty(model.getGroupId())) {
                MessageListUtils.clearBubblesForAccount(msgDongList, model);
                DongDongMessageManager.getInstance().openChatWithGroup(model.getGroupId(), mContext, model.getMsgType());
                JDMtaUtils.onClickWithPageId(mContext, "MyMessage_Group", this.getClass().getName(), model.getGroupId(), "A", "MessageCenter_Home");
            }
        } else {
//        	云聊消息
            if (!TextUtils.isEmpty(venderId)) {
                isOpenDDChat = true;
                MessageListUtils.clearBubblesForAccount(msgDongList, model);
                DongDongMessageManager.getInstance().openChatWithVender(venderId, mContext, model.getPid());
                JDMtaUtils.onClickWithPageId(mContext, "MyMessage_JDDongdong", this.getClass().getName(), model.getContainerName() + "_" + model.getVenderId(), "A", "MessageCenter_Home");
            }
        }
        // Notifications for the vender id are cleared even when neither chat was opened.
        MessageCenterNotificationUtils.clearDDNotices(mContext, venderId);
    }

    /* 跳转账号消息详情page
  * */
    private void jumpMsgCenterDetail(MessageCenterAdapterModel model) {
        // Clears the row's bubbles in msgDongList, then opens the account screen with the
        // container type and bubble count as strings, the name, and the mute flag as a boolean.
        MessageListUtils.clearBubblesForAccount(msgDongList, model);
        Intent intent = new Intent(mContext, MessageCenterAccountActivity.class);
        intent.putExtra("containerType", String.valueOf(model.getContainerType()));
        intent.putExtra("bubblesCount", String.valueOf(model.getBubblesCount()));
        intent.putExtra("containerName", model.getContainerName());
        intent.putExtra("isMute", model.isMute());
        mContext.startActivity(intent);
        // Notifications are cleared by container type after the activity starts.
        MessageCenterNotificationUtils.clearNotices(mContext, String.valueOf(model.getContainerType()));
        String param = model.getContainerType() + "_" + model.getContainerName();
        JDMtaUtils.onClickWithPageId(mContext, "MyMessage_AccountMessage", this.getClass().getName(), param, "A", "MessageCenter_Home");
    }

    //  点击重新加载时，通知消息中心刷新
    private void refreshData() {
        // Repeat taps are ignored; otherwise the reload runs as a posted MessageRefreshTask.
        if (!MessageCommonUtils.isFastClick()) {
            post(new MessageRefreshTask(this));
        }
    }

    //  通知消息中心单独更新一级列表
    @Override
    public void onMsgCenterAllReceived(int msgCmd, List<MessageCenterFirstModel> msgModels) {
        // Commands 0 and 1 both merge into msgDongList and refresh the list; 1 is a failed request,
        // which an empty list shows as no network. Any other command is ignored. The lock is the
        // list object currently held in msgDongList.
        synchronized (msgDongList) {
            switch (msgCmd) {
                case 0:
                    getFirstListAndNotify(msgModels, false);
                    break;
                case 1:
                    getFirstListAndNotify(msgModels, true);
                    break;
                default:
                    break;
            }
        }

    }

    //    通知消息中心单独更新云聊列表
    @Override
    public void onDDMessageAllReceived(ArrayList<DongDongBoxType> boxList) {
        // Locks the current msgDongList, logs the boxes as JSON, merges them into the list, and
        // posts a refresh with noPullToast false.
        synchronized (msgDongList) {
            Log.i(TAG, JDJSONObject.toJSONString(boxList));
            //整合消息列表
            MessageListUtils.mergeDongDongBoxes(msgDongList, boxList);
            //刷新消息列表
            msgDongListNotify(false);
        }
    }

    //    点击一级列表更新消息数和红点后的回调，需要更新MessageCenterFragment列表状态
    @Override
    public void onMsgCenterRedDotDismiss(int containerType) {
        // The container type is not used; a RedDotRefreshTask is posted for the whole list.
        post(new RedDotRefreshTask(this));
    }

    @Override
    public void onFragmentMessageArrived(String containerType) {
        // The container type is not used; the whole first level is reloaded.
        MessageCenterManager.getInstance().loadFirstLevel();
    }

    //    刷新推荐页操作
    @Override
    public void onRefreshListener() {
        // Resets the recommendation data held by RecommendManager.
        RecommendManager.getRecommendManager().resetRecommend();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exposure data is sent on stop only when a recommendProductManager exists.
        if (RecommendManager.getRecommendManager().recommendProductManager != null) {
            RecommendManager.getRecommendManager().recommendProductManager.sendExposureMta();
        }
    }

}
