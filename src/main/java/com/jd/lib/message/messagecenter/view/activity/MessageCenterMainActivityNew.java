/*
 * Runs the message-center page: a pull-to-refresh list of message boxes under a header of top
 * icons, rotating messages and a broadcast, plus a title bar, a notification-permission tip and an
 * error/retry view. MessageCenterManager supplies top data and first-level rows, and
 * DongDongMessageManager supplies box merges and change signals. The callbacks merge or reset the
 * shared firstModels list and then post a Runnable. That Runnable copies firstModels into
 * adapterModels under the page lock and hands them to refreshAdapter, which updates the adapter,
 * cache and red dot. The nested tasks hold the page through WeakReference, so a task that runs
 * after the page is gone does nothing.
 */
package com.jd.lib.message.messagecenter.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.message.R;
import com.jd.lib.message.messagecenter.model.BroadCast;
import com.jd.lib.message.messagecenter.model.DongDongBoxType;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.jd.lib.message.messagecenter.model.MessageCenterFirstModel;
import com.jd.lib.message.messagecenter.model.RotationMsg;
import com.jd.lib.message.messagecenter.model.TopIconEntity;
import com.jd.lib.message.messagecenter.model.UpperRightSetEntity;
import com.jd.lib.message.messagecenter.model.event.TitleRed;
import com.jd.lib.message.messagecenter.adapter.MessageBoxListAdapter;
import com.jd.lib.message.messagecenter.utils.DongDongMessageManager;
import com.jd.lib.message.messagecenter.utils.GlobalFlags;
import com.jd.lib.message.messagecenter.utils.MessageCenterManager;
import com.jd.lib.message.messagecenter.utils.MessageListUtils;
import com.jd.lib.message.messagecenter.utils.RedDotUtils;
import com.jd.lib.message.messagecenter.utils.SoundPlayer;
import com.jd.lib.message.messagecenter.utils.TopHeaderHelper;
import com.jd.lib.message.messagecenter.utils.ViewColorHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.MessageCenterNotificationUtils;
import com.weltetia.common.messagecenter.RomUtil;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.title.theme.IThemeChangeListener;
import com.weltetia.common.unification.title.theme.ThemeTitleDataController;
import com.weltetia.common.unification.title.theme.ThemeTitleHelper;
import com.weltetia.common.utils.DeepDarkChangeManager;
import com.weltetia.common.utils.MSGWithDDUtil;
import com.weltetia.common.utils.text.OnTextScaleModeChangeListener;
import com.weltetia.common.utils.text.TextScaleModeHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.sdk.utils.PackageInfoUtil;
import com.weltetia.wireless.iconfont.JDIconFontUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as its own click listener for the title, tip and retry views, and as the callback target
 * for both managers and for text-scale changes.
 */
public class MessageCenterMainActivityNew extends BaseActivity implements View.OnClickListener, MessageCenterManager.MessageCenterCallback, MessageCenterManager.MessageCenterRefreshCallback, DongDongMessageManager.AllMessageListener, OnTextScaleModeChangeListener {

   private static final String TAG = "MessageMainActivity";
   /**
    * Set only by TopDataUpdateTask, and only with a non-null value. Until then it is null, and a
    * calendar tap is ignored.
    */
   UpperRightSetEntity upperRightSet;
   PullToRefreshListView messageList;
   ListView messageListView;
   private PullToRefreshListView recommendList;
   private Button retryButton;
   /**
    * 提示view的布局
    */
   private View tipLayout;
   /** 提示view的关闭图标和开启图标 */
   private SimpleDraweeView closeTipIcon, openTipIcon;
   private View guideView;
   private RelativeLayout bgRootLayout;
   SimpleDraweeView bgPic;
   ImageView bgShadow;
   View noWifiView;
   private View themeTitleView;
   private View darkTitleView;
   private SimpleDraweeView backButton;
   private TextView titleText;

   private RelativeLayout boxListLayout;

   /** 未读角标 */
   private TextView countText;
   private ImageView clearIcon;
   /** 右上角二级入口按钮 */
   private RelativeLayout rightSecondLayout;
   /** 右上角二级入口图标 */
   private ImageView rightSecondIcon;
   /** 日历按钮*/
   SimpleDraweeView calendarIcon;
   private IThemeChangeListener themeChangeListener;

   /**
    * Starts empty, so the header built in onCreate has lists to show. TopDataUpdateTask later
    * replaces both lists as whole objects rather than filling them.
    */
   List<RotationMsg> rotationMsgs = new ArrayList<>();
   /**
    * The number of top icons decides the list background: fewer than three gives a solid colour
    * and three or more gives a transparent one.
    */
   List<TopIconEntity> topIcons = new ArrayList<>();
   BroadCast broadCast;
   MessageBoxListAdapter adapter;
   /**
    * Created in onCreate as a synchronized list. It is the adapter's data and is refilled only by
    * copying firstModels under the page lock.
    */
   List<MessageCenterAdapterModel> adapterModels;
   /**
    * The merged rows that the managers' callbacks update. It comes from MessageCenterManager's
    * cache, so rows from an earlier visit can show on resume before new data arrives.
    */
   List<MessageCenterAdapterModel> firstModels;
   /**
    * Raised by DDMessageTask and consumed by playPendingSound after the next refresh.
    */
   boolean pendingSound = false;
   String bgPicUrl;
   /**
    * Keeps requireLogin from opening the login screen twice. onRestart clears it once the user is
    * back and signed in.
    */
   private boolean loginRequested = false;

   /**
    * One RefreshTimeoutTask, created on first use and reused, so each new schedule can cancel the
    * one still pending.
    */
   private Runnable refreshRunnable;
   /** 监听黑暗模式 */
   private Observer<Integer> deepDarkObserver = new DeepDarkModeObserver(this);
   /**
    * Read once when the page is built. A later dark-mode change only redraws the adapter rows and
    * does not recompute the backgrounds chosen from this flag.
    */
   private boolean lightMode = (DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_LIGHT);
   /**
    * Opens the login screen only when the user is signed out and no login has been requested yet
    * on this page.
    */
   private void requireLogin() {
      if (!LoginUserBase.hasLogin() && !loginRequested) {
         loginRequested = true;
         DeepLinkLoginHelper.startLoginActivity(this, null);
      }
   }
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      this.statusBarTransparentEnable = true;
      super.onCreate(savedInstanceState);
      setContentView(R.layout.message_center_activity_main_new);
      // Synchronized because posted tasks and manager callbacks both clear and refill it.
      adapterModels = Collections.synchronizedList(new ArrayList<MessageCenterAdapterModel>());
      firstModels = MessageCenterManager.getCachedModels();
      setPageId("MessageCenter_Home");

      boxListLayout = findViewById(R.id.message_box_list_rl);
      // Example: with zero top icons at this point the box list gets solid white in light mode or
      // #141212 in dark mode. updateBoxBackground applies the same rule once icons arrive.
      if (lightMode) {
         boxListLayout.setBackgroundColor(Color.parseColor(topIcons.size() < 3 ? "#ffffff" : "#00000000"));
      } else {
         boxListLayout.setBackgroundColor(Color.parseColor(topIcons.size() < 3 ? "#141212" : "#00000000"));
      }

      messageList = findViewById(R.id.message_box_list);
      messageListView = messageList.getRefreshableView();
      // A transparent pull header with white text lets the background picture behind the list show
      // through during a pull.
      BaseLoadingLayout header = messageList.getHeaderLayout();
      if (header != null) {
         View layout = header.findViewById(com.weltetia.common.R.id.pull_header_layout);
         TextView textView = header.findViewById(com.weltetia.common.R.id.pull_to_refresh_text);
         if (layout != null) {
            layout.setBackgroundColor(Color.TRANSPARENT);
         }
         if (textView != null) {
            textView.setTextColor(Color.WHITE);
         }
      }
      recommendList = findViewById(R.id.message_recommend_list);
      // Hidden at start and not used anywhere else on this page.
      recommendList.setVisibility(View.GONE);

      View statusLayout = findViewById(R.id.message_status_bar);
      // When tinting is on, the spacer takes the status bar's height so the title sits below it.
      if (isStatusBarTintEnable()) {
         statusLayout.setVisibility(View.VISIBLE);
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
         if (layoutParams != null) {
            layoutParams.height = UnStatusBarTintUtil.getStatusBarHeight(this);
            statusLayout.setLayoutParams(layoutParams);
         }
      } else {
         statusLayout.setVisibility(View.GONE);
      }

      themeTitleView = findViewById(R.id.message_theme_title_new);

      titleText = findViewById(R.id.message_title_tv);
      // The 18 dp base size is scaled by the user's text-scale mode. The sizes below follow the
      // same pattern with their own bases.
      float titleSize = TextScaleModeHelper.Companion.getInstance().getScaleSize(this, 18f);
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,titleSize);
      titleText.setText("消息");

      backButton = findViewById(R.id.title_back);
      backButton.setOnClickListener(this);

      clearIcon = findViewById(R.id.message_title_clear_iv);
      countText = findViewById(R.id.message_title_count_tv);
      float countSize = TextScaleModeHelper.Companion.getInstance().getScaleSize(this, 18f);
      countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,countSize);
      countText.setVisibility(View.VISIBLE);
      clearIcon.setOnClickListener(this);

      // 日历按钮
      calendarIcon = findViewById(R.id.sdv_main_calendar_icon);
      calendarIcon.setOnClickListener(this);
      rightSecondLayout = findViewById(R.id.message_main_title_right_second_v);
      rightSecondLayout.setOnClickListener(this);
      rightSecondIcon = findViewById(R.id.message_main_title_right_second_iv);

      bgRootLayout = findViewById(R.id.bg_root_layout);
      bgRootLayout.setBackgroundColor(Color.parseColor(lightMode ? "#FFFFFF" : "#1D1B1B"));
      bgPic = findViewById(R.id.message_main_bg_pic);
      bgShadow = findViewById(R.id.message_main_bg_shadow);
      darkTitleView = findViewById(R.id.bg_title_layout_dark_view);
      darkTitleView.setVisibility(lightMode ? View.GONE : View.VISIBLE);
      // Must run after backButton and rightSecondIcon are looked up, because it sets images on
      // both.
      applyThemeTitle();

      // 主题背景样式切换监听
      themeChangeListener = new ThemeTitleChangeListenerImpl(this);
      // Registered under the "MESSAGE" key and removed in onDestroy with the same listener object.
      ThemeTitleHelper.setThemeTitleChangeListener("MESSAGE", themeChangeListener);

      // The sound is loaded up front so that playPendingSound can play it later.
      SoundPlayer.getInstance().loadSound();

      guideView = findViewById(R.id.frm_guide_view);
      guideView.setVisibility(View.GONE);
      tipLayout = findViewById(R.id.msg_center_ll_tip_new);
      tipLayout.setVisibility(View.GONE);
      closeTipIcon = findViewById(R.id.msgcenter_iv_close_tip_icon_new);
      JDIconFontUtil.setImageIcon(closeTipIcon, "news.ttf", "&#xe90c;").color(Color.parseColor("#FFFFFF")).alpha(255);
      openTipIcon = findViewById(R.id.msgcenter_tv_icon_open_new);
      JDIconFontUtil.setImageIcon(openTipIcon, "news.ttf", "&#xe95d;").color(Color.parseColor("#FFFFFF")).alpha(255);
      findViewById(R.id.msgcenter_tv_open_new).setOnClickListener(this);
      findViewById(R.id.msgcenter_iv_close_tip_new).setOnClickListener(this);
      noWifiView = findViewById(R.id.message_no_wifi);
      // This view doubles as the empty or error view that EmptyStateTask shows and hides.
      ViewColorHelper.applyBackgroundColor(noWifiView, "#ffffff");

      TextView tip1 = findViewById(R.id.jd_tip_tv1);
      tip1.setText(R.string.cart_error_fail);
      float tip1Size = TextScaleModeHelper.Companion.getInstance().getScaleSize(this, 17f);
      tip1.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,tip1Size);
      TextView tip2 = findViewById(R.id.jd_tip_tv2);
      tip2.setText(R.string.reloadbyClickBtn);
      float tip2Size = TextScaleModeHelper.Companion.getInstance().getScaleSize(this, 14f);
      tip2.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,tip2Size);
      retryButton = findViewById(R.id.jd_tip_button);
      retryButton.setOnClickListener(this);
      retryButton.setText(R.string.loading_error_again);
      float buttonSize = TextScaleModeHelper.Companion.getInstance().getScaleSize(this, 14f);
      retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,buttonSize);
      // The header is built from the still-empty lists and a null broadcast. updateBoxBackground
      // refreshes it after TopDataUpdateTask stores real data.
      View headHolderView = TopHeaderHelper.getInstance(this).createHeaderView(topIcons, rotationMsgs, broadCast);
      messageListView.addHeaderView(headHolderView);
      messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      messageList.setOnRefreshListener(new ActivityRefreshListener(this));
      getWindow().setBackgroundDrawable(null);
      GlobalFlags.pagePaused = false;
      // Listeners and callbacks are registered before requestData, so a reply to that request can
      // reach this page.
      DongDongMessageManager.getInstance().registerMessageReceiver(this);
      DongDongMessageManager.getInstance().setAllMessageListener(this);
      MessageCenterManager.getInstance().setRefreshCallback(this);
      MessageCenterManager.getInstance().registerCallback(this, this);
      MessageCenterManager.getInstance().requestData(this, guideView, clearIcon);
      // 监听黑暗模式
      DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, deepDarkObserver);
      requireLogin();
      if (RomUtil.getDevice() != 0) {
         MessageCenterNotificationUtils.clearAllNotices(JdSdk.getInstance().getApplication());
      }
        // Setting the flag here makes the onStart that follows onCreate skip a second message
        // request.
        if (LoginUserBase.hasLogin()) {
            DongDongMessageManager.getInstance().requestDDMessages(this);
            mIsDongDongRegistered = true;
        }
      TextScaleModeHelper.Companion.getInstance().addOnTextSizeChangeListener(this);
   }

   @Override
   protected void onRestart() {
      super.onRestart();
      // Returning to the page while still signed out closes it instead of showing an empty list.
      if (!LoginUserBase.hasLogin()) {
         finish();
         Log.d(TAG, "未登录,退出消息页面");
         return;
      }
      // Clearing the flag lets requireLogin open the login screen again later on, for example
      // after resetAndReload.
      if (loginRequested) {
            loginRequested = false;
      }
      if (LoginUserBase.hasLogin()) {
         clearIcon.setVisibility(View.VISIBLE);
      } else {
         clearIcon.setVisibility(View.GONE);
      }
   }
    /**
     * True once messages have been requested during the current visible period. onPause and
     * resetAndReload clear it. Trace: onCreate sets it, the first onStart skips, onPause clears
     * it, and the next onStart calls refreshMessageList.
     */
    private boolean mIsDongDongRegistered = false;
   @Override
   protected void onStart() {
      super.onStart();
      if (LoginUserBase.hasLogin() && !mIsDongDongRegistered) {
         DongDongMessageManager.refreshMessageList(this);
         mIsDongDongRegistered = true;
      }
      // Rebinds the title's unread count view on each start.
      RedDotUtils.bindTitleRedView(countText);
   }
   /**
    * The first resume sends the tip exposure whatever the tip's position. Later resumes send it
    * only when isTipVisibleOnScreen reports the tip below the title.
    */
   private boolean firstExposure = true;
   @Override
   protected void onResume() {
      super.onResume();
      // When signed out nothing is refreshed; requireLogin has already sent the user to log in.
      if (!LoginUserBase.hasLogin()) {
         return;
      }
      // Cached rows are copied under the page lock, which refreshAdapter and MessageRefreshTask
      // also take. Passing false keeps the empty view hidden while cached content is shown.
      if (firstModels != null && firstModels.size() > 0) {
         synchronized (this) {
            adapterModels.clear();
            adapterModels.addAll(firstModels);
            refreshAdapter(false);
         }
      }
      MessageCenterManager.getInstance().refreshData();
      // Pairs with the background switch in onPause. Both are reported to DongDongMessageManager.
      DongDongMessageManager.sendForegroundSwitch(this);
      // This static flag also controls onPause: while it is true, the background switch is
      // skipped.
      MessageBoxListAdapter.refreshPaused = false;
      if (shouldShowNotifyTip()) {
         tipLayout.setVisibility(View.VISIBLE);
         if (firstExposure || isTipVisibleOnScreen(tipLayout)) {
            JDMtaUtils.sendExposureData(this, getClass().getName(), "MessageCenter_Home", "", "MyMessage_RemindLayerExpo", null, null, null, null);
         }
         firstExposure = false;
      } else {
         tipLayout.setVisibility(View.GONE);
      }
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
      ThemeTitleDataController.getInstance().getThemeTitleData(1);
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Cleared so that the next onStart requests messages again.
      mIsDongDongRegistered = false;
      SoundPlayer.getInstance().pauseSound();
      // Read by onDestroy to decide whether the managers are released.
      GlobalFlags.pagePaused = true;
      if (!MessageBoxListAdapter.refreshPaused) {
         DongDongMessageManager.sendBackgroundSwitch(this);
      }
      if (adapter != null) {
         String containerTypes = adapter.getContainerTypes();
         // Exposure is sent only when the adapter has recorded container types. An empty value
         // returns here, before the per-row exposure and before the types are cleared.
         if (TextUtils.isEmpty(containerTypes)) return;
         JDMtaUtils.sendExposureData(this, getClass().getName(), "MessageCenter_Home", "", "MyMessage_AccountExpo", containerTypes, null, null, null);
         JDJSONArray extParam = new JDJSONArray();
         // Builds one JSON object per first-level row, holding its container name as csname and
         // its vendor id as serviceid.
         for (int i = 0; i < firstModels.size(); i++) {
            JDJSONObject pinObject = new JDJSONObject();
            pinObject.put("csname", firstModels.get(i).getContainerName());
            pinObject.put("serviceid", firstModels.get(i).getVenderId());
            extParam.add(pinObject);
         }
         JDMtaUtils.sendExposureDataWithExt(this, "MyMessage_JDDongdongExpo", "", "MessageCenter_Home", getClass().getName(), "", extParam.toString(), null);
         // Cleared after sending, so the next pause reports only the types seen since then.
         adapter.clearContainerTypes();
      }
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

    @Override
    protected void onDestroy() {
       super.onDestroy();
       // GlobalFlags.pagePaused is static and shared by every instance. A newer instance
       // sets it to false in onCreate, so an older instance destroyed after that skips the release
       // and unregister below. The newer page's connection and callbacks stay in place. Release
       // happens only when no newer page has been created since the last pause.
       if (GlobalFlags.pagePaused) {
          DongDongMessageManager.getInstance().release();
          MessageCenterManager.getInstance().release();
          MessageCenterManager.getInstance().unregisterCallback(this);
       }
       // Unlike the manager release above, these listeners are removed on every destroy.
       ThemeTitleHelper.removeThemeTitleChangeListener(themeChangeListener);
       TitleRed.getInstance().removeTitleRedView();
       TextScaleModeHelper.Companion.getInstance().removeOnTextSizeChangeListener(this);
       TopHeaderHelper.getInstance(this).release();
       //移除黑暗模式监听
       DeepDarkChangeManager.getInstance().removeDeepDarkChangeListener(deepDarkObserver);
    }

    @Override
   public void onClick(View v) {
      // Each id is checked in its own if. A view has one id, so at most one branch acts.
      int id = v.getId();
      if (R.id.title_back == id) {  //退出
         finish();
      }
      if (R.id.message_main_title_right_second_v == id) {  //右上角二级入口-MSGSet
         MessageCenterManager.getInstance().openMessageSettings(this);
         JDMtaUtils.onClickWithPageId(MessageCenterMainActivityNew.this, "MyMessage_MSGOption", getClass().getName(), "", "", "MessageCenter_Home");
      }
      // The calendar's link comes with the upper-right data; before it arrives a tap does nothing.
      if (R.id.sdv_main_calendar_icon == id && upperRightSet != null) {  //右上角二级入口-Calendar
         MessageCenterManager.getInstance().openLandPage(upperRightSet.getLandPageUrl(), this);
         JDMtaUtils.onClickWithPageId(MessageCenterMainActivityNew.this, "MyMessage_Calendar", getClass().getName(), "", "", "MessageCenter_Home");
      }
      if (R.id.jd_tip_button == id) { //重试
         // A retry tap is ignored while a request is still in flight. Otherwise the reload runs as
         // a posted ButtonClickTask.
         if (!MessageCenterManager.getInstance().isRequesting()) {
            post(new ButtonClickTask(this));
         }
      }
      if (R.id.message_title_clear_iv == id) {  //右上角删除按钮
         // Both lists are passed, because the unread count covers list rows as well as top icons.
         MessageCenterManager.getInstance().clearAllUnread(this, adapterModels, topIcons);
      }
      if (R.id.msgcenter_iv_close_tip_new == id) {//关闭通知提示
         //判断请求弹层功能的请求有没有返回，返回之后才能再去关闭
         if(MessageCenterManager.getInstance().isRequesting()){
            return;
         }
         JDMtaUtils.onClickWithPageId(MessageCenterMainActivityNew.this, "MyMessage_RemindLayerClose", getClass().getName(), "", "", "MessageCenter_Home");
         // The dismissal is stored together with the current version name. shouldShowNotifyTip
         // compares that name, so after an app update the tip can show again.
         SharedPreferencesUtil.putBoolean("message_center_is_show_notifyTip", false);
         SharedPreferencesUtil.putString("message_center_show_notifyTip_versionName", PackageInfoUtil.getVersionName(getApplication()));
         tipLayout.setVisibility(View.GONE);
         if(adapter != null){
            adapter.notifyDataSetChanged();
         }
      } else if (R.id.msgcenter_tv_open_new == id) {//点击开启去设置页面
         MessageCenterManager.getInstance().openNotificationSettings(this);
      }
   }

    @Override
   public final void onTopDataChanged(int key, List<TopIconEntity> frontIcon, List<RotationMsg> rotations, BroadCast broadcast, UpperRightSetEntity upperRightSetEntity, String bgPic) {
      // Key 0 or 1 stores new top data and key 2 clears and reloads the page. Any other key is
      // ignored.
      synchronized (topIcons) {
         switch (key) {
            case 0:
            case 1:
               updateTopData(frontIcon, rotations, broadcast, upperRightSetEntity, bgPic);
               break;
            case 2:
               resetAndReload();
            default:
               break;
         }
      }
   }

    @Override
   public final void onMessageDataChanged(int key, List<MessageCenterFirstModel> models) {
      // Uses the same key meaning as onTopDataChanged. The merge into firstModels holds that
      // list's lock.
      synchronized (firstModels) {
         switch (key) {
            case 0:
            case 1:
               applyFirstModels(models);
               break;
            case 2:
               resetAndReload();
               break;
            default:
               break;
         }
      }
   }

    @Override
   public final void onDongDongMessageChanged() {
      // Runs as a posted DDMessageTask, which marks a sound as pending and refreshes the rows.
      post(new DDMessageTask(this));
   }

    @Override
   public final void onRefreshFinished() {
     // Ends the pull spinner from a posted task rather than directly in this callback.
     post(new RefreshTask(this));
   }

   @Override
   public void onDDMessageAllReceived(ArrayList<DongDongBoxType> boxModels) {
      // The boxes are merged into firstModels under that list's lock. The displayed rows change
      // only when the posted refresh copies them.
      synchronized (firstModels) {
         Log.i(TAG, JDJSONObject.toJSONString(boxModels));
         MessageListUtils.mergeDongDongBoxes(firstModels, boxModels);
         refreshMessages();
      }
   }

   @Override
   public final void onReloadRequested() {
      MessageCenterManager.getInstance().refreshData();
   }

   /**
    * Sets the white back-button selector and a white settings icon from the common icon font.
    */
   final void applyThemeTitle() {
      "DARK".equals(ThemeTitleHelper.getThemeTitleColorStyle("MESSAGE"));
      backButton.setImageResource(com.weltetia.common.R.drawable.common_title_back_white_selector);
      JDIconFontUtil.setImageIcon(rightSecondIcon, "common.ttf", "&#xe036;").color(Color.parseColor("#FFFFFF")).alpha(255);
   }

   /**
    * Clears the rows and posts a refresh that can show the empty view. It then prompts for login
    * and schedules a 1 s timeout that ends any pull spinner. Clearing the flag makes the next
    * onStart request messages again.
    */
   private void resetAndReload() {
      mIsDongDongRegistered = false;
      firstModels.clear();
      refreshMessages();
      requireLogin();
      scheduleRefreshTimeout(messageList);
      // Signed out, the request would only be answered with signed out again; the page loads
      // when the user comes back signed in.
      if (LoginUserBase.hasLogin()) {
         MessageCenterManager.getInstance().requestData(this, guideView, clearIcon);
      }
   }

   /**
    * The tip counts as visible when its bottom is below the title bar's bottom plus 5 dp and its
    * top is above the screen height. Example: title at y=0 and 132 px tall, with 5 dp as, say, 15
    * px, gives bottomY=147. A tip from 100 to 200 px passes, because 200>147 and 100 is less than
    * the screen height.
    */
   private boolean isTipVisibleOnScreen(View target) {
      int[] titleLoc = new int[2];
      themeTitleView.getLocationOnScreen(titleLoc);
      int offset = DPIUtil.dip2px(5);
      int bottomY = titleLoc[1] + themeTitleView.getMeasuredHeight() + offset;//标题栏底部在屏幕上的位置

      int screenHeight = DPIUtil.getHeight(JdSdk.getInstance().getApplicationContext());//手机屏幕的高度

      int[] loc = new int[2];
      target.getLocationOnScreen(loc);
      int tarBottom = loc[1] + target.getMeasuredHeight();
      int tarTop = loc[1];
      //目标view的底部在标题栏下方，且顶部在屏幕范围内
      return (tarBottom > bottomY && tarTop < screenHeight);
   }

   /**
    * A visible position is mapped to a child index by subtracting the first visible position.
    * Example: first=4 with 6 children gives last=9, and position 7 returns child 3. A position off
    * screen gets a new view from the adapter, built with no convertView.
    */
   public static View getItemView(int wantFind, ListView listView) {
      int vFirstPosition = listView.getFirstVisiblePosition();
      int vLastPosition = listView.getChildCount() + vFirstPosition - 1;
      if (wantFind >= vFirstPosition && wantFind <= vLastPosition) {
         return listView.getChildAt(wantFind - vFirstPosition);
      }
      return listView.getAdapter().getView(wantFind, null, listView);
   }

   /**
    * The first call creates and attaches the adapter. Later calls push the data and end any pull
    * refresh. The empty view appears only when there are no rows and the caller passes true. The
    * unread count includes both the rows and the top icons. The merges hold the page's lock, as
    * this method and its callers' copies of the rows do, so the rows are copied and cached whole.
    */
   private synchronized void refreshAdapter(boolean showEmpty) {
      if (adapter != null) {
         adapter.setModels(adapterModels);
         adapter.notifyDataSetChanged();
         messageList.onRefreshComplete();
      } else {
         adapter = new MessageBoxListAdapter(adapterModels, this);
         messageListView.setAdapter(adapter);
      }
      // The empty view shows only when there are no rows and showEmpty is true. Every other case
      // hides it.
      if (adapterModels.size() <= 0) {
         if (showEmpty) {
            updateEmptyView(true);
         } else {
            updateEmptyView(false);
         }
      } else {
         updateEmptyView(false);
      }

      // Caches firstModels, the merged source rows, which onCreate reads back through
      // getCachedModels on a later visit.
      MessageCenterManager.cacheModels(firstModels);
      // The red dot is computed from both the rows and the top icons.
      RedDotUtils.refreshRedDot(RedDotUtils.computeRedDotModel(adapterModels, topIcons));
   }

   /**
    * Called by TopDataUpdateTask right after refreshAdapter, which creates the adapter if needed,
    * so adapter is set when this runs.
    */
   final void updateBoxBackground() {
      synchronized (this) {
         if (TopHeaderHelper.getInstance(this) != null && null != topIcons) {
            TopHeaderHelper.getInstance(this).updateHeaderView(topIcons, rotationMsgs, broadCast);
            adapter.notifyDataSetChanged();
         }
         // The top icons are cached in MessageCenterManager alongside the cached rows.
         MessageCenterManager.getInstance().cacheTopIcons(topIcons);
         // Uses the same rule as onCreate. Example: 2 icons give a solid colour (#141212 dark,
         // white light), while 5 icons give transparent so the background picture shows.
         if (!lightMode) {
            boxListLayout.setBackgroundColor(Color.parseColor(topIcons.size() < 3 ? "#141212" : "#00000000"));
         } else {
            boxListLayout.setBackgroundColor(Color.parseColor(topIcons.size() < 3 ? "#ffffff" : "#00000000"));
         }
      }
   }


   /**
    * The merge happens right away. The rows on screen follow when the posted refresh runs, and the
    * render point is then reported to PerfMonitor.
    */
   private void applyFirstModels(List<MessageCenterFirstModel> models) {
      MessageListUtils.mergeFirstLevelModels(firstModels, models);
      refreshMessages();
      PerfMonitor.getInstance().onRender(GlobalFlags.perfPageKey);
   }

   /**
    * Only posts a task. The copy into adapterModels and the adapter update happen later, inside
    * MessageRefreshTask, under the page lock.
    */
   private synchronized void refreshMessages() {
      post(new MessageRefreshTask(this));
   }

   /**
    * The arguments are captured in the task. The page's fields change only when the task runs.
    */
   private synchronized void updateTopData(List<TopIconEntity> topData, List<RotationMsg> rotations, BroadCast mBroadcast, UpperRightSetEntity uprrightsetdata, String url) {
      post(new TopDataUpdateTask(this, topData, mBroadcast, uprrightsetdata, url, rotations));
   }

   private void updateEmptyView(boolean show) {
      post(new EmptyStateTask(this, show));
   }

    /**
     * Null until the first check. After that it keeps the version comparison for the rest of this
     * page's life.
     */
    private Boolean notifyTipChecked;

    /**
     * 判断状态栏提醒的提示view是否应该显示
     */
    private boolean shouldShowNotifyTip() {
        try {
            // Example: the tip is dismissed on version A, so the stored flag is false and the
            // stored version is A. On a later launch still at A, the names match and the tip stays
            // hidden. After an update to B the names differ, the flag is reset to true, and the
            // tip shows while notifications are off.
            if (notifyTipChecked == null) {
                notifyTipChecked = (!SharedPreferencesUtil.getString("message_center_show_notifyTip_versionName", "")
                        .equals(PackageInfoUtil.getVersionName(getApplication())));
                if (notifyTipChecked) {
                    SharedPreferencesUtil.putBoolean("message_center_is_show_notifyTip", true);
                }
            }
            // All three must hold: the version changed, the tip was not dismissed, and
            // notifications are disabled. Any exception while checking hides the tip.
            return notifyTipChecked
                    && SharedPreferencesUtil.getBoolean("message_center_is_show_notifyTip", true)
                    && !NotificationManagerCompat.from(this).areNotificationsEnabled();
        }catch (Exception e){
            return false;
        }

    }

   private void scheduleRefreshTimeout(PullToRefreshListView listView) {
      // Example: a pull schedules the timeout at 0 ms, and EmptyStateTask reschedules it at 400
      // ms. The first run is cancelled and the spinner ends at 1400 ms.
      if (refreshRunnable == null) {
         refreshRunnable = new RefreshTimeoutTask(this, listView);
      } else {
         if (listView != null) {
            listView.removeCallbacks(refreshRunnable);
         }
      }
      if (listView != null) {
         listView.postDelayed(refreshRunnable, 1000);
      }
   }

   /**
    * Ends the pull spinner and does nothing when the list is null.
    */
   public static void completeRefresh(PullToRefreshListView listView) {
      if (listView != null) {
         listView.onRefreshComplete();
      }
   }

   @Override
   public void onTextScaleModeChanged() {
      TextScaleModeHelper.Companion.getInstance().getTextSizeScaleMode();
   }

   /** 有待提示的新消息且开启了提示音时播放提示音 */
   private void playPendingSound() {
      boolean soundEnabled = MSGWithDDUtil.getMSGSOUND();
      if (pendingSound && soundEnabled) {
         SoundPlayer.getInstance().playSound();
      }
      pendingSound = false;
   }

   /**
    * Sets pendingSound before refreshMessages, so the MessageRefreshTask posted next plays the
    * sound after the rows update.
    */
   private static class DDMessageTask implements Runnable {
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;

      DDMessageTask(MessageCenterMainActivityNew activity) {
         this.mainActivityReference = new WeakReference<>(activity);
      }

      public void run() {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity != null) {
            activity.pendingSound = true;
            activity.refreshMessages();
         }
      }
   }

   /**
    * Only redraws the list rows, and skips a page that is finishing or destroyed. Backgrounds keep
    * the mode read when the page was built.
    */
   private static class DeepDarkModeObserver implements Observer<Integer> {
      private WeakReference<MessageCenterMainActivityNew> activityWeakReference;

      DeepDarkModeObserver(MessageCenterMainActivityNew activity) {
         this.activityWeakReference = new WeakReference<>(activity);
      }

      @Override
      public void onChanged(Integer integer) {
         MessageCenterMainActivityNew activity = activityWeakReference.get();
         if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (activity.adapter != null) {
               activity.adapter.notifyDataSetChanged();
            }
         }
      }
   }


   /**
    * Copies firstModels into adapterModels under the page lock and refreshes with the empty view
    * allowed. It then sends the tip exposure if the tip shows on screen, then plays any pending
    * sound.
    */
   private static class MessageRefreshTask implements Runnable {
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;

      MessageRefreshTask(MessageCenterMainActivityNew activity) {
         this.mainActivityReference = new WeakReference<>(activity);
      }

      public void run() {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity == null) return;
         synchronized (activity) {
            activity.adapterModels.clear();
            activity.adapterModels.addAll(activity.firstModels);
            activity.refreshAdapter(true);
         }
         if (activity.shouldShowNotifyTip() && activity.isTipVisibleOnScreen(activity.tipLayout)) {
            JDMtaUtils.sendExposureData(activity, activity.getClass().getName(), "MessageCenter_Home", "",
                    "MyMessage_RemindLayerExpo", null, null, null, null);
         }
         activity.playPendingSound();
      }
   }

   /**
    * Null lists are stored as empty lists, so later size checks and header updates never see null.
    * A null upper-right entry leaves the previous one and the settings entry in place.
    */
   private static class TopDataUpdateTask implements Runnable {
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;
      private final List<TopIconEntity> topData;
      private final List<RotationMsg> rotations;
      private final BroadCast broadCast;
      private final UpperRightSetEntity upperRightSetEntity;
      private final String url;

      TopDataUpdateTask(MessageCenterMainActivityNew activity, List<TopIconEntity> topData, BroadCast broadCast, UpperRightSetEntity upperRightSetEntity, String url, List<RotationMsg> rotations) {
         this.mainActivityReference = new WeakReference<>(activity);
         this.topData = topData;
         this.broadCast = broadCast;
         this.upperRightSetEntity = upperRightSetEntity;
         this.url = url;
         this.rotations = rotations;
      }

      public void run() {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity == null) return;
         if (null == topData) {
            activity.topIcons = new ArrayList<>();
         } else {
            activity.topIcons = topData;
         }
         if (null == this.rotations) {
            activity.rotationMsgs = new ArrayList<>();
         } else {
            activity.rotationMsgs = this.rotations;
         }
         activity.broadCast = this.broadCast;
         if (null != this.upperRightSetEntity) {
            activity.upperRightSet = this.upperRightSetEntity;
            activity.rightSecondLayout.setVisibility(View.VISIBLE);
         }
         activity.bgPicUrl = this.url;
         // An empty or null background URL hides the picture together with its shadow.
         if (TextUtils.isEmpty(this.url)) {
            activity.bgPic.setVisibility(View.GONE);
            activity.bgShadow.setVisibility(View.GONE);
         } else {
            activity.bgPic.setVisibility(View.VISIBLE);
            activity.bgShadow.setVisibility(View.VISIBLE);
            activity.bgPic.setImageURI(this.url);
         }
         activity.refreshAdapter(false);
         activity.updateBoxBackground();
      }
   }

   /**
    * Shows or hides the empty view, then schedules the 1 s timeout so any pull spinner still
    * running ends.
    */
   private static class EmptyStateTask implements Runnable {
      private final boolean show;
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;

      EmptyStateTask(MessageCenterMainActivityNew activity, boolean show) {
         this.mainActivityReference = new WeakReference<>(activity);
         this.show = show;
      }

      public void run() {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity == null) return;
         if (show) {
            activity.noWifiView.setVisibility(View.VISIBLE);
         } else {
            activity.noWifiView.setVisibility(View.GONE);
         }
         activity.scheduleRefreshTimeout(activity.messageList);
      }
   }

   /**
    * Does what resetAndReload does, but it does not clear mIsDongDongRegistered and it requests
    * data even when signed out.
    */
   private static class ButtonClickTask implements Runnable {
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;

      ButtonClickTask(MessageCenterMainActivityNew activity) {
         this.mainActivityReference = new WeakReference<>(activity);
      }

      @Override
      public void run() {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity == null) return;
         activity.firstModels.clear();
         activity.refreshMessages();
         activity.requireLogin();
         activity.scheduleRefreshTimeout(activity.messageList);
         MessageCenterManager.getInstance().requestData(activity, activity.guideView, activity.clearIcon);
      }
   }

   private static class RefreshTask implements Runnable {
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;

      RefreshTask(MessageCenterMainActivityNew activity) {
         this.mainActivityReference = new WeakReference<>(activity);
      }

      @Override
      public void run() {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity == null) return;
         activity.messageList.onRefreshComplete();
      }
   }

   /**
    * A pull starts a request and schedules the timeout, so the spinner ends after 1 s even if no
    * reply ends it sooner.
    */
   private static class ActivityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;

      ActivityRefreshListener(MessageCenterMainActivityNew activity) {
         this.mainActivityReference = new WeakReference<>(activity);
      }

      @Override
      public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity == null) return;
         MessageCenterManager.getInstance().requestData(activity, activity.guideView, activity.clearIcon);
         activity.scheduleRefreshTimeout(activity.messageList);
      }
   }

   /**
    * Holds both the page and the list weakly. Once the page is collected it does nothing.
    */
   private static class RefreshTimeoutTask implements Runnable {
      private final WeakReference<MessageCenterMainActivityNew> mainActivityReference;
      private final WeakReference<PullToRefreshListView> mainListViewReference;

      RefreshTimeoutTask(MessageCenterMainActivityNew activity, PullToRefreshListView listView) {
         this.mainActivityReference = new WeakReference<>(activity);
         this.mainListViewReference = new WeakReference<>(listView);
      }

      public void run() {
         final MessageCenterMainActivityNew activity = this.mainActivityReference.get();
         if (activity == null) return;
         completeRefresh(mainListViewReference.get());
      }
   }
}
