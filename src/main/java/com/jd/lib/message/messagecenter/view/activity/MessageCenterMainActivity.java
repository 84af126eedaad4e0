/*
 * Runs the message center screen: a pull-to-refresh list that merges server account entries and
 * DongDong chat boxes into one list, plus a themed title bar with clear-unread, contacts and more
 * buttons. onCreate reads the cached list, wires views and registers listeners with
 * DongDongMessageManager and MessageCenterManager, then makes the user log in. onResume shows the
 * cached list at once and asks for fresh first-level data. Server and DongDong results arrive in
 * onMsgCenterAllReceived and onDDMessageAllReceived, which merge into allModels while holding its
 * lock and post UpdateListRunnable. refreshList pushes displayedModels to the adapter and writes
 * allModels back to the cache that the next onCreate reads.
 */
package com.jd.lib.message.messagecenter.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.adapter.MessageBoxListAdapter;
import com.jd.lib.message.messagecenter.model.DongDongBoxType;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;
import com.jd.lib.message.messagecenter.story.StoryManager;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.GlobalFlags;
import com.jd.lib.message.messagecenter.utils.MessageCacheUtils;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;
import com.jd.lib.message.messagecenter.utils.MessageListUtils;
import com.jd.lib.message.messagecenter.utils.MessageType;
import com.jd.lib.message.messagecenter.utils.RedDotUtils;
import com.jd.lib.message.messagecenter.utils.SoundPlayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.MessageCenterNotificationUtils;
import com.weltetia.common.messagecenter.MessageCommonUtils;
import com.weltetia.common.messagecenter.RomUtil;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.JdThemeTitle;
import com.weltetia.common.unification.title.theme.ThemeTitleDataController;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.MSGWithDDUtil;
import com.weltetia.common.widget.toast.JDCustomToastUtils;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.constant.Constants;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 个人消息界面
 */
public class MessageCenterMainActivity extends BaseActivity implements
        View.OnClickListener, DongDongMessageManager.AllMessageListener,
        MessageCenterManager.ActivityRefreshListener,
        MessageCenterManager.MsgCenterListener {

    private TextView titleTextView;//标题
    PullToRefreshListView messageBoxList; //消息列表
    private PullToRefreshListView recommendList;//专区列表

    JdThemeTitle titleBar;//标题栏
    private ImageView titleClearView; //标题栏清除未读
    private TextView titleCountView;  //标题栏消息数
    private ImageView titleChatView;  //标题栏联系人
    private RelativeLayout titleMoreLayout;  //标题栏更多的图标
    private ImageView titleAddView;  //标题栏更多
    private ImageView titleRedDotView; //右上角是否显示红点

    /**
     * Only list the adapter reads: refreshList passes it to the adapter, and onResume fills it
     * with a copy of allModels. hasUnreadMessages and the red dot count are worked out from this
     * list, not from allModels.
     */
    List<MessageCenterAdapterModel> displayedModels; //消息中心展示的列表
    /**
     * Merge target for both data sources and the source of the saved cache. The two result
     * callbacks lock on this list so their merges cannot interleave; never null, because
     * loadCachedModels returns an empty list when nothing is cached.
     */
    List<MessageCenterAdapterModel> allModels; //所有的消息列表
    private IThemeChangeListener themeChangeListener; //更换主题的监听
    /**
     * Set true when a row opens a chat screen so onPause skips the background switch; onResume
     * sets it back to false.
     */
    private boolean navigatingAway = false; //是否离开消息中心
    /**
     * Makes onStart request DongDong messages once; onMsgCenterAllReceived type 2 clears it so the
     * next onStart asks again.
     */
    private boolean dongDongRequested = false; //是否已请求东东消息
    /**
     * Set by requireLogin before opening the login page; onRestart consumes it to reload
     * StoryManager after the user comes back logged in.
     */
    private boolean needLoginReturn = false; //是否需要返回
    /**
     * Set by markSoundPending and consumed by playPendingSound, so one pending request plays at
     * most one sound.
     */
    boolean pendingSoundPlay = false;
    MessageBoxListAdapter messageAdapter;//消息中心列表Adapter
    ListView messageListView;//消息列表
    View guideView;
    View noWifiView;//网络错误布局
    private Button tipButton; //点击刷新界面
    /**
     * Created lazily in onMsgCenterAllReceived type 2 and then reused, so removeCallbacks can
     * cancel the one already queued.
     */
    private Runnable refreshRunnable;

    /**
     * Static entry into the private refreshList for callers that hold an activity reference rather
     * than running inside an instance method.
     */
    static void refreshListFor(MessageCenterMainActivity activity, boolean showEmpty) {
        activity.refreshList(showEmpty);
    }

    // 判断条目是否在标题栏下方且在屏幕内可见
    static boolean isBelowTitleVisible(MessageCenterMainActivity activity, View view) {
        // Compares screen coordinates of the title bar and the view, adding a 5dp margin below the
        // title. Example: title top 24px, height 144px, dip2px(5) = 15px gives titleBottom 183; a
        // view from 100 to 200 counts as visible (200 > 183 and 100 < screen height), while one
        // ending at 180 is still covered by the title and returns false.
        int[] titleLocation = new int[2];
        activity.titleBar.getLocationOnScreen(titleLocation);
        int titleHeight = activity.titleBar.getMeasuredHeight();
        int titleBottom = titleLocation[1] + titleHeight + DPIUtil.dip2px(5.0F);
        int screenHeight = DPIUtil.getHeight(JdSdk.getInstance().getApplicationContext());
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewBottom = view.getMeasuredHeight() + viewLocation[1];
        int viewTop = viewLocation[1];
        return viewBottom > titleBottom && viewTop < screenHeight;
    }

    static void deleteAccountItem(MessageCenterMainActivity activity, MessageCenterAdapterModel model) {
        // The container type turned into a string is the key for deletion; the analytics value
        // joins type and name as "type_name".
        MessageCenterManager.getInstance().deleteMessage(String.valueOf(model.getContainerType()), activity);
        JDMtaUtils.onClickWithPageId(activity, "MyMessage_AccountMessageDelete",
                activity.getClass().getName(), model.getContainerType() + "_" + model.getContainerName(), "",
                "MessageCenter_Home");
    }

    /**
     * Always returns true; it only arms the flag that playPendingSound checks.
     */
    static boolean markSoundPending(MessageCenterMainActivity activity) {
        activity.pendingSoundPlay = true;
        return true;
    }

    static void playPendingSound(MessageCenterMainActivity activity) {
        // Sound plays only when a play is pending and the global message sound setting is on; the
        // flag is cleared in both cases so a stale request does not sound later.
        boolean msgSound = MSGWithDDUtil.getMSGSOUND();
        com.weltetia.corelib.utils.Log.d("MessageMainActivity",
                "声音播放1" + activity.pendingSoundPlay + "_" + msgSound);
        if (activity.pendingSoundPlay && msgSound) {
            com.weltetia.corelib.utils.Log.d("MessageMainActivity", "声音播放2");
            SoundPlayer.getInstance().playSound();
        }
        activity.pendingSoundPlay = false;
    }

    static void deleteDongDongItem(MessageCenterMainActivity activity, MessageCenterAdapterModel model) {
        // msgType "1" marks a group box, deleted by group id; any other value is treated as a
        // vendor chat box deleted by vendor id. onItemClick splits on the same "1" test.
        if ("1".equals(model.getMsgType())) {
            DongDongMessageManager.getInstance().deleteGroupBox(model.getGroupId(), activity);
            JDMtaUtils.onClickWithPageId(activity, "MyMessage_GroupDelete", activity.getClass().getName(),
                    model.getGroupId(), "", "MessageCenter_Home");
        } else {
            DongDongMessageManager.getInstance().deleteVenderBox(model.getVenderId(), activity);
            JDMtaUtils.onClickWithPageId(activity, "MyMessage_JDDongdongDelete",
                    activity.getClass().getName(), model.getContainerName() + "_" + model.getVenderId(), "",
                    "MessageCenter_Home");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.message_center_activity_main);// 加载布局

        // 初始化页面控件
        displayedModels = Collections
                .synchronizedList(new ArrayList<MessageCenterAdapterModel>());//展示列表
        // Filled from the JSON cache before any view exists, so onResume can show old entries
        // while the server request is in flight.
        allModels = loadCachedModels();//获取本地缓存的消息列表

        setPageId("MessageCenter_Home");//设置页面id

        messageBoxList = super
                .findViewById(R.id.message_box_list);//消息列表
        // The inner ListView receives the adapter, the click listeners and StoryManager; the outer
        // wrapper only handles the pull gesture.
        messageListView = messageBoxList.getRefreshableView();

        recommendList = super
                .findViewById(R.id.message_recommend_list);//专属的消息列表
        recommendList.setVisibility(View.GONE);

        // ==============标题栏=================
        titleBar = super.findViewById(R.id.message_theme_title);

        LayoutInflater inflater = getLayoutInflater();
        final View titleCenterView = inflater.inflate(
                R.layout.message_center_title_center, null);

        titleTextView = titleCenterView
                .findViewById(R.id.message_title_tv);
        titleTextView.setText("消息");
        titleClearView = titleCenterView
                .findViewById(R.id.message_title_clear_iv);
        titleCountView = titleCenterView
                .findViewById(R.id.message_title_count_tv);
        // Kept visible; its content is driven by RedDotUtils.bindTitleRedView in onStart.
        titleCountView.setVisibility(View.VISIBLE);

        titleClearView.setOnClickListener(MessageCenterMainActivity.this);
        titleBar.setCenterView(titleCenterView);

        final View titleRightView = inflater.inflate(
                R.layout.message_center_title_right, null);

        titleChatView = titleRightView
                .findViewById(R.id.message_center_title_right_first_iv);
        titleChatView.setOnClickListener(MessageCenterMainActivity.this);

        titleMoreLayout = titleRightView
                .findViewById(R.id.message_center_title_right_second_v);
        titleMoreLayout.setOnClickListener(MessageCenterMainActivity.this);

        titleAddView = titleRightView
                .findViewById(R.id.message_center_title_right_second_iv);
        titleRedDotView = titleRightView
                .findViewById(R.id.message_center_title_right_red_point_iv);
        titleBar.setRightView(titleRightView);

        setTitleBack(titleBar.getLeft1ImageView()); // 支持BaseActivity OnTitleBarClickListener 点击事件
        // Must run after every title view above has been looked up, because it sets colors and
        // images on the text, clear, chat, add and red dot views.
        applyTitleTheme();

        // Kept in a field so onDestroy removes the same listener instance it registered.
        themeChangeListener = new ThemeChangeListener(
                MessageCenterMainActivity.this);
        ThemeTitleHelper.setThemeTitleChangeListener("MESSAGE",
                themeChangeListener);

        // ====================================
        SoundPlayer.getInstance().loadSound(); // 提示音,在初始化时候load

        // Starts hidden; the posted GuideShowTask decides whether it appears.
        guideView = super.findViewById(R.id.frm_guide_view);
        guideView.setVisibility(View.GONE);

        noWifiView = super.findViewById(R.id.message_no_wifi);

        findViewById(R.id.jd_tip_image)
                .setBackgroundResource(R.drawable.y_03);
        ((TextView) findViewById(R.id.jd_tip_tv1))
                .setText(R.string.cart_error_fail);
        ((TextView) findViewById(R.id.jd_tip_tv2))
                .setText(R.string.reloadbyClickBtn);
        tipButton = super.findViewById(R.id.jd_tip_button);
        tipButton.setOnClickListener(this);
        tipButton.setText(R.string.loading_error_again);

        messageListView.setOnItemClickListener(new ItemClickListener());
        messageListView.setOnItemLongClickListener(new ItemLongClickListener());

        // Only pulling down from the top triggers a refresh; there is no load-more gesture at the
        // bottom.
        messageBoxList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        messageBoxList.setOnRefreshListener(new PullRefreshListener(this));

        super.getWindow().setBackgroundDrawable(null); //清除背景

        // onPause sets this flag to true, and onDestroy releases the managers only when it is
        // true.
        GlobalFlags.pagePaused = false;

        // The receiver and both listeners must be in place before the login check and the first
        // loadFirstLevel in onResume, or results that arrive early would have no listener.
        DongDongMessageManager.getInstance()
                .registerMessageReceiver(this);  //注册消息接收器
        DongDongMessageManager.getInstance().setAllMessageListener(
                MessageCenterMainActivity.this);  //设置接收消息时的监听器
        MessageCenterManager.getInstance().setMsgCenterListener(
                MessageCenterMainActivity.this);  //设置接收到消息请求后回调
        MessageCenterManager.getInstance().registerActivityReceiver(this,
                MessageCenterMainActivity.this);

        // The guide check is posted before requireLogin, so it is queued even when the login page
        // opens.
        postGuideTask();  //显示或隐藏引导
        requireLogin();  //若没有登录，强行去登录页面

        // Loaded once here; onRestart loads again after a login round trip via needLoginReturn.
        StoryManager.getInstance().load(this, messageListView);

        StoryManager.getInstance().registerEventBus();
        if (RomUtil.getDevice() != 0) {  //特定机型清除消息通知
            MessageCenterNotificationUtils.clearAllNotices(this);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // 再次回到消息中心时，如果未登录，退出消息页面
        if (!LoginUserBase.hasLogin()) {
            // The user left the login page without logging in, so the screen closes instead of
            // showing an empty list.
            finish();
            com.weltetia.corelib.utils.Log.d("MessageMainActivity", "未登录,退出消息页面");
        } else {

            if (needLoginReturn) { // 登录后回来的
                needLoginReturn = false;

                StoryManager.getInstance().load(this, messageListView);

            }
            // The clear-unread icon is shown only while logged in.
            updateClearVisibility();
        }
    }

    //注册监听和初始化消息列表
    @Override
    protected void onStart() {
        super.onStart();
        boolean isLogin = LoginUserBase.hasLogin();

        // The single & evaluates both operands, but the result matches &&: the request runs only
        // when logged in and not yet requested.
        if (!dongDongRequested & isLogin) { //已登录且尚未请求过时，请求东东消息
            DongDongMessageManager.getInstance().requestDDMessages(this);

            dongDongRequested = true;
        }

        // Runs on every start, so the red dot on the more icon is checked again each time the
        // screen comes back.
        MessageCenterManager.getInstance().loadRedDot(this, titleRedDotView,
                getHandler(), true); // 消息小红点检测

        RedDotUtils.bindTitleRedView(titleCountView);
    }

    //判断是否有新的消息，刷新view
    @Override
    protected void onResume() {
        super.onResume();
        if (LoginUserBase.hasLogin()) {  //登录了

            // Shows the cache only when it has entries, and passes false so the empty state stays
            // hidden while fresh data is still loading.
            if (null != allModels && allModels.size() > 0) {
                displayedModels.clear();
                displayedModels.addAll(allModels); //先展示缓存的消息列表，后续再更新
                refreshList(false);
            }

            // The reply comes back through onMsgCenterAllReceived, which merges it into allModels
            // and posts a list update.
            MessageCenterManager.getInstance().loadFirstLevel(); //请求服务 ，刷新消息列表

            DongDongMessageManager.sendForegroundSwitch(this);

            // Returning from a chat screen clears the flag, so the next pause sends the background
            // switch again.
            navigatingAway = false;

            StoryManager.getInstance().refresh();

            // 主动去拉取 title数据
            ThemeTitleDataController.getInstance().getThemeTitleData(1);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        SoundPlayer.getInstance().pauseSound(); // 暂停播放
        GlobalFlags.pagePaused = true;
        // When a chat screen was opened, the background switch is skipped, because the app is
        // still in the foreground.
        if (!navigatingAway) { // 没有跳转到聊天页面时，通知切到后台
            DongDongMessageManager.sendBackgroundSwitch(this);
        }
        if (messageAdapter != null) {
            // The adapter collects the container types shown on screen; they are sent as one
            // exposure event and then cleared, so the next pause reports only new exposures.
            String postContainerTypes = messageAdapter.getContainerTypes();
            if (!TextUtils.isEmpty(postContainerTypes)) {
                JDMtaUtils.sendExposureData(this, getClass().getName(),
                        "MessageCenter_Home", "", "MyMessage_AccountExpo",
                        postContainerTypes, null, null, null);
                messageAdapter.clearContainerTypes();
            }
        }

        StoryManager.getInstance().reportExposure();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Manager release and unregistering depend on onPause having run; the StoryManager and
        // theme cleanup below run in every case.
        if (GlobalFlags.pagePaused) {
            DongDongMessageManager.getInstance().release();
            MessageCenterManager.getInstance().removeMsgCenterListener();
            MessageCenterManager.getInstance().unregisterActivityReceiver(this);
        }

        StoryManager.getInstance().unregisterEventBus();
        StoryManager.getInstance().reset();
        ThemeTitleHelper.removeThemeTitleChangeListener(themeChangeListener);

    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.message_center_title_right_second_v == id) { // == 点击更多
            // Passes titleRedDotView so the menu can update the red dot on the more icon.
            MessageCenterManager.getInstance().showMoreMenu(titleMoreLayout, this, titleRedDotView, true);
            JDMtaUtils.onClickWithPageId(this, "MyMessage_TopMore", getClass().getName(), "", "", "MessageCenter_Home");
        } else if (R.id.message_center_title_right_first_iv == id) {// == 点击联系人
            if (MessageCommonUtils.isFastClick()) {
                return;
            }
            // Raises the global fresh-message flag before the address book opens.
            Constants.mustFreshMessage = true;
            JDMtaUtils.onClickWithPageId(getBaseContext(), "MyMessage_Contact", getClass().getName(), "MessageCenter_Home");
            startActivity(new Intent(this, MessageCenterAddressBookActivity.class));


        } else if (R.id.jd_tip_button == id) { // === 网络异常点击了重新加载
            if (MessageCommonUtils.isFastClick()) { // 防止不断点击事件
                return;
            }
            // The reload runs in a posted task rather than inside the click handler.
            post(new RetryReloadTask(this));
        } else if (R.id.message_title_clear_iv == id) {
            if (MessageCommonUtils.isFastClick()) {
                return;
            }
            JDMtaUtils.onClickWithPageId(this, "MyMessage_MessageBroom", getClass().getName(), "", "", "MessageCenter_Home");

            // With nothing unread, only the DongDong red point is cleared and a toast is shown;
            // otherwise the read status is sent to the manager.
            if (!hasUnreadMessages()) {
                DongDongMessageManager.getInstance().clearUnreadRedPoint(this);
                JDCustomToastUtils.showToastInCenter(this, (byte) 1, "暂无未读消息", 0);
            } else {
                MessageCenterManager.getInstance().updateReadStatus();
            }
        }
    }


    //消息中心请求到服务器后回调
    @Override
    public void onMsgCenterAllReceived(final int type, final List<MessageCenterFirstModel> additionalModels) {
        // Types 0 and 1 both merge new first-level models. Type 2 resets the screen: it empties
        // allModels, posts an update, sends the user to log in when logged out, queues the end of
        // the pull refresh one second later and posts the guide check again. Other types do
        // nothing.
        synchronized (allModels) {
            switch (type) {
            case 0:
                mergeFirstModels(additionalModels);
                break;
            case 1:
                mergeFirstModels(additionalModels);
                break;
            case 2:
                // Clearing this flag lets the next onStart request DongDong messages again.
                dongDongRequested = false;
                allModels.clear();
                postUpdateList(); // 刷新 列表
                requireLogin(); // 未登录时跳转登录页面
                PullToRefreshListView listView = messageBoxList;
                // The runnable is created on the first type 2 call; on later calls any copy still
                // queued is removed first, so at most one is pending.
                if (null == refreshRunnable) {
                    refreshRunnable = new RefreshCompleteTask(this,
                            listView);
                } else if (null != listView) {
                    listView.removeCallbacks(refreshRunnable);
                }
                if (null != listView) {
                    // 1 * 1000 ms, so the pull-to-refresh indicator ends one second after the
                    // reset.
                    listView.postDelayed(refreshRunnable, 1 * 1000);
                }
                postGuideTask();
                break;
            default:
                break;
            }
        }
    }


    @Override
    public void onMsgCenterRedDotDismiss(final int type) {
        // The red dot change is posted as a task rather than applied here.
        post(new RedDotRunnable(this));
    }


    @Override
    public void onDDMessageAllReceived(final ArrayList<DongDongBoxType> dongdongBoxes) {

        // Locks the same list as onMsgCenterAllReceived, so a DongDong merge and a server merge
        // never run at the same time.
        synchronized (this.allModels) {
            com.weltetia.corelib.utils.Log.i("MessageMainActivity",
                    JDJSONObject.toJSONString(dongdongBoxes));
            // Merges the chat boxes into allModels; the view changes only when the posted
            // UpdateListRunnable runs.
            MessageListUtils.mergeDongDongBoxes(allModels, dongdongBoxes);
            postUpdateList();

        }
    }


    @Override
    public final void onActivityRefresh() {
        // A broadcast refresh uses the same request as onResume.
        MessageCenterManager.getInstance().loadFirstLevel();
    }

    /**
     * Only the exact value "DARK" selects the dark icons and the red point image; any other style,
     * null included, falls to the light icons with the white point image. The text color comes
     * from the theme in both cases.
     */
    final void applyTitleTheme() {
        titleBar.setStatusBarColorStyle(this);
        final int titleTextColor = ThemeTitleHelper.getTitleTextColor(this,
                "MESSAGE");
        titleTextView.setTextColor(titleTextColor);
        titleCountView.setTextColor(titleTextColor);
        titleBar.setLeft1DrawableId("back");
        if ("DARK".equals(ThemeTitleHelper
                .getThemeTitleColorStyle("MESSAGE"))) {
            titleClearView.setImageResource(R.drawable.message_center_title_clear_selector_dark);
            titleChatView.setImageResource(R.drawable.message_center_title_chatting_selector_dark);
            titleAddView.setImageResource(R.drawable.message_center_title_add_selector_dark);
            titleRedDotView.setImageResource(R.drawable.message_center_red_point);

        } else {
            titleClearView.setImageResource(R.drawable.message_center_title_clear_selector_light);
            titleChatView.setImageResource(R.drawable.message_center_title_chatting_selector_light);
            titleAddView.setImageResource(R.drawable.message_center_title_add_selector_light);
            titleRedDotView.setImageResource(R.drawable.message_center_white_point);

        }
        ThemeTitleHelper.loadTitleBg("MESSAGE",
                titleBar.getTitleBgImageView(), this);

    }


    private void postGuideTask() {
        // Posted rather than run directly, so the guide check runs after the current work on the
        // main thread.
        post(new GuideShowTask(this));
    }


    final void updateClearVisibility() {
        if (LoginUserBase.hasLogin()) {
            titleClearView.setVisibility(View.VISIBLE);
        } else {
            titleClearView.setVisibility(View.GONE);
        }
    }

    /**
     * When logged in nothing happens; otherwise needLoginReturn is armed before the login page
     * opens, so onRestart can tell it is a return from login.
     */
    private void requireLogin() {
        if (LoginUserBase.hasLogin()) {
        } else {
            // 强行引导去登录
            needLoginReturn = true;
            DeepLinkLoginHelper.startLoginActivity(this, null);
        }
    }


    // 判断是否有未读消息
    private boolean hasUnreadMessages() {


        // Scans the shown list and stops at the first entry with a positive bubble count or a red
        // point flag; an empty list returns false.
        boolean hasUnreadMsg = false;
        for (MessageCenterAdapterModel amodel : displayedModels) {
            if (amodel.getBubblesCount() > 0) {
                hasUnreadMsg = true;
                break;
            }
            if (amodel.isRedPointFlag()) { // 红点
                hasUnreadMsg = true;
                break;
            }
        }
        return hasUnreadMsg;
    }


    final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                             int position, long id) {
            // Returning true consumes the long press even when it is ignored, so no normal click
            // follows.
            if (MessageCommonUtils.isFastClick()) { // 防止不断点击事件
                return true;
            }

            MessageCenterAdapterModel defineAdapterModel = null;
            if (parent.getItemAtPosition(position) instanceof MessageCenterAdapterModel) {
                defineAdapterModel = (MessageCenterAdapterModel) parent.getItemAtPosition(position);
            }
            //类型判断
            if (defineAdapterModel != null) {
                AlertDialog dialog = new AlertDialog.Builder(
                        MessageCenterMainActivity.this).create();

                // Shown first so that window.setContentView below can replace the dialog's content
                // with the custom delete layout.
                if (defineAdapterModel != null && !TextUtils.isEmpty(String.valueOf(defineAdapterModel.getContainerType()))) {
                    dialog.show();
                }
                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();
                window.setContentView(R.layout.message_center_del_dialog);
                View deletaMessage = window.findViewById(R.id.ll_message_delete);

                // The listener gets the list position minus one, so a long press at list position
                // 3 passes index 2.
                deletaMessage.setOnClickListener(new DeleteMessageClickListener(MessageCenterMainActivity.this,
                        defineAdapterModel, dialog, position - 1));
            }
            return true;
        }

    }

    public static View findChildView(int pos, ListView listview) {
        // Visible rows map directly to children: with first visible 4 and 6 children, last is 9,
        // and pos 7 returns getChildAt(3). A pos outside 4–9, such as 12, gets a new view built by
        // the adapter that is not attached to the list.
        int firstListItemPosition = listview.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listview.getChildCount() - 1;
        View result = null;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            result = listview.getAdapter().getView(pos, null, listview);
        } else {
            final int childIndex = pos - firstListItemPosition;
            result = listview.getChildAt(childIndex);
        }
        return result;
    }

    final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view,
                                      int position, long id) {
            // A fast repeat click is ignored before any navigation or state change.
            if (MessageCommonUtils.isFastClick()) {
                return;
            }
            if (parent.getItemAtPosition(position) instanceof MessageCenterAdapterModel) {
                MessageCenterAdapterModel defineAdapterModel = (MessageCenterAdapterModel) parent.getItemAtPosition(position);
                if (defineAdapterModel != null) {
                    // Rows are routed by account type: DongDong rows open a group or single chat,
                    // normal and subscribe rows open the account screen, and any other type is
                    // ignored.
                    switch (defineAdapterModel.getAccountType()) {
                    case DONGDONG_MSG:
                        String uid = defineAdapterModel.getVenderId();
                        String pid = defineAdapterModel.getPid();

                        Log.d("MessageMainActivity", String.valueOf(uid));

                        String accountType = defineAdapterModel.getMsgType();
                        // "1" means a group chat, which needs a non-empty group id; other values
                        // open a single chat, which needs a non-empty vendor id. When the id is
                        // empty, no chat opens and navigatingAway stays false.
                        if ("1".equals(accountType)) {
                            String groupId = defineAdapterModel.getGroupId();
                            if (!TextUtils.isEmpty(groupId)) {
                                navigatingAway = true;
                                // Bubbles are cleared in allModels before the chat opens, so the
                                // row no longer shows as unread when the list refreshes.
                                MessageListUtils.clearBubblesForAccount(allModels, defineAdapterModel);

                                //跳转群聊页面
                                DongDongMessageManager.getInstance().openChatWithGroup(groupId, MessageCenterMainActivity.this, accountType);
                                // 群点击
                                JDMtaUtils.onClickWithPageId(MessageCenterMainActivity.this, "MyMessage_Group", MessageCenterMainActivity.this.getClass().getName(), groupId, "", "MessageCenter_Home");
                            }
                        } else {//单人聊天
                            if (!TextUtils.isEmpty(uid)) {
                                navigatingAway = true;
                                MessageListUtils.clearBubblesForAccount(allModels, defineAdapterModel);
                                DongDongMessageManager.getInstance().openChatWithVender(uid, MessageCenterMainActivity.this, pid);
                                JDMtaUtils.onClickWithPageId(MessageCenterMainActivity.this, "MyMessage_JDDongdong", MessageCenterMainActivity.this.getClass().getName(), defineAdapterModel.getContainerName() + "_" + defineAdapterModel.getVenderId(), "", "MessageCenter_Home");
                            }
                        }
                        // Notifications are cleared by the vendor id for both group and single
                        // rows, even when no chat was opened.
                        MessageCenterNotificationUtils.clearDDNotices(MessageCenterMainActivity.this,
                                uid);

                        break;
                    case NORMOAL_MSG:
                    case SUBSCRIBE_MSG:  //进入Account消息
                        //点击进入条目后该条消息已读
                        MessageListUtils.clearBubblesForAccount(allModels, defineAdapterModel);
                        Intent intent = new Intent(MessageCenterMainActivity.this, MessageCenterAccountActivity.class);

                        // Extras are passed as strings, with the container type turned into text,
                        // and the mute flag as a boolean.
                        intent.putExtra("containerType", String.valueOf(defineAdapterModel.getContainerType()));
                        intent.putExtra("bubblesCount", String.valueOf(defineAdapterModel.getBubblesCount()));  //条目的未读消息数
                        intent.putExtra("containerName", defineAdapterModel.getContainerName());

                        intent.putExtra("isMute", defineAdapterModel.isMute());

                        startActivity(intent);

                        // 点击进入
                        MessageCenterNotificationUtils.clearNotices(MessageCenterMainActivity.this,
                                String.valueOf(defineAdapterModel.getContainerType()));
                        // The analytics value is "containerType_containerName", the same format
                        // deleteAccountItem uses.
                        String messagePush = defineAdapterModel.getContainerType() + "_" + defineAdapterModel.getContainerName();
                        // 消息中心
                        JDMtaUtils.onClickWithPageId(MessageCenterMainActivity.this, "MyMessage_AccountMessage", MessageCenterMainActivity.this.getClass().getName(), messagePush, "", "MessageCenter_Home");
                        break;

                    default:
                        break;
                    }
                }
            }

        }


    }


    // ============附属逻辑==============
    private synchronized void refreshList(boolean completeRefresh) {

        // The first call creates the adapter and attaches it; later calls swap in the list, notify
        // and end any running pull refresh. The first call does not end a pull refresh.
        if (messageAdapter != null) {
            messageAdapter.setModels(displayedModels);
            messageAdapter.notifyDataSetChanged();
            messageBoxList.onRefreshComplete();
        } else {
            messageAdapter = new MessageBoxListAdapter(displayedModels, this);
            messageListView.setAdapter(messageAdapter);
        }

        // The empty state is requested only when the list is empty and the caller asked for a
        // complete refresh; for example, onResume passes false, so it never shows the empty
        // layout.
        if (displayedModels.size() > 0 || !completeRefresh) {
            postEmptyState(false);
        } else {
            postEmptyState(true);
        }

        // 缓存消息列表
        if (allModels != null) {
            // Clones of allModels, not of the shown list, are serialized; loadCachedModels parses
            // this JSON on the next onCreate.
            final List<MessageCenterAdapterModel> copyCachedModels = new ArrayList<MessageCenterAdapterModel>();
            for (MessageCenterAdapterModel amodel : allModels) {
                copyCachedModels.add(amodel.clone());
            }
            String copyToJSONString = JDJSON.toJSONString(copyCachedModels);
            com.weltetia.corelib.utils.Log.i("MessageMainActivity", "saveMessageCenterList : " + copyToJSONString);
            MessageCacheUtils.saveListCache(copyToJSONString);
        }

        // The red dot is computed from the shown list, so it matches what the user sees.
        RedDotUtils.refreshRedDot(RedDotUtils
                .computeRedDotModel(displayedModels));
    }


    private static List<MessageCenterAdapterModel> loadCachedModels() {
        final String jsonStringCache = MessageCacheUtils.getListCache();//获取缓存的列表
        // A null or empty result is replaced below with a new empty list, so callers always get a
        // list.
        List<MessageCenterAdapterModel> cacheList = JDJSON.parseArray(jsonStringCache, MessageCenterAdapterModel.class); // 解码

        if (cacheList != null && cacheList.size() > 0) {
            Iterator<MessageCenterAdapterModel> iterator = cacheList.iterator();
            while (iterator.hasNext()) {
                MessageCenterAdapterModel amodel = iterator.next();
                // 东东服务不可用时，去掉东东的消息
                if (DongDongMessageManager.getServiceEnabled() == 0
                        && amodel.getAccountType() == MessageType.DONGDONG_MSG) {
                    iterator.remove();
                    continue;
                }

                // For DongDong rows, the spannable last message is rebuilt from the plain lastMsg
                // text.
                if (amodel.getAccountType() == MessageType.DONGDONG_MSG
                        && amodel.getLastMsg() != null) {
                    // 为东东的消息 格式化显示
                    amodel.setLastSpanMsg(DongDongMessageManager
                            .parseSpannableText(amodel.getLastMsg()));
                }
            }
        } else {
            cacheList = new ArrayList<MessageCenterAdapterModel>();
        }

        return cacheList;
    }


    private void mergeFirstModels(final List<MessageCenterFirstModel> models) {

        // Runs while onMsgCenterAllReceived holds the allModels lock; the view changes only when
        // the posted update runs.
        MessageListUtils.mergeFirstLevelModels(allModels, models);
        postUpdateList();

    }


    private synchronized void postUpdateList() {
        // Merges run on whatever thread the callback uses, so the list update is posted to run
        // separately.
        post(new UpdateListRunnable(this)); // 更新
    }


    private void postEmptyState(final boolean showEmpty) {
        // The empty or error layout is switched by a posted task rather than directly here.
        post(new NoWifiToggleTask(this,
                showEmpty));
    }


    public static void completeRefresh(PullToRefreshListView refresh) {
        // Null-safe, so a missing list view is simply skipped.
        if (refresh != null) {
            refresh.onRefreshComplete();
        }
    }

}
