/*
 * Drives the home screen: a column of function rows whose hint texts are rebuilt from device
 * state, an optional two-grid desktop panel of function cells, and a one-key check that sorts each
 * scan result into danger, optimize, save or done buckets, scores the device out of 100 and offers
 * to optimize. The constructor hands the six shared result lists to an OptimizeStats listener,
 * starts background report threads and sends a launcher shortcut once; initView then builds the
 * rows and grids. inflateCheckViews must run before anything touches the check screen, because the
 * score text, result adapter and check buttons stay null until then. onScanDone classifies
 * scanResults, refreshes the tips, recomputes the score and stores it, while onActivityResult,
 * updateResultView and moveToDone move holders into the done list and rebuild the flattened
 * adapter list. The many static methods taking a MainView let listener, handler and task classes
 * elsewhere read and change this view's private state.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BatteryEventReceiver;
import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.BatteryManagerActivity;
import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.MarketActivity;
import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.SMSChargeCheckActivity;
import com.tencent.qqpimsecure.ui.activity.ScreenShotActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.ui.activity.SplashActivity;
import com.tencent.qqpimsecure.ui.activity.SyncAssistantActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.ui.activity.VirusScanActivity;
import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.ui.activity.PluginActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.ProgressBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.desktop.DesktopLayout;
import com.tencent.qqpimsecure.uilib.view.desktop.DesktopPanel;
import com.tencent.qqpimsecure.uilib.view.desktop.DesktopView;
import com.tencent.qqpimsecure.uilib.view.desktop.EasingType;
import com.tencent.qqpimsecure.uilib.view.desktop.ExpoInterpolator;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.TMSApplication;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.BatteryInfoManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;
import com.tencent.tmsecure.service.manager.PackageChangedManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.service.manager.UpdateManager;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.AddItemRunnable;
import unnamed.AlphaInAnimListener;
import unnamed.AlphaOutListener;
import unnamed.OneKeyChecker;
import unnamed.AppDataManager;
import unnamed.AppInfoConverter;
import unnamed.BatteryManagerClickListener;
import unnamed.BatteryManagerDao;
import unnamed.BlackLayoutClickListener;
import unnamed.BootOptimizeUtil;
import unnamed.CallLogQuery;
import unnamed.CancelDialogClickListener;
import unnamed.CancelPasswordListener;
import unnamed.CancelTokenUpdateListener;
import unnamed.CheckDoneBackClickListener;
import unnamed.CheckStore;
import unnamed.ConditionalCancelListener;
import unnamed.DangerItemRunnable;
import unnamed.DateFormatter;
import unnamed.DesktopPanelListener;
import unnamed.DeviceProfiles;
import unnamed.FirstGridLongClickListener;
import unnamed.ForgotPasswordListener;
import unnamed.HelpClickListener;
import unnamed.HideViewAnimationListener;
import unnamed.InstallClickListener;
import unnamed.InterruptCenterClickListener;
import unnamed.ItemClickListener;
import unnamed.ItemId;
import unnamed.ItemsRefreshRunnable;
import unnamed.TokenInstallLaterListener;
import unnamed.CheckResultItem;
import unnamed.Logger;
import unnamed.MTokenInstaller;
import unnamed.MainViewMessageHandler;
import unnamed.MainViewRefreshHandler;
import unnamed.MainViewTaskHandler;
import unnamed.MarketClickListener;
import unnamed.NetworkDataManager;
import unnamed.NetworkUtil;
import unnamed.OptimizeButtonClickListener;
import unnamed.OptimizeRunnable;
import unnamed.OptimizeStats;
import unnamed.PermissionControlClickListener;
import unnamed.DismissOnClickListener;
import unnamed.SendPasswordListener;
import unnamed.UnlockPasswordListener;
import unnamed.PickproofManager;
import unnamed.ProductConfig;
import unnamed.ProductConstants;
import unnamed.QuickOptimizeClickListener;
import unnamed.ReportChannelInfoTask;
import unnamed.ReportSoftUsageTask;
import unnamed.RescanCancelListener;
import unnamed.ResetCheckAnimationListener;
import unnamed.ResultDoneClickListener;
import unnamed.ResultFadeOutListener;
import unnamed.SMSQuery;
import unnamed.ScaleOutListener;
import unnamed.ScanBackClickListener;
import unnamed.ScanCancelListener;
import unnamed.ScanEngineCallback;
import unnamed.ScanResultAdapter;
import unnamed.ScanResultHandler;
import unnamed.ScanStartRunnable;
import unnamed.ScoreUpdateRunnable;
import unnamed.ScreenDensity;
import unnamed.ScreenShotClickListener;
import unnamed.SecondGridLongClickListener;
import unnamed.SecureSpaceBackListener;
import unnamed.SecureSpaceClient;
import unnamed.SecureSpaceDialogs;
import unnamed.ServiceFacade;
import unnamed.SetPasswordClickListener;
import unnamed.SettingStore;
import unnamed.ShowMessageRunnable;
import unnamed.ShowUpdatingRunnable;
import unnamed.SinglePasswordVisibilityListener;
import unnamed.SlideUpAnimationListener;
import unnamed.SoftwareCenterClickListener;
import unnamed.StartClickListener;
import unnamed.StatReporter;
import unnamed.SwitchViewAnimationListener;
import unnamed.SysSettingClickListener;
import unnamed.SystemOptimizeClickListener;
import unnamed.TitleRefreshTask;
import unnamed.ToastUtil;
import unnamed.UpdateCheckCallback;
import unnamed.UpdateEngineCallback;
import unnamed.UpdateTokenClickListener;
import unnamed.VerifyPasswordListener;
import unnamed.VirusScanClickListener;

/**
 * Both desktop grids register this view as their item-click listener, so every grid tap lands in
 * onItemClick, which picks the action from the function id stored on the tapped cell.
 */
public class MainView extends BaseView implements AdapterView.OnItemClickListener {
    /**
     * These five static flags are shared by every instance. onActivityResult clears one per
     * request code (1 rubbishFlag, 2 chargeFlag, 4 dialogFlag, 5 networkSettingFlag, 6 scanFlag),
     * and setChargeFlag and setScanFlag set two of them from outside.
     */
    public static boolean networkSettingFlag;
    public static boolean dialogFlag;
    public static boolean scanFlag;
    public static boolean rubbishFlag = false;
    public static boolean chargeFlag = false;
    private TextView checkDoneTipsTitle;
    private TextView checkDoneTipsBody;
    private TextView checkBeforeTitleUpBefore;
    private TextView checkBeforeTitleUpTime;
    private TextView checkBeforeTitleUpMiddle;
    private TextView checkBeforeTitleUpScore;
    private TextView checkBeforeTitleUpAfter;
    private TextView checkBeforeTitleDown;
    private ButtonView checkButton;
    private LinearLayout scoreLayout;
    private TextView scoreText;
    private TextView checkInfo;
    private LinearLayout checkingCancelLayout;
    private LinearLayout checkDoneFinishLayout;
    private LinearLayout checkDoneOptimizationLayout;
    private ButtonView checkDoneOptimizationButton;
    private ButtonView checkDoneBackButton;
    private ButtonView checkDoneFinishButton;
    private ButtonView checkingCancelButton;
    private ViewStub checkStub;
    private ListView checkBodyList; // 主界面listview
    /**
     * Built by inflateCheckViews over the allItems list object itself, so the result list shows
     * whatever allItems holds after notifyDataSetChanged; null before inflation.
     */
    private ScanResultAdapter mainAdapter;
    /**
     * The two grids and their adapters are created in initView only when simpleMode is false; in
     * simple mode they stay null, and onResume skips its grid calls under the same flag.
     */
    private DesktopView gridView;
    private DesktopView gridBarView;
    private DesktopAdapter gridAdapter;
    private DesktopAdapter gridBarAdapter;
    private WindowManager windowManager;
    private DesktopLayout desktopLayout;
    private LinearLayout animLayout;
    private View panelHandle;
    /**
     * One PanelHandle per view, handed out by getPanelHandle so every caller shares the same
     * attach and detach state.
     */
    private PanelHandle panelState = new PanelHandle();
    private DesktopPanel bottomPanel;
    private LinearLayout nineBoxLayout;
    private ImageView blackLayout;
    /**
     * Written by startCheck (true), setCheckRunning and setOptimizing, so checking and optimizing
     * share this one flag.
     */
    private boolean checkRunning;
    /**
     * True once onScanDone has run, and handleBack then hides the result instead of passing the
     * key on; setCheckState can reset it.
     */
    private boolean checkDone;
    /**
     * True from onResume to onPause. isActive returns it and isScanStopped its negation, so
     * isScanStopped is already true before the first onResume.
     */
    private boolean resumed;
    /**
     * Progress counter kept for outside code through setProgressValue, addProgress and
     * getProgressValue; nothing here bounds it.
     */
    private int progressValue;
    /**
     * Fresh listener objects are created on each non-simple onResume and removed in onPause, so
     * the engine holds only the ones from the current resume.
     */
    private IAresEngineListener callListener;
    private IAresEngineListener smsListener;
    /**
     * Created anew by each showCancelScanDialog call; onScanDone dismisses it if the scan finishes
     * while it is still showing.
     */
    private Dialog cancelDialog;
    /**
     * One dialog shared by startOptimizeAll, handleDangerItem and processOptimizeItem: whichever
     * runs first creates it, and the latter two replace its cancel listener on every call.
     */
    private Dialog optimizeDialog;
    private Dialog promptDialog;
    private Dialog updateDialog;
    private String virusScanText;
    private String rubbishScanText;
    /**
     * Created on the first onResume and then reused, so the removeCallbacks in onPause matches the
     * very instance that was posted.
     */
    private Runnable resumeRunnable;
    private LinearLayout titleLayout;
    private LinearLayout titleTextLayout;
    private LinearLayout bottomLayout;
    private LinearLayout titleLineBottom;
    /**
     * Display height in pixels minus 25, set in initView; animateCheckingStart subtracts the five
     * height codes and the title height from it to get slideOffset.
     */
    private int screenHeight;
    private int heightCodeL;
    private int heightCodeM;
    private int heightCodeN;
    private int heightCodeO;
    private int heightCodeP;
    /**
     * checkLayoutHeight and slideOffset are measured in animateCheckingStart and read again by
     * animateToBeforeCheck, so the return animation mirrors the outgoing one; both are 0 until the
     * first check animation.
     */
    private int checkLayoutHeight;
    private int slideOffset;
    private LinearLayout checkingLayout;
    private RelativeLayout checkingBody;
    private ScrollView checkBeforeScroll;
    private LinearLayout checkBeforeTemp;
    private ProgressBarView progressBar;
    private LinearLayout checkBeforeBody;
    private LinearLayout checkOperationLayout;
    private LinearLayout checkDoneTipsLayout;
    /**
     * Title level from 1 to 3, read and written through getTitleLevel and setTitleLevel; starts at
     * 1.
     */
    private byte checkStage = 1;
    /**
     * These six lists are handed by reference to optimizeListener in the constructor, and allItems
     * also to mainAdapter, so they are only cleared or changed in place; assigning a new list
     * would cut those links.
     */
    private ArrayList<CheckResultItem> allItems = new ArrayList<CheckResultItem>();
    /**
     * Raw results of the last check, each carrying a kind and a value. classifyScanResults sorts
     * them into the buckets and setScore scores them by kind, so both read this list rather than
     * the buckets.
     */
    private ArrayList<CheckResultItem> scanResults = new ArrayList<CheckResultItem>();
    private ArrayList<CheckResultItem> dangerItems = new ArrayList<CheckResultItem>(); //危险
    private ArrayList<CheckResultItem> optimizeItems = new ArrayList<CheckResultItem>(); // 卡
    private ArrayList<CheckResultItem> saveItems = new ArrayList<CheckResultItem>(); // OK
    private ArrayList<CheckResultItem> doneItems = new ArrayList<CheckResultItem>(); // DONE
    /**
     * Function rows of the home screen. Each entry's itemId doubles as the row's view id and as
     * the type findItemByType searches for when a hint is stored.
     */
    private List<ItemId> mainItems = new ArrayList<ItemId>();
    /**
     * Last computed check score: 100 until setScore runs, then kept within 0 to 100.
     */
    private int checkScore = 100;
    private boolean viewInflated = false;
    private boolean busy = false;
    private Handler handler = new Handler();
    /**
     * True while the desktop panel is closed. showBlackLayout and hideCheckDoneView each flip it
     * rather than set it, so their calls must alternate; updateEnabledState, handleBack and
     * isEditMode read it.
     */
    private boolean panelClosed = true;
    private boolean cancelRequested = false;
    /**
     * Three drag bookkeeping values, -1 until outside code stores real ones through setDragX,
     * setDragY and setSecondDragY.
     */
    private int selectedPosition = -1;
    private int lastHeight = -1;
    private int targetPosition = -1;
    /**
     * Read once when the view is built. Simple mode hides the desktop panel parts, builds no
     * grids, skips the battery receiver and engine listeners in onResume, and makes the network
     * row show Wi-Fi tips.
     */
    private boolean simpleMode = ProductConfig.getInstance().getTabMode() == ProductConfig.TabMode.SIMPLE;
    /**
     * Each handler gets this view at construction. desktopHandler receives empty message 0 after a
     * grid badge or new mark changes, and hintHandler receives message 0 after a battery change.
     */
    private Handler checkHandler = new ScanResultHandler(this);
    private Handler optimizeHandler = new MainViewTaskHandler(this);
    private Handler desktopHandler = new MainViewRefreshHandler(this);
    private Handler hintHandler = new MainViewMessageHandler(this);
    /**
     * One click listener handed to ScanResultAdapter, so every result row reports back to this
     * view.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private OptimizeManager optimizeManager = ManagerCreator.getManager(OptimizeManager.class);
    /**
     * Engine that onResume adds the call and SMS listeners to and onPause removes them from.
     */
    private IAresEngine aresEngine = ManagerCreator.getManager(AresEngineManager.class).getAresEngine();
    /**
     * Battery state source read by updateBatteryHint: save mode, charging, mode type and the last
     * charge time and percent.
     */
    private BatteryManagerDao batteryState = ServiceFacade.getCacheStore();
    /**
     * Checker built with checkHandler, a ScanResultHandler on this view; onPause disables it and
     * onDestroy marks it cancelled.
     */
    private OneKeyChecker optimizationManager = new OneKeyChecker(mContext, checkHandler);
    /**
     * Stats listener built with optimizeHandler; the constructor registers it for package changes
     * and gives it the six result lists.
     */
    private OptimizeStats optimizeListener = new OptimizeStats(mContext, optimizeHandler);
    private PackageChangedManager packageChangedManager = ManagerCreator.getManager(PackageChangedManager.class);
    /**
     * Check record store: lastScore is read from it at construction, and saveLastCheckStation
     * writes the score and danger count back after each check or change.
     */
    private CheckStore checkStation;
    private int lastScore;
    private int randomOffset;
    /**
     * Reused for every secure-space tap in onItemClick; its dialogView and passwordInput fields
     * are replaced on each tap that needs a password.
     */
    private SecureSpaceDialogs secureSpaceLauncher;
    private SettingStore preferenceStore;
    /**
     * Created once here, registered on each non-simple onResume and unregistered on onPause.
     */
    private BatteryReceiver batteryReceiver;

    /**
     * Field initializers have run by the time the body starts, so the managers, handlers and lists
     * already exist; the body wires the stats listener, loads the last score, starts reports and
     * may send the shortcut.
     */
    public MainView(Context context) {
        super(context);
        // This registration is undone only in onDestroy, so a view that is never destroyed keeps
        // its listener registered.
        packageChangedManager.addListener(optimizeListener);
        Logger.debug("OptimizationUtil", "OptimizationUtil initData addListener ");
        // The listener gets the very list objects this view renders, so its package-change
        // handling and this view's buckets stay in step.
        optimizeListener.setAllItems(allItems);
        optimizeListener.setDangerItems(dangerItems);
        optimizeListener.setDoneItems(doneItems);
        optimizeListener.setOptimizeItems(optimizeItems);
        optimizeListener.setScanResults(scanResults);
        optimizeListener.setSaveItems(saveItems);
        checkStation = ServiceFacade.getSmslogManager();
        // Starts as the stored score from the previous check, so getScore has a value before any
        // check in this session.
        lastScore = checkStation.getLastScore();
        // Math.random() lies in [0, 1), times 2 lies in [0, 2), and the int cast truncates, so the
        // result is 0 or 1 with about equal chance.
        randomOffset = (int) (Math.random() * 2.0);
        secureSpaceLauncher = new SecureSpaceDialogs(mContext);
        preferenceStore = ServiceFacade.getSettings();
        batteryReceiver = new BatteryReceiver();
        String channelId = TMSApplication.getStrFromEnvMap("channel");
        // bExistChannel is true only for a non-empty channel string that is neither of the two
        // literal ids compared here.
        boolean bExistChannel = !TextUtils.isEmpty(channelId) && !channelId.equals("111111")
                && !channelId.equals("999999");
        // A new report thread starts on every construction until the settings say the channel was
        // reported.
        if (!preferenceStore.isChannelReported()) {
            new Thread(new ReportChannelInfoTask(this, bExistChannel)).start();
        }
        // Usage is reported at most once per calendar day by comparing today with the stored
        // report time; a stored time of 0 falls in 1970, which is never today, so a report is
        // sent.
        long dwDate = preferenceStore.getReportUsageInfoTime();
        if (!DateFormatter.isSameDay(new Date(), new Date(dwDate))) {
            new Thread(new ReportSoftUsageTask(this)).start();
        }
        // The shortcut is sent only when the device profile allows updates and the settings do not
        // yet mark it installed; the mark is written right after the broadcast, so later
        // constructions skip it even if the launcher ignored the broadcast.
        if (DeviceProfiles.getProfile().allowsUpdate() && !preferenceStore.isShortcutInstalled()) {
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherIntent.setClass(mContext, SplashActivity.class);
            Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(R.string.app_name));
            // duplicate=false asks the launcher not to add a second icon when one with this name
            // already exists.
            shortCutIntent.putExtra("duplicate", false);
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(mContext, R.drawable.icon));
            mContext.sendBroadcast(shortCutIntent);
            preferenceStore.markShortcutInstalled(true);
        }
    }

    /**
     * Fades the dim overlay in over 200 ms and keeps it shown through fill-after, routes taps on
     * it to BlackLayoutClickListener, then flips panelClosed and reapplies the enabled state of
     * the rows and check button.
     */
    public static void showBlackLayout(MainView view) {
        view.blackLayout.clearAnimation();
        view.blackLayout.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setDuration(200L);
        view.blackLayout.startAnimation(alphaAnimation);
        view.blackLayout.setOnClickListener(new BlackLayoutClickListener(view));
        // A toggle, not an assignment: calling this twice without hideCheckDoneView in between
        // leaves panelClosed where it started.
        view.panelClosed = !view.panelClosed;
        view.updateEnabledState();
    }

    /**
     * Returns the same three function ids that initView and onResume mark as new; the view
     * argument is not read.
     */
    public static int[] getNewFeatureIds(MainView view) {
        return new int[]{216, 215, 218};
    }

    /**
     * Reports statistic 31, shows the progress dialog with the optimize-all message, clears the
     * program, memory, rubbish and charge results in optimizeListener, then runs OptimizeRunnable
     * on a new thread.
     */
    public static void startOptimizeAll(MainView view) {
        StatReporter.getInstance().report(31);
        // The dialog and its ScanCancelListener are set up only when no dialog exists yet; if
        // handleDangerItem or processOptimizeItem created it first, the cancel listener they set
        // stays in place.
        if (view.optimizeDialog == null) {
            view.optimizeDialog = new Dialog(view.mContext);
            view.optimizeDialog.setTitle(R.string.one_key_optimizationing);
            view.optimizeDialog.addProgressDialog();
            view.optimizeDialog.setOnCancelListener(new ScanCancelListener(view));
        }
        String msg = view.mContext.getString(R.string.optimize_all_ing);
        view.optimizeDialog.setMessage(msg);
        view.optimizeDialog.show();
        // Results are reset before the worker starts, so the counts it produces cover this run
        // only.
        view.optimizeListener.resetProgramResult();
        view.optimizeListener.resetMemoryResult();
        view.optimizeListener.resetRubbishResult();
        view.optimizeListener.resetChargeResult();
        new Thread(new OptimizeRunnable(view)).start();
    }

    /**
     * Needs inflateCheckViews to have run, since clearResults notifies mainAdapter; the checker it
     * starts was built with checkHandler.
     */
    public static void startCheck(MainView view) {
        view.checkRunning = true;
        // Lists are emptied before the scan starts, so results of an earlier check are not merged
        // with the new ones.
        view.clearResults();
        view.optimizationManager.startScan();
    }

    /**
     * Builds the free-memory hint for row type 3 and stores it in that row's tag. Nothing is drawn
     * until refreshMainItems renders the tag as HTML, which is why the low band wraps the value in
     * a font color tag.
     */
    public static void updateMemoryHint(MainView view) {
        long totalRam = view.optimizeManager.getTotalMemery();
        // Free memory times 1000 divided by total, in long arithmetic, gives tenths of a percent
        // truncated, and dividing by 10 gives a percent with one decimal. Example: free 299, total
        // 1000 gives 299000 / 1000 = 299, so 29.9. A total of 0 throws ArithmeticException from
        // the long division.
        float memoryPercentage = view.optimizeManager.getFreeMemery() * 1000L / totalRam / 10.0f;
        String hint;
        // Bands: under 30 warns and asks to optimize now, 30 to under 60 says optimizable, 60 and
        // above says good. Example: 29.9 takes the first band, 30.0 the second.
        if (memoryPercentage < 30.0f) {
            hint = view.mContext.getString(R.string.notice)
                    + view.mContext.getString(R.string.memory_free_only);
            hint += "<font color=\"#fd5f5f\">" + memoryPercentage + "%</font>,";
            hint += view.mContext.getString(R.string.optimize_now);
        } else if (memoryPercentage < 60.0f) {
            hint = view.mContext.getString(R.string.memory_free) + memoryPercentage;
            hint += "%,";
            hint += view.mContext.getString(R.string.optimizeable);
        } else {
            hint = view.mContext.getString(R.string.memory_free) + memoryPercentage;
            hint += "%,";
            hint += view.mContext.getString(R.string.LIANG_HAO);
        }
        // A row left out by the density checks or the device profile gives null, and the hint is
        // then dropped.
        ItemId temp = view.findItemByType(3);
        if (temp != null) {
            temp.tag = hint;
        }
    }

    /**
     * Returns -1 for a date of 0, otherwise the day count from OneKeyChecker.daysSince.
     */
    public static int daysSince(MainView view, long date) {
        int days;
        if (date == 0L) {
            days = -1;
        } else {
            // The current time goes first and the stored date second.
            days = (int) OneKeyChecker.daysSince(System.currentTimeMillis(), date);
        }
        return days;
    }

    /**
     * Linear search returning the first row whose itemId matches; null when initView or the device
     * profile left that row out.
     */
    private ItemId findItemByType(int type) {
        for (Iterator<ItemId> iterator = mainItems.iterator(); iterator.hasNext();) {
            ItemId temp = iterator.next();
            if (temp.itemId == type) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Sets the badge number on a function cell and asks desktopHandler to redraw; when neither
     * grid holds the id, nothing is sent.
     */
    private void setItemNumber(int pid, int number) {
        // The bar grid is searched first, so if both grids held the same id only the bar's cell
        // would be updated.
        DesktopAdapter.FunctionModel model = gridBarAdapter.getModelById(pid);
        if (model == null) {
            model = gridAdapter.getModelById(pid);
        }
        if (model != null) {
            model.setNumber(number);
            desktopHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the battery row hint and stores it in the tag of row type 10. With save mode off a
     * fixed text is used; otherwise charging wins over everything, and then the mode type and
     * battery level choose the text.
     */
    public static void updateBatteryHint(MainView view) {
        String currentHint;
        if (view.batteryState.isSaveModeOn()) {
            // The level comes from BatteryEventReceiver's static field, so it is only as fresh as
            // that receiver's last update.
            int batteryPercent = BatteryEventReceiver.batteryLevel;
            int chargePercent = view.batteryState.getLastChargedPercent();
            // True when the last charge time is more than an hour (3,600,000 ms) away from now in
            // either direction.
            boolean isChargeComplete = Math.abs(view.batteryState.getLastChargeTime() - System.currentTimeMillis()) > 3600000L;
            double allHours = ManagerCreator.getManager(BatteryInfoManager.class)
                    .getContinueRemainHours(view.batteryState.getCurrentMode());
            // Hours left for the current mode scaled by the level. Example: 10 hours at 45% gives
            // 4.5 hours, formatted by CheckStore.formatHours.
            String remainTime = CheckStore.formatHours(view.mContext, allHours * batteryPercent / 100.0);
            // Charging is tested first, so the charging text shows whatever the mode and level.
            if (view.batteryState.isCharging()) {
                currentHint = view.mContext.getString(R.string.hint_power_changing_text);
            } else if (view.batteryState.getModeType() == 0 && batteryPercent >= 20) {
                if (isChargeComplete && view.batteryState.getLastChargeTime() > 0L) {
                    currentHint = String.format(view.mContext.getString(R.string.hint_main_power_go_on_text),
                            batteryPercent + "%", chargePercent + "%");
                } else {
                    currentHint = String.format(view.mContext.getString(R.string.hint_main_current_power_text),
                            batteryPercent + "%");
                }
            } else if (view.batteryState.getModeType() == 0 && batteryPercent >= 5) {
                // Mode 0 below 20% suggests the strong save mode; the 5 to 19 and 0 to 4 bands
                // build the same text.
                currentHint = String.format(view.mContext.getString(R.string.hint_main_power_suggest_text),
                        batteryPercent + "%",
                        view.mContext.getString(R.string.battery_savemode_strong)
                                + view.mContext.getString(R.string.mode));
            } else if (view.batteryState.getModeType() == 0 && batteryPercent >= 0) {
                currentHint = String.format(view.mContext.getString(R.string.hint_main_power_suggest_text),
                        batteryPercent + "%",
                        view.mContext.getString(R.string.battery_savemode_strong)
                                + view.mContext.getString(R.string.mode));
            } else if (view.batteryState.getModeType() == 1 && batteryPercent >= 20) {
                // Mode 1 at 20% or more suggests the common save mode instead.
                currentHint = String.format(view.mContext.getString(R.string.hint_main_power_suggest_text),
                        batteryPercent + "%",
                        view.mContext.getString(R.string.battery_savemode_common)
                                + view.mContext.getString(R.string.mode));
            } else if (view.batteryState.getModeType() == 1 && batteryPercent >= 5) {
                // Mode 1 from 5 to 19%: unlike mode 0, the second placeholder is the remaining
                // time, not the last charged percent.
                if (isChargeComplete && view.batteryState.getLastChargeTime() > 0L) {
                    currentHint = String.format(view.mContext.getString(R.string.hint_main_power_go_on_text),
                            batteryPercent + "%", remainTime);
                } else {
                    currentHint = String.format(view.mContext.getString(R.string.hint_main_current_power_text),
                            batteryPercent + "%");
                }
            } else if (view.batteryState.getModeType() == 1 && batteryPercent >= 0) {
                // Mode 1 below 5% shows the no-power text.
                currentHint = String.format(view.mContext.getString(R.string.hint_main_no_power_text),
                        batteryPercent + "%");
            } else {
                // Any other mode type, or a negative level, leaves the hint empty.
                currentHint = "";
            }
        } else {
            currentHint = view.mContext.getString(R.string.hint_battery_save_off_text);
        }
        Logger.debug("mainview", "batteryInfo::" + currentHint);
        // The battery row exists only on 1.5x and 2.0x density and after the profile filter;
        // without it the hint is discarded.
        ItemId batteryItem = view.findItemByType(10);
        if (null != batteryItem) {
            Logger.debug("mainview", "setContent");
            batteryItem.tag = currentHint;
        }
    }

    /**
     * Installs a fresh UpdateCheckCallback for this holder before each request, replacing any
     * callback an earlier call left on the shared manager.
     */
    public static void checkSoftUpdate(MainView view, CheckResultItem holder) {
        UpdateManager manager = ManagerCreator.getManager(UpdateManager.class);
        manager.setCheckListener(new UpdateCheckCallback(view, holder));
        manager.checkSoftUpdate();
    }

    /**
     * checkInfo exists only after inflateCheckViews.
     */
    public static void setCheckInfo(MainView view, String info) {
        view.checkInfo.setText(info);
    }

    /**
     * Rebuilds the flattened adapter list as four sections in fixed order: danger, optimize, done,
     * save. Each non-empty section gets a header holder whose type is the section code and whose
     * value is the item count. Empty sections get no header. Example: 2 danger, 0 optimize, 1 done
     * and 3 save give 3 + 0 + 2 + 4 = 9 entries. Pass clean=false only when allItems is already
     * empty, or sections are appended twice.
     */
    private void refreshItemList(boolean clean) {
        // removeAll with the list itself empties it while keeping the same object the adapter and
        // listener hold.
        if (clean) {
            allItems.removeAll(allItems);
        }
        // The danger section comes first, under header type 1.
        int optSize = dangerItems.size();
        if (optSize > 0) {
            CheckResultItem holder = new CheckResultItem();
            holder.type = 1;
            holder.value = optSize;
            allItems.add(holder);
            for (int i = 0; i < optSize; i++) {
                allItems.add(dangerItems.get(i));
            }
        }
        // The optimize section follows, under header type 7.
        int unDoSize = optimizeItems.size();
        if (unDoSize > 0) {
            CheckResultItem holder = new CheckResultItem();
            holder.type = 7;
            holder.value = unDoSize;
            allItems.add(holder);
            for (int i = 0; i < unDoSize; i++) {
                allItems.add(optimizeItems.get(i));
            }
        }
        // The done section uses header type 19; the save section after it uses header type 34.
        optSize = doneItems.size();
        if (optSize > 0) {
            CheckResultItem holder = new CheckResultItem();
            holder.type = 19;
            holder.value = optSize;
            allItems.add(holder);
            for (int i = 0; i < optSize; i++) {
                allItems.add(doneItems.get(i));
            }
        }
        optSize = saveItems.size();
        if (optSize > 0) {
            CheckResultItem holder = new CheckResultItem();
            holder.type = 34;
            holder.value = optSize;
            allItems.add(holder);
            for (int i = 0; i < optSize; i++) {
                allItems.add(saveItems.get(i));
            }
        }
        // One notify after all sections, so the list redraws once.
        mainAdapter.notifyDataSetChanged();
        Logger.debug("OptimizationUtil", "OptimizationUtil notifyDataSetChanged ");
        // Bucket sizes may have changed, so the optimize button visibility is recomputed on every
        // rebuild.
        updateOptimizeButton();
    }

    /**
     * Picks one of three statistic ids by screen density: index 0 for 1.5x or 2.0x, 1 for 1.0x, 2
     * for 0.75x. Other densities, or a chosen entry of -1, report nothing. Example: {44, 56, 66}
     * on a 1.0x screen reports 56.
     */
    private void reportStatistics(int[] statistics) {
        int statisticsIndex;
        // 按密度统计
        if (ScreenDensity.isDensityScale150() || ScreenDensity.isDensityScale200()) {
            statisticsIndex = statistics[0];
        } else if (ScreenDensity.isDensityScale100()) {
            statisticsIndex = statistics[1];
        } else if (ScreenDensity.isDensityScale075()) {
            statisticsIndex = statistics[2];
        } else {
            statisticsIndex = -1;
        }
        if (statisticsIndex != -1) {
            StatReporter.getInstance().report(statisticsIndex);
        }
    }

    /**
     * Acts only on the first danger item with type 4 (a kind-5 value above 7) and returns
     * whether one existed. Later matches need another call.
     */
    public static boolean handleDangerItem(MainView view, String optString, boolean clean) {
        boolean found = false;
        // Danger items are scanned in list order and entries of other types are skipped.
        for (int i = 0; i < view.dangerItems.size(); i++) {
            CheckResultItem temp = view.dangerItems.get(i);
            if (temp.type != 4) {
                continue;
            }
            found = true;
            // Reuses the shared optimize dialog, creating it only if no earlier path has.
            if (view.optimizeDialog == null) {
                view.optimizeDialog = new Dialog(view.mContext);
                view.optimizeDialog.setTitle(R.string.one_key_optimizationing);
                view.optimizeDialog.addProgressDialog();
            }
            // The cancel listener is replaced on every call, so cancelling follows the clean flag
            // passed this time.
            view.optimizeDialog.setOnCancelListener(new ConditionalCancelListener(view, clean));
            ((Activity) view.mContext).runOnUiThread(new ShowMessageRunnable(view, optString));
            // The work runs on a new thread for the matched holder, while the message is posted
            // through runOnUiThread, so this method may be called from any thread.
            new Thread(new DangerItemRunnable(view, temp)).start();
            break;
        }
        return found;
    }

    /**
     * Runs when the scan ends: switches the check screen to its done state, sorts and scores the
     * results, stores the score and the check time, and closes a cancel dialog that is still open.
     */
    public static void onScanDone(MainView view) {
        view.checkDone = true;
        ToastUtil.showLongText(view.mContext, view.getResources().getString(R.string.scan_tip_done));
        view.checkingCancelLayout.setVisibility(View.GONE);
        view.checkDoneFinishLayout.setVisibility(View.GONE);
        view.checkDoneOptimizationLayout.setVisibility(View.VISIBLE);
        // classifyScanResults right below rebuilds the list and calls updateOptimizeButton again
        // with the new buckets, which sets the final visibility.
        view.updateOptimizeButton();
        // Must come before updateCheckDoneTips, which reads the bucket sizes.
        view.classifyScanResults();
        view.checkOperationLayout.setVisibility(View.GONE);
        view.checkDoneTipsLayout.setVisibility(View.VISIBLE);
        view.updateCheckDoneTips();
        // setScore then saveLastCheckStation: the stored score must be the one just computed.
        view.setScore();
        view.saveLastCheckStation();
        ServiceFacade.getSmslogManager().setLastCheckTime(System.currentTimeMillis());
        if (view.cancelDialog != null && view.cancelDialog.isShowing()) {
            view.cancelDialog.dismiss();
        }
        // stopCheckAndDisableScore turns the score area off; it is turned back on here once
        // results exist.
        view.scoreLayout.setClickable(true);
        view.scoreLayout.setEnabled(true);
    }

    /**
     * Row type 1 hint: simple mode asks the checker for Wi-Fi tips, otherwise network tips; the
     * hint is the first two strings joined.
     */
    public static void updateNetworkHint(MainView view) {
        ItemId networkItem = view.findItemByType(1);
        String[] network;
        if (view.simpleMode) {
            network = view.optimizationManager.getWifiTips();
        } else {
            network = view.optimizationManager.getNetworkTips();
        }
        // Fewer than two strings, or no network row, leaves the previous hint in place.
        if (network != null && network.length >= 2 && networkItem != null) {
            networkItem.tag = network[0] + network[1];
        }
    }

    public static void updateMarketHint(MainView view) {
        ItemId marketItem = view.findItemByType(7);
        if (null != marketItem) {
            marketItem.tag = view.mContext.getString(R.string.hint_market_message);
        }
    }

    /**
     * Row type 6 hint from the free share of internal plus external storage, and when space is
     * ample, the number of installed apps that AppInfoConverter keeps.
     */
    public static void updateSoftwareHint(MainView view) {
        ItemId mysoftItem = view.findItemByType(6);
        if (null != mysoftItem) {
            NetworkUtil.SizeInfo value1 = new NetworkUtil.SizeInfo();
            NetworkUtil.SizeInfo value2 = new NetworkUtil.SizeInfo();
            NetworkUtil.readInternal(value1);
            NetworkUtil.readExternal(value2);
            // Share = (free internal + free external) / (total internal + total external).
            // Example: 200 of 1000 and 100 of 1000 give 300 / 2000 = 0.15, below 0.3, so the
            // low-space text. If all four values are 0 the double division gives NaN, the
            // comparison is false and the large-space text is used.
            double d1 = (double) value1.available + value2.available;
            double d2 = value1.total;
            double d3 = d1 / (value2.total + d2);
            // Percent format with at least two decimals, so 0.3 prints as 30.00% in an English
            // locale.
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(2);
            int cacheSize = AppInfoConverter.filterApps(ManagerCreator.getManager(SoftwareManager.class)
                    .getAllInstalledApp(1, true, true, false, 0), false).size();
            // The low-space text gets 1 and the 30% threshold; the large-space text gets the app
            // count.
            mysoftItem.tag = d3 < 0.3
                    ? String.format(view.mContext.getString(R.string.hint_mysoftware_memory_small),
                    Integer.valueOf(1), nf.format(0.3))
                    : String.format(view.mContext.getString(R.string.hint_mysoftware_memory_large),
                    Integer.valueOf(cacheSize));
        }
    }

    public static void updateSettingHint(MainView view) {
        ItemId settingItem = view.findItemByType(8);
        if (null != settingItem) {
            settingItem.tag = view.mContext.getString(R.string.hint_setting_message);
        }
    }

    /**
     * Row type 5 hint: hint_virus_safe_message needs both a whole scan within a week count of 1
     * and a nonzero virus database update time; anything else gives the danger message.
     */
    public static void updateVirusHint(MainView view) {
        ItemId virusItem = view.findItemByType(5);
        if (null != virusItem) {
            // Elapsed milliseconds divided by 604,800,000 (one week) in long arithmetic,
            // truncated. Example: 10 days = 864,000,000 ms gives 1, within the limit; 14 days
            // gives 2. A missing scan time reads as -1, so the difference is about the whole
            // current time and the week count is large.
            long weeks = (System.currentTimeMillis()
                    - ServiceFacade.getFileManager().preferences.getLong("last_time_of_whole_scan", -1L)) / 604800000L;
            boolean virusDbUpdated = ServiceFacade.getFileManager().preferences.getLong("last_time_of_update", 0L) != 0L;
            // weeks <= 1 accepts anything under two full weeks, since the division truncates.
            int n = weeks <= 1L && virusDbUpdated ? R.string.hint_virus_safe_message
                    : R.string.hint_virus_danger_message;
            virusItem.tag = view.mContext.getString(n);
        }
    }

    /**
     * Row type 9 hint: a fixed prefix, the number of rows in permission_info with mIsTrustApp=1,
     * and a fixed suffix.
     */
    public static void updateTrustHint(MainView view) {
        ItemId trustItem = view.findItemByType(9);
        if (null != trustItem) {
            AppDataManager ds = new AppDataManager();
            // The first manager is opened only if it is not open already; the count is taken
            // through a second instance that is closed right after the query.
            if (!ds.isOpen()) {
                ds.open();
            }
            StringBuilder temp = new StringBuilder().append(view.mContext.getString(R.string.sum));
            AppDataManager counter = new AppDataManager();
            Cursor cursor = counter.db.query("SELECT count(*) FROM permission_info WHERE mIsTrustApp=1");
            // The count query yields one row; if the cursor is empty, 0 is used.
            int trustCount = cursor.moveToNext() ? cursor.getInt(0) : 0;
            cursor.close();
            counter.db.close();
            trustItem.tag = temp.append(trustCount)
                    .append(view.mContext.getString(R.string.trust_software)).toString();
        }
    }

    public static void updateScreenShotHint(MainView view) {
        ItemId screensshotItem = view.findItemByType(11);
        if (null != screensshotItem) {
            screensshotItem.tag = view.mContext.getString(R.string.hint_screen_shot);
        }
    }

    /**
     * Badge on function 203 set to the cached number of available updates from the settings.
     */
    public static void updateSoftwareNumber(MainView view) {
        view.setItemNumber(203, view.preferenceStore.getCacheUpdateSize());
    }

    /**
     * Row type 2 hint from the unread blocked-call count in the settings and the count from the
     * smslog query. Both zero shows this month's blocking totals; otherwise the nonzero counts are
     * shown in red.
     */
    public static void updateBlockingHint(MainView view) {
        int mhh = view.preferenceStore.getUnreadCallLogs();
        int smscount = new SMSQuery("smslog", "mms_part").count();
        String content;
        // With both counts zero, the stored month mark decides whether the monthly counters are
        // seeded, reset or kept.
        if (mhh == 0 && smscount == 0) {
            // 按月份统计
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH);
            int storeMonth = view.preferenceStore.getMonthBlockingMark();
            // Integer.MIN_VALUE means no month stored yet: store the current month and seed both
            // counters by counting from the first of this month at 00:00:00 to the same moment one
            // month later.
            if (storeMonth == Integer.MIN_VALUE) {
                view.preferenceStore.setMonthBlockingMark(month);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                long start = calendar.getTimeInMillis();
                // Calendar months are 0-based and lenient, so month + 1 in December (11) rolls to
                // January of the next year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
                long end = calendar.getTimeInMillis();
                view.preferenceStore.setMonthSmsBlockingCounter(new SMSQuery("smslog", "mms_part").countBetween(start, end));
                view.preferenceStore.setMonthCallBlockingCounter(new CallLogQuery(0).countBetween(start, end));
            } else if (storeMonth != month) {
                // 保存新月份
                view.preferenceStore.setMonthBlockingMark(month);
                // 重置计数
                view.preferenceStore.setMonthSmsBlockingCounter(0);
                view.preferenceStore.setMonthCallBlockingCounter(0);
            }
            // The monthly totals are read back after any seeding or reset above.
            content = String.format(view.mContext.getString(R.string.hint_blocking_msg4),
                    String.valueOf(view.preferenceStore.getMonthSmsBlockingCounter()),
                    String.valueOf(view.preferenceStore.getMonthCallBlockingCounter()));
        } else if (mhh == 0 && smscount > 0) {
            // Only SMS counted: message 2 with the count in red.
            content = String.format(view.mContext.getString(R.string.hint_blocking_msg2),
                    "<font color=\"#fd5f5f\">" + String.valueOf(smscount) + "</font>");
        } else if (mhh > 0 && smscount == 0) {
            // Only calls counted: message 1 with the count in red.
            content = String.format(view.mContext.getString(R.string.hint_blocking_msg1),
                    "<font color=\"#fd5f5f\">" + String.valueOf(mhh) + "</font>");
        } else {
            // Any other combination, including both positive or a negative count, uses message 3
            // with both counts in red.
            content = String.format(view.mContext.getString(R.string.hint_blocking_msg3),
                    "<font color=\"#fd5f5f\">" + String.valueOf(mhh) + "</font>",
                    "<font color=\"#fd5f5f\">" + String.valueOf(smscount) + "</font>");
        }
        ItemId blockingItem = view.findItemByType(2);
        if (null != blockingItem) {
            blockingItem.tag = content;
        }
    }

    /**
     * Badge on function 213 only when sync-change tips are on and a backup time is stored; a count
     * of 0 or less leaves the old badge untouched.
     */
    public static void updateSyncNumber(MainView view) {
        SettingStore settings = ServiceFacade.getSettings();
        if (settings.isSyncBackupChangeTips() && settings.getLastSyncBackupTime() != 0L) {
            BootOptimizeUtil.load(view.mContext);
            int count = BootOptimizeUtil.getCount();
            if (count > 0) {
                view.setItemNumber(213, count);
            }
        }
    }

    /**
     * Posts ItemsRefreshRunnable to the UI thread, so worker threads can ask for a row refresh
     * without touching views.
     */
    public static void refreshItemsOnUiThread(MainView view) {
        ((Activity) view.mContext).runOnUiThread(new ItemsRefreshRunnable(view));
    }

    /**
     * The boolean is not read; the title refresh is always handed to runOnUiThread.
     */
    public static void refreshTitle(MainView view, boolean unused) {
        ((Activity) view.mContext).runOnUiThread(new TitleRefreshTask(view));
    }

    /**
     * Marks each id as new on whichever grid holds it, bar grid first, and then sends one redraw
     * message even if no id matched.
     */
    private void markNewFeatures(int[] pids) {
        for (int pid : pids) {
            DesktopAdapter.FunctionModel model = gridBarAdapter.getModelById(pid);
            if (model == null) {
                model = gridAdapter.getModelById(pid);
            }
            if (model != null) {
                model.setNew(true);
            }
        }
        desktopHandler.sendEmptyMessage(0);
    }

    /**
     * Inflates the check screen stub once and caches its views; later calls do nothing because
     * viewInflated is set at the end. These views and listeners must exist before startCheck,
     * setScore or onScanDone touch them.
     */
    public static void inflateCheckViews(MainView view) {
        if (!view.viewInflated) {
            // ViewStub.inflate throws IllegalStateException once the stub is no longer in the
            // layout; it is swallowed so the lookups below still find the inflated views.
            try {
                view.checkStub.inflate();
                view.checkStub.setVisibility(View.VISIBLE);
            } catch (IllegalStateException e) {
            }
            view.checkingLayout = (LinearLayout) view.findViewById(R.id.check_ing);
            view.checkingBody = (RelativeLayout) view.findViewById(R.id.check_ing_body);
            view.checkOperationLayout = (LinearLayout) view.findViewById(R.id.check_operation);
            view.checkDoneTipsLayout = (LinearLayout) view.findViewById(R.id.check_done_tips);
            view.checkDoneTipsTitle = (TextView) view.findViewById(R.id.check_done_tips_title);
            view.checkDoneTipsBody = (TextView) view.findViewById(R.id.check_done_tips_body);
            view.progressBar = (ProgressBarView) view.findViewById(R.id.item_progress);
            view.checkingCancelLayout = (LinearLayout) view.findViewById(R.id.checking_cancle);
            // Start state: only the cancel bar shows; the finish and optimize bars stay hidden
            // until a later step shows them.
            view.checkingCancelLayout.setVisibility(View.VISIBLE);
            view.checkingCancelButton = (ButtonView) view.findViewById(R.id.checking_cancle_button);
            view.checkingCancelButton.setOnClickListener(new ScanBackClickListener(view));
            view.checkDoneFinishLayout = (LinearLayout) view.findViewById(R.id.checkdone_finish);
            view.checkDoneFinishButton = (ButtonView) view.findViewById(R.id.checkdone_finish_button);
            view.checkDoneFinishButton.setOnClickListener(new CheckDoneBackClickListener(view));
            view.checkDoneFinishLayout.setVisibility(View.GONE);
            view.checkDoneOptimizationLayout = (LinearLayout) view.findViewById(R.id.checkdone_optimization);
            view.checkDoneBackButton = (ButtonView) view.findViewById(R.id.checkdone_back_button);
            view.checkDoneBackButton.setOnClickListener(new CheckDoneBackClickListener(view));
            view.checkDoneOptimizationButton = (ButtonView) view.findViewById(R.id.checkdone_optimization_button);
            view.checkDoneOptimizationButton.setOnClickListener(new OptimizeButtonClickListener(view));
            view.checkDoneOptimizationLayout.setVisibility(View.GONE);
            view.scoreLayout = (LinearLayout) view.findViewById(R.id.layout_score);
            view.scoreLayout.setOnClickListener(new HelpClickListener(view));
            view.scoreText = (TextView) view.findViewById(R.id.item_score);
            view.checkInfo = (TextView) view.findViewById(R.id.check_info);
            view.checkBodyList = (ListView) view.findViewById(R.id.check_body_list);
            // The adapter is bound to allItems itself, so clearing and refilling that list in
            // place is enough for the list view.
            view.mainAdapter = new ScanResultAdapter(view.mContext, view.allItems, view.itemClickListener);
            view.checkBodyList.setAdapter(view.mainAdapter);
            view.checkBodyList.setFocusable(false);
            view.checkBodyList.setFocusableInTouchMode(false);
            view.viewInflated = true;
        }
    }

    /**
     * Cancels pending checker work and locks the score area until onScanDone turns it back on.
     */
    public static void stopCheckAndDisableScore(MainView view) {
        view.optimizationManager.cancelPending();
        view.scoreLayout.setClickable(false);
        view.scoreLayout.setEnabled(false);
    }

    /**
     * Reverses animateCheckingStart: puts the before-check body back into its holder, hides the
     * checking layout and stops the progress animation, then over 500 ms slides the bottom layout
     * up from slideOffset and shrinks the title from scaleTo back to 1. It needs the values
     * animateCheckingStart measured.
     */
    public static void animateToBeforeCheck(MainView view) {
        view.bottomLayout.setVisibility(View.VISIBLE);
        // A view can have only one parent, so both containers are emptied before checkBeforeBody
        // is added back to checkBeforeTemp.
        view.checkBeforeScroll.removeAllViews();
        view.checkBeforeTemp.removeAllViews();
        view.checkBeforeScroll.setVisibility(View.GONE);
        view.checkBeforeTemp.setVisibility(View.VISIBLE);
        view.checkBeforeTemp.addView(view.checkBeforeBody);
        view.checkingLayout.setVisibility(View.GONE);
        view.progressBar.stopAnimation();
        // Clearing the bottom and nine-box animations drops the fill-after positions left by
        // animateCheckingStart before the new slide starts.
        view.bottomLayout.clearAnimation();
        view.nineBoxLayout.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, view.slideOffset, 0f);
        animation.setStartOffset(0L);
        animation.setDuration(500L);
        animation.setAnimationListener(new SlideUpAnimationListener(view));
        view.bottomLayout.startAnimation(animation);
        // Same ratio as the outgoing scale. Example: slideOffset 525 and checkLayoutHeight 100
        // give 6.25. Before any check both are 0 and the float division gives NaN.
        float scaleTo = (float) (view.slideOffset + view.checkLayoutHeight) / view.checkLayoutHeight;
        ScaleAnimation tempScaleAnimation = new ScaleAnimation(1.0f, 1.0f, scaleTo, 1.0f, 0.0f, 0.0f);
        tempScaleAnimation.setStartOffset(0L);
        tempScaleAnimation.setFillAfter(false);
        tempScaleAnimation.setFillEnabled(false);
        tempScaleAnimation.setDuration(500L);
        tempScaleAnimation.setAnimationListener(new SwitchViewAnimationListener(view));
        view.titleLayout.startAnimation(tempScaleAnimation);
    }

    /**
     * Fades the title text back in and shows the line under it; ResetCheckAnimationListener
     * receives the end of the fade.
     */
    public static void animateHeaderIn(MainView view) {
        Animation aniShowV = AnimationUtils.loadAnimation(view.mContext, R.anim.alpha_in);
        aniShowV.setAnimationListener(new ResetCheckAnimationListener(view));
        view.titleTextLayout.startAnimation(aniShowV);
        view.titleLineBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Works only on the first optimize item with type 25. No match does nothing.
     */
    public static void processOptimizeItem(MainView view) {
        // Optimize items are scanned in list order and only type 25 is handled.
        for (int count = 0; count < view.optimizeItems.size(); count++) {
            CheckResultItem optimizeTempItem = view.optimizeItems.get(count);
            if (optimizeTempItem.type != 25) {
                continue;
            }
            if (view.optimizeDialog == null) {
                view.optimizeDialog = new Dialog(view.mContext);
                view.optimizeDialog.setTitle(R.string.one_key_optimizationing);
                view.optimizeDialog.addProgressDialog();
            }
            // As in handleDangerItem, the cancel listener is replaced on every call, here with
            // RescanCancelListener.
            view.optimizeDialog.setOnCancelListener(new RescanCancelListener(view));
            ((Activity) view.mContext).runOnUiThread(new ShowUpdatingRunnable(view));
            // The work runs on a new thread while the updating message is posted to the UI thread.
            new Thread(new AddItemRunnable(view, optimizeTempItem)).start();
            break;
        }
    }

    /**
     * Starts the check animation: the nine-box slides down by its own height and stays, the bottom
     * layout slides down by slideOffset and stays, and the title stretches so its bottom follows,
     * all over 500 ms. ScaleOutListener gets the end of the title scale, which does not keep its
     * end state.
     */
    public static void animateCheckingStart(MainView view) {
        TranslateAnimation animationMiddle = new TranslateAnimation(0f, 0f, 0f, view.nineBoxLayout.getHeight());
        animationMiddle.setStartOffset(0L);
        animationMiddle.setDuration(500L);
        animationMiddle.setFillAfter(true);
        animationMiddle.setFillEnabled(true);
        view.nineBoxLayout.startAnimation(animationMiddle);
        // Height of the title text as laid out right now; before layout, top and bottom are both
        // 0.
        view.checkLayoutHeight = view.titleTextLayout.getBottom() - view.titleTextLayout.getTop();
        // Room left for the slide: screen height minus the five height codes and the title height.
        // Example: 775 - (50 + 40 + 30 + 20 + 10) - 100 = 525.
        view.slideOffset = view.screenHeight - view.heightCodeL - view.heightCodeM - view.heightCodeN
                - view.heightCodeO - view.checkLayoutHeight - view.heightCodeP;
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, view.slideOffset);
        animation.setStartOffset(0L);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.bottomLayout.startAnimation(animation);
        float scaleTo = (float) (view.slideOffset + view.checkLayoutHeight) / view.checkLayoutHeight;
        // Scales Y from 1 to scaleTo around the top-left corner (pivot 0, 0), so the title grows
        // downward only. Example: (525 + 100) / 100 = 6.25.
        ScaleAnimation tempScaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, scaleTo, 0.0f, 0.0f);
        tempScaleAnimation.setStartOffset(0L);
        tempScaleAnimation.setFillAfter(false);
        tempScaleAnimation.setFillEnabled(false);
        tempScaleAnimation.setDuration(500L);
        tempScaleAnimation.setAnimationListener(new ScaleOutListener(view));
        view.titleLayout.startAnimation(tempScaleAnimation);
    }

    /**
     * Shows the checking body and operation bar, hides the done tips, and fades the body in;
     * AlphaInAnimListener gets the end.
     */
    public static void animateCheckDoneIn(MainView view) {
        Animation aniShowV = AnimationUtils.loadAnimation(view.mContext, R.anim.alpha_in);
        aniShowV.setAnimationListener(new AlphaInAnimListener(view));
        view.checkingBody.setVisibility(View.VISIBLE);
        view.checkOperationLayout.setVisibility(View.VISIBLE);
        view.checkDoneTipsLayout.setVisibility(View.GONE);
        view.checkingBody.startAnimation(aniShowV);
    }

    /**
     * The rows and the check button are enabled only while the panel is closed, so taps under the
     * open panel do nothing.
     */
    private void updateEnabledState() {
        if (panelClosed) {
            checkButton.setEnabled(true);
            for (ItemId mTemp : mainItems) {
                // Each row is found by its itemId, which refreshMainItems set as its view id;
                // without that, findViewById returns null.
                bottomLayout.findViewById(mTemp.itemId).setEnabled(true);
            }
        } else {
            checkButton.setEnabled(false);
            for (ItemId mTemp : mainItems) {
                bottomLayout.findViewById(mTemp.itemId).setEnabled(false);
            }
        }
    }

    /**
     * Asks whether to cancel the running scan: OK goes to ResultDoneClickListener, Cancel to
     * CancelDialogClickListener.
     */
    private void showCancelScanDialog() {
        cancelDialog = new Dialog(mContext);
        cancelDialog.setTitle(R.string.cancle_scane);
        cancelDialog.setMessage(R.string.ask_sure_cancle_scane);
        cancelDialog.setPositiveButton(R.string.ok, new ResultDoneClickListener(this), 2);
        cancelDialog.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this), 2);
        cancelDialog.show();
    }

    /**
     * Empties all six lists in place and redraws the result list; the adapter must exist, so
     * inflateCheckViews must have run.
     */
    private void clearResults() {
        allItems.clear();
        scanResults.clear();
        dangerItems.clear();
        optimizeItems.clear();
        saveItems.clear();
        doneItems.clear();
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * The button shows when there is a danger item other than a single one with type 2, or an
     * optimize item with type 8 or 9. Per classifyScanResults, type 2 is a non-empty kind-0
     * list, 8 is a program share above 20, and 9 is a non-empty cache list.
     */
    private void updateOptimizeButton() {
        // The button exists only after inflateCheckViews; before that this does nothing.
        if (checkDoneOptimizationButton != null) {
            boolean shouldShow = false;
            // Any optimize item of type 8 or 9 forces the button visible.
            for (CheckResultItem optTemp : optimizeItems) {
                if (optTemp.type == 9 || optTemp.type == 8) {
                    shouldShow = true;
                }
            }
            if (dangerItems.size() <= 0 && !shouldShow) {
                checkDoneOptimizationButton.setVisibility(View.GONE);
            } else if (dangerItems.size() == 1 && dangerItems.get(0).type == 2 && !shouldShow) {
                checkDoneOptimizationButton.setVisibility(View.GONE);
            } else {
                checkDoneOptimizationButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tip priority: any danger item wins, then any optimize item, and only when both lists are
     * empty the save title shows with an empty body. The body carries the count, so 3 danger items
     * give the danger body with 3.
     */
    private void updateCheckDoneTips() {
        if (dangerItems.size() > 0) {
            checkDoneTipsTitle.setText(R.string.check_done_danger_tips_title);
            String message = String.format(mContext.getString(R.string.check_done_danger_tips_body),
                    Integer.valueOf(dangerItems.size()));
            checkDoneTipsBody.setText(message);
        } else if (optimizeItems.size() > 0) {
            checkDoneTipsTitle.setText(R.string.check_done_optimize_tips_title);
            String message = String.format(mContext.getString(R.string.check_done_optimize_tips_body),
                    Integer.valueOf(optimizeItems.size()));
            checkDoneTipsBody.setText(message);
        } else {
            checkDoneTipsTitle.setText(R.string.check_done_save_tips_title);
            checkDoneTipsBody.setText("");
        }
    }

    /**
     * Copies the current score into lastScore, so getScore returns it, and writes the score and
     * danger count to the check record.
     */
    private void saveLastCheckStation() {
        Logger.debug("setLastCheckStation", " setLastCheckStation noweScore " + checkScore);
        lastScore = checkScore;
        checkStation.setLastScore(lastScore);
        checkStation.setLastDanger(dangerItems.size());
    }

    /**
     * Opens the network manager with from=2. If the network service is off, where=3 and the
     * network guide flag is set; otherwise where=1, and a total GPRS count of 0 first marks GPRS
     * as initialized.
     */
    private void openNetworkManager() {
        NetworkDataManager networkDataAdapter = new NetworkDataManager(BelnoNorApplication.getAppContext());
        int state;
        if (!networkDataAdapter.getNetWorkServiceStatus()) {
            state = 3;
            OptimizeStats.setNetworkGuideFlag(true);
        } else {
            // 从未打开
            if (networkDataAdapter.getTotalGPRS() == 0L) {
                new NetworkDataManager(BelnoNorApplication.getAppContext()).setGprsInitialized(true);
            }
            state = 1;
        }
        Intent intent = new Intent(mContext, NetworkManagerActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("where", state);
        mContext.startActivity(intent);
    }

    /**
     * Attaches one click listener per row by itemId. Rows 1 and 10 get one only on the densities
     * where initView adds them; ids with no case get none. Views are found by id, so
     * refreshMainItems must run first.
     */
    private void bindItemClickListeners() {
        for (ItemId item : mainItems) {
            switch (item.itemId) {
                case 1:
                    if (ScreenDensity.isDensityScale150() || ScreenDensity.isDensityScale200()
                            || ScreenDensity.isDensityScale100()) {
                        bottomLayout.findViewById(1).setOnClickListener(new QuickOptimizeClickListener(this));
                    }
                    break;
                case 2:
                    bottomLayout.findViewById(2).setOnClickListener(new InterruptCenterClickListener(this));
                    break;
                case 3:
                    bottomLayout.findViewById(3).setOnClickListener(new SystemOptimizeClickListener(this));
                    break;
                case 5:
                    bottomLayout.findViewById(5).setOnClickListener(new VirusScanClickListener(this));
                    break;
                case 6:
                    bottomLayout.findViewById(6).setOnClickListener(new SoftwareCenterClickListener(this));
                    break;
                case 7:
                    bottomLayout.findViewById(7).setOnClickListener(new MarketClickListener(this));
                    break;
                case 8:
                    bottomLayout.findViewById(8).setOnClickListener(new SysSettingClickListener(this));
                    break;
                case 9:
                    bottomLayout.findViewById(9).setOnClickListener(new PermissionControlClickListener(this));
                    break;
                case 10:
                    if (ScreenDensity.isDensityScale150() || ScreenDensity.isDensityScale200()) {
                        bottomLayout.findViewById(10).setOnClickListener(new BatteryManagerClickListener(this));
                    }
                    break;
                case 11:
                    bottomLayout.findViewById(11).setOnClickListener(new ScreenShotClickListener(this));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates a row view only for ids that have none yet, so repeated calls reuse the views and
     * just refresh the icon, title and hint.
     */
    private void refreshMainItems() {
        int index = 0;
        for (ItemId item : mainItems) {
            View view = bottomLayout.findViewById(item.itemId);
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_main, null);
                view.setId(item.itemId);
                bottomLayout.addView(view);
                // A 1 dip divider follows each newly created row except the last in mainItems;
                // index counts every item, not only new ones.
                if (index != mainItems.size() - 1) {
                    LinearLayout line = new LinearLayout(mContext);
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.mainview_btn_line));
                    bottomLayout.addView(line, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, DipToPxUtil.dip2px(mContext, 1.0f)));
                }
                // On 2.0x density the top padding plus 6 pixels is applied to all four sides.
                if (ScreenDensity.isDensityScale200()) {
                    int top = view.getPaddingTop() + 6;
                    view.setPadding(top, top, top, top);
                }
            }
            ((ImageView) view.findViewById(R.id.item_icon)).setImageResource(item.x);
            ((TextView) view.findViewById(R.id.item_title)).setText(item.y);
            TextView info = (TextView) view.findViewById(R.id.item_content);
            String tempMessage = item.tag;
            // Hints may carry HTML font tags for color, so a non-null tag is parsed; a null tag
            // clears the text.
            if (tempMessage != null) {
                // 解析出格式表达文本
                info.setText(Html.fromHtml(tempMessage));
            } else {
                info.setText(tempMessage);
            }
            index++;
        }
    }

    /**
     * Leaves the result screen: disables both bar buttons so a second tap during the fade does
     * nothing, fades the body out with ResultFadeOutListener at the end, empties the lists and
     * resets the shared static stats.
     */
    private void hideCheckResult() {
        checkDoneFinishButton.setClickable(false);
        checkingCancelButton.setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
        animation.setAnimationListener(new ResultFadeOutListener(this));
        checkingBody.startAnimation(animation);
        clearResults();
        OptimizeStats.Stats.reset();
    }

    /**
     * Locks the check button, tells MainActivity the check is starting, fades the title text out
     * with AlphaOutListener at the end, and hides the title line. mContext must be a MainActivity
     * here, or the cast throws ClassCastException.
     */
    public static void animateMainOut(MainView view) {
        view.checkButton.setClickable(false);
        ((MainActivity) view.mContext).onCheckStart();
        Animation animation = AnimationUtils.loadAnimation(view.mContext, R.anim.alpha_out);
        animation.setAnimationListener(new AlphaOutListener(view));
        view.titleTextLayout.startAnimation(animation);
        view.titleLineBottom.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades the overlay from opaque to clear over 100 ms without keeping the end state;
     * HideViewAnimationListener gets the end of the fade.
     */
    public static void hideBlackLayout(MainView view) {
        view.blackLayout.clearAnimation();
        view.blackLayout.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(100L);
        alphaAnimation.setAnimationListener(new HideViewAnimationListener(view));
        view.blackLayout.startAnimation(alphaAnimation);
    }

    /**
     * A launch intent carrying the quick-optimize action clicks the check button, which runs the
     * same listener as a user tap.
     */
    public final void handleQuickOptimizeIntent() {
        Intent intent = ((Activity) mContext).getIntent();
        if (intent != null && "com.tencent.action.quick_optimize".equals(intent.getAction())) {
            checkButton.performClick();
        }
    }

    /**
     * Back-key order: an open panel is closed first, then a running scan asks to cancel, then a
     * shown result is hidden; only when none applies does it return false, so the activity handles
     * back itself.
     */
    public final boolean handleBack() {
        boolean handled = true;
        if (!panelClosed) {
            bottomPanel.setOpen(false, true);
        } else if (OneKeyChecker.scanning) {
            showCancelScanDialog();
        } else if (checkDone) {
            hideCheckResult();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Sorts each scan result, by its kind value, into the danger, optimize or save bucket and
     * sets its type to the display code the adapter uses. The lists are cleared in place, so the
     * instances handed to optimizeListener and mainAdapter stay the same objects. doneItems is not
     * cleared here, so holders moved there by onActivityResult remain until clearResults.
     */
    public final void classifyScanResults() {
        // The buckets and the flattened list are emptied in place; doneItems and scanResults are
        // kept.
        dangerItems.removeAll(dangerItems);
        optimizeItems.removeAll(optimizeItems);
        saveItems.removeAll(saveItems);
        allItems.removeAll(allItems);
        for (CheckResultItem holder : scanResults) {
            switch (holder.kind) {
                case 0:
                    // Kind 0: value must be an ArrayList. It also becomes the shared static sms
                    // list and count that onActivityResult reads back.
                    OptimizeStats.Stats.smsCount = (OptimizeStats.Stats.smsList = (ArrayList) holder.value).size();
                    if (OptimizeStats.Stats.smsList.size() > 0) {
                        holder.value = OptimizeStats.Stats.smsList;
                        holder.type = 2;
                        dangerItems.add(holder);
                    } else {
                        holder.type = 35;
                        saveItems.add(holder);
                    }
                    break;
                // Kind 1 carries a Boolean: false goes to optimize as 17, true to save as 36.
                case 1:
                    if (!(Boolean) holder.value) {
                        holder.type = 17;
                        optimizeItems.add(holder);
                        Logger.debug("TYPE_PAY_SMS", "TYPE_PAY_SMS Type_Optimize_ChargeSMS ");
                    } else {
                        holder.type = 36;
                        saveItems.add(holder);
                        Logger.debug("TYPE_PAY_SMS", "TYPE_PAY_SMS Type_Save_ChargeSMS ");
                    }
                    break;
                case 2:
                    OptimizeStats.Stats.programList = (List) holder.value;
                    // Kind 2: detail must be an Integer. Above 20 the result goes to optimize with
                    // code 8.
                    if (((Integer) holder.detail).intValue() > 20) {
                        holder.type = 8;
                        optimizeItems.add(holder);
                    } else {
                        holder.type = 38;
                        saveItems.add(holder);
                    }
                    break;
                // Kind 3: the list becomes the shared rubbish list and its summed cache size
                // becomes rubbishSize. Example: caches of 1,048,576 and 2,097,152 bytes give
                // 3,145,728.
                case 3: {
                    OptimizeStats.Stats.rubbishList = (List) holder.value;
                    Logger.debug("rubbishList", "rubbishList 333 OptimizationUtil.ActivityResultModel.rubbishList "
                            + OptimizeStats.Stats.rubbishList.size());
                    List tempCacheList = (List) holder.value;
                    long tempReleaseSize = 0L;
                    for (int j = 0; j < tempCacheList.size(); j++) {
                        tempReleaseSize += ((AppEntity) tempCacheList.get(j)).getCacheSize();
                    }
                    OptimizeStats.Stats.rubbishSize = tempReleaseSize;
                    if (OptimizeStats.Stats.rubbishList.size() > 0) {
                        holder.type = 9;
                        optimizeItems.add(holder);
                    } else {
                        holder.type = 39;
                        saveItems.add(holder);
                    }
                    break;
                }
                // Kind 4 false is a danger item with code 3; true is saved as 37.
                case 4:
                    if (!(Boolean) holder.value) {
                        holder.type = 3;
                        dangerItems.add(holder);
                    } else {
                        holder.type = 37;
                        saveItems.add(holder);
                    }
                    break;
                case 5:
                    // Kinds 5, 6 and 7 carry a Long in value. Kind 5 above 7 is danger (code 4);
                    // kinds 6 and 7 above 15 go to optimize.
                    if ((Long) holder.value > 7L) {
                        holder.type = 4;
                        dangerItems.add(holder);
                    } else {
                        holder.type = 40;
                        saveItems.add(holder);
                    }
                    break;
                // Kind 6 above 15 goes to optimize as 18, otherwise to save as 48. setScore
                // deducts from 15 up, so a value of exactly 15 is saved here and still costs
                // points.
                case 6:
                    if ((Long) holder.value > 15L) {
                        holder.type = 18;
                        optimizeItems.add(holder);
                    } else {
                        holder.type = 48;
                        saveItems.add(holder);
                    }
                    break;
                case 7:
                    if ((Long) holder.value > 15L) {
                        holder.type = 16;
                        optimizeItems.add(holder);
                    } else {
                        holder.type = 49;
                        saveItems.add(holder);
                    }
                    break;
                // Kind 8 false is danger code 5, and kind 9 below it false is optimize code 6.
                case 8:
                    if (!(Boolean) holder.value) {
                        holder.type = 5;
                        dangerItems.add(holder);
                    } else {
                        holder.type = 50;
                        saveItems.add(holder);
                    }
                    break;
                case 9:
                    if (!(Boolean) holder.value) {
                        holder.type = 6;
                        optimizeItems.add(holder);
                    } else {
                        holder.type = 51;
                        saveItems.add(holder);
                    }
                    break;
                // Kind 10: the list becomes the shared autorun scan list, and a non-empty list
                // goes to optimize as 66.
                case 10:
                    OptimizeStats.Stats.scanAppList = (List) holder.value;
                    if (((List) holder.value).size() > 0) {
                        holder.type = 66;
                        optimizeItems.add(holder);
                    } else {
                        holder.type = 67;
                        saveItems.add(holder);
                    }
                    break;
                // Other kinds, such as 53, which setScore still scores, go into no bucket and are
                // not listed.
                default:
                    break;
            }
        }
        // clean=false is enough here because allItems was emptied at the top.
        refreshItemList(false);
    }

    public final void postScoreUpdate() {
        ((Activity) mContext).runOnUiThread(new ScoreUpdateRunnable(this));
    }

    /**
     * Builds the home screen once: inflates the layout, finds the title and check views, builds
     * and filters the rows, renders and binds them, and sets up the desktop grids unless simple
     * mode is on.
     */
    @Override
    public void initView() {
        View view = mLayoutInflater.inflate(R.layout.layout_one_key_check_main, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        lp.weight = 1.0f;
        this.addView(view, lp);
        titleLayout = (LinearLayout) findViewById(R.id.title);
        titleTextLayout = (LinearLayout) findViewById(R.id.title_text);
        titleLineBottom = (LinearLayout) findViewById(R.id.title_line_bottom);
        checkStub = (ViewStub) findViewById(R.id.check_stub);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        checkBeforeTitleUpBefore = (TextView) findViewById(R.id.check_before_title_up_before);
        checkBeforeTitleUpTime = (TextView) findViewById(R.id.check_before_title_up_time);
        checkBeforeTitleUpMiddle = (TextView) findViewById(R.id.check_before_title_up_middle);
        checkBeforeTitleUpScore = (TextView) findViewById(R.id.check_before_title_up_score);
        checkBeforeTitleUpAfter = (TextView) findViewById(R.id.check_before_title_up_after);
        checkBeforeTitleDown = (TextView) findViewById(R.id.check_before_title_down);
        ((Activity) mContext).runOnUiThread(new TitleRefreshTask(this));
        checkBeforeScroll = (ScrollView) findViewById(R.id.check_before);
        checkBeforeTemp = (LinearLayout) findViewById(R.id.check_before_temp);
        checkBeforeBody = (LinearLayout) findViewById(R.id.check_before_body);
        checkButton = (ButtonView) findViewById(R.id.check_button);
        // Spaces pad the label on both sides.
        checkButton.setText("  " + mContext.getString(R.string.check_now) + "  ");
        checkButton.setClickable(true);
        checkButton.setOnClickListener(new StartClickListener(this));
        new DisplayMetrics();
        // 25 pixels are taken off the display height before it is used in the slide math.
        screenHeight = mContext.getApplicationContext().getResources().getDisplayMetrics().heightPixels - 25;

        // Rows are added in display order; the network row only on 1.0x, 1.5x and 2.0x density.
        if (ScreenDensity.isDensityScale150() || ScreenDensity.isDensityScale200()
                || ScreenDensity.isDensityScale100()) {
            ItemId netItem = new ItemId();
            netItem.itemId = 1;
            netItem.x = R.drawable.main_icon_network;
            netItem.y = R.string.wap_monitor;
            mainItems.add(netItem);
        }

        ItemId block = new ItemId();
        block.itemId = 2;
        block.x = R.drawable.main_icon_filter;
        block.y = R.string.filter_manager;
        mainItems.add(block);

        ItemId boot = new ItemId();
        boot.itemId = 3;
        boot.x = R.drawable.main_icon_task;
        boot.y = R.string.phone_speed_up;
        mainItems.add(boot);

        ItemId virus = new ItemId();
        virus.itemId = 5;
        virus.x = R.drawable.main_icon_antivirus;
        virus.y = R.string.virus_scan;
        mainItems.add(virus);

        ItemId software = new ItemId();
        software.itemId = 6;
        software.x = R.drawable.main_icon_mysoftware;
        software.y = R.string.my_software;
        mainItems.add(software);

        ItemId market = new ItemId();
        market.itemId = 7;
        market.x = R.drawable.main_icon_software;
        market.y = R.string.market;
        mainItems.add(market);

        ItemId trust = new ItemId();
        trust.itemId = 9;
        trust.x = R.drawable.main_icon_permissions;
        trust.y = R.string.pemission_monitor;
        mainItems.add(trust);

        // The battery row only on 1.5x and 2.0x density.
        if (ScreenDensity.isDensityScale150() || ScreenDensity.isDensityScale200()) {
            ItemId bn = new ItemId();
            bn.itemId = 10;
            bn.x = R.drawable.main_icon_battery;
            bn.y = R.string.battery_manager;
            mainItems.add(bn);
        }

        ItemId screensshot = new ItemId();
        screensshot.itemId = 11;
        screensshot.x = R.drawable.main_icon_screenshots;
        screensshot.y = R.string.screen_shot;
        mainItems.add(screensshot);

        // The settings row comes last although its id, 8, is lower than the screenshot row's 11;
        // list order, not id, sets the row order.
        ItemId setting = new ItemId();
        setting.itemId = 8;
        setting.x = R.drawable.main_icon_setting_for_mainview;
        setting.y = R.string.settingManager;
        mainItems.add(setting);

        // The device profile may remove rows before any view is built, so removed rows never get a
        // view or listener.
        DeviceProfiles.getProfile().filterMenus(mainItems);

        // Render first, then bind: bindItemClickListeners finds rows by the ids refreshMainItems
        // gave them.
        refreshMainItems();
        bindItemClickListeners();

        virusScanText = mContext.getString(R.string.scan_virus);
        rubbishScanText = mContext.getString(R.string.scan_rubish);

        // Clears two static flags on NetWorkSettingView each time the home view is built.
        NetWorkSettingView.refreshPending = false;
        NetWorkSettingView.resultPending = false;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        desktopLayout = (DesktopLayout) findViewById(R.id.item_linearlayout);
        blackLayout = (ImageView) findViewById(R.id.black_layout);
        nineBoxLayout = (LinearLayout) findViewById(R.id.nine_box_layout);
        animLayout = (LinearLayout) findViewById(R.id.item_animLayout);
        panelHandle = findViewById(R.id.panelHandle);
        bottomPanel = (DesktopPanel) findViewById(R.id.bottomPanel);
        // Simple mode hides every desktop panel part and builds no grid, so gridAdapter and
        // gridBarAdapter stay null.
        if (simpleMode) {
            desktopLayout.setVisibility(View.GONE);
            blackLayout.setVisibility(View.GONE);
            nineBoxLayout.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
            panelHandle.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
        } else {
            // The panel slides with an exponential ease-out, and DesktopPanelListener receives its
            // open and close events.
            bottomPanel.setInterpolator(new ExpoInterpolator(EasingType.Type.OUT));
            bottomPanel.setOnPanelListener(new DesktopPanelListener(this));
            gridView = (DesktopView) desktopLayout.findViewById(R.id.grid);
            gridBarView = (DesktopView) desktopLayout.findViewById(R.id.grid_bar);
            // Adapter type 1 for the main grid and 0 for the bar; each grid view also uses its
            // adapter as position listener.
            gridAdapter = new DesktopAdapter(mContext, gridView, 1);
            gridView.setAdapter(gridAdapter);
            gridView.setPositionListener(gridAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setOnItemLongClickListener(new FirstGridLongClickListener(this));
            gridBarAdapter = new DesktopAdapter(mContext, gridBarView, 0);
            gridBarView.setAdapter(gridBarAdapter);
            gridBarView.setPositionListener(gridBarAdapter);
            gridBarView.setOnItemClickListener(this);
            gridBarView.setOnItemLongClickListener(new SecondGridLongClickListener(this));
            desktopLayout.setGridListView(gridView);
            desktopLayout.setGridBarListView(gridBarView);
            // The main grid is the current list at start.
            desktopLayout.setCurrentListView(1);
            desktopLayout.setOffsetY();
            desktopLayout.setAnimLayout(animLayout);
            // Same ids as getNewFeatureIds; onResume marks them again each time.
            markNewFeatures(new int[]{216, 215, 218});
        }
    }

    /**
     * Each request code finds its holder in allItems by type code and copies fresh values from
     * the static stats into it. When nothing is left, the holder moves to doneItems. The whole
     * list is then rebuilt with clean=true because holders have changed buckets. Only the first
     * holder with a matching code is updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case clears its own static flag, updates the first matching holder and may move it
        // to doneItems; the steps after the switch then rebuild, rescore and save.
        Logger.debug("BootOptimizeView", " BootOptimizeView requestCode " + requestCode);
        switch (requestCode) {
            // Request 1: the type-17 holder's value becomes whether no charge SMS remain; with
            // none left it moves from optimize to done as 36.
            case 1: {
                rubbishFlag = false;
                int tempRubCount = OptimizeStats.Stats.chargeSmsCount;
                CheckResultItem optTempHolder = null;
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).type == 17) {
                        optTempHolder = allItems.get(i);
                        allItems.get(i).value = Boolean.valueOf(tempRubCount == 0);
                        mainAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (tempRubCount == 0 && optTempHolder != null) {
                    optimizeItems.remove(optTempHolder);
                    optTempHolder.type = 36;
                    doneItems.add(optTempHolder);
                }
                break;
            }
            // Request 2: the type-8 holder takes the fresh program list and percent. An empty list
            // moves it to done as 38; otherwise an optimized count above 0 moves it to done as 20;
            // else it stays in optimize.
            case 2: {
                chargeFlag = false;
                CheckResultItem optTempHolder = null;
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).type != 8) {
                        continue;
                    }
                    optTempHolder = allItems.get(i);
                    allItems.get(i).value = OptimizeStats.Stats.programList;
                    allItems.get(i).detail = OptimizeStats.Stats.programPercent;
                    mainAdapter.notifyDataSetChanged();
                    break;
                }
                if (OptimizeStats.Stats.programList.size() == 0 && optTempHolder != null) {
                    optimizeItems.remove(optTempHolder);
                    optTempHolder.type = 38;
                    doneItems.add(optTempHolder);
                } else if (OptimizeStats.Stats.optimizedCount > 0 && optTempHolder != null) {
                    optimizeItems.remove(optTempHolder);
                    optTempHolder.type = 20;
                    optTempHolder.value = OptimizeStats.Stats.programList;
                    optTempHolder.detail = OptimizeStats.Stats.programPercent;
                    doneItems.add(optTempHolder);
                }
                break;
            }
            // Request 4: the type-9 holder gets the fresh rubbish list; an empty list moves it to
            // done as 32 with the freed size in extra.
            case 4: {
                dialogFlag = false;
                CheckResultItem optTempHolder = null;
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).type == 9) {
                        optTempHolder = allItems.get(i);
                        allItems.get(i).value = OptimizeStats.Stats.rubbishList;
                        mainAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (OptimizeStats.Stats.rubbishList.size() == 0 && optTempHolder != null) {
                    optimizeItems.remove(optTempHolder);
                    optTempHolder.type = 32;
                    optTempHolder.extra = OptimizeStats.Stats.rubbishSize;
                    doneItems.add(optTempHolder);
                }
                break;
            }
            // Request 5: the first holder of type 2 or 66 gets the shared SMS list; an empty list
            // moves it to done as 35.
            case 5: {
                networkSettingFlag = false;
                CheckResultItem optTempHolder = null;
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).type == 2 || allItems.get(i).type == 66) {
                        optTempHolder = allItems.get(i);
                        optTempHolder.value = OptimizeStats.Stats.smsList;
                        mainAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (OptimizeStats.Stats.smsList.size() == 0 && optTempHolder != null) {
                    dangerItems.remove(optTempHolder);
                    optTempHolder.type = 35;
                    doneItems.add(optTempHolder);
                }
                break;
            }
            // Request 6: the type-66 holder gets the fresh autorun list; an empty list moves it to
            // done as 68.
            case 6: {
                scanFlag = false;
                CheckResultItem optTempHolder = null;
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).type == 66) {
                        optTempHolder = allItems.get(i);
                        allItems.get(i).value = OptimizeStats.Stats.scanAppList;
                        mainAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (OptimizeStats.Stats.scanAppList.size() == 0 && optTempHolder != null) {
                    optimizeItems.remove(optTempHolder);
                    optTempHolder.type = 68;
                    doneItems.add(optTempHolder);
                }
                break;
            }
            // Other request codes change no holder but still run the refresh below.
            default:
                break;
        }
        // The holders updated above are the same objects classifyScanResults took from
        // scanResults, so setScore below counts the new values. saveLastCheckStation must
        // follow setScore so the stored score is the recomputed one.
        optimizeListener.refreshResults();
        refreshItemList(true);
        updateCheckDoneTips();
        setScore();
        saveLastCheckStation();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Marks the checker cancelled first, then unregisters the package listener the constructor
        // added, and clears the static scanStarted so a later view can start its own scan.
        optimizationManager.setCancelled(true);
        if (optimizeListener != null) {
            packageChangedManager.removeListener(optimizeListener);
            Logger.debug("OptimizationUtil", "OptimizationUtil onDestroy removeListener ");
        }
        OneKeyChecker.scanStarted = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case fills the three density-indexed statistic ids, where -1 means none for that
        // density, before reportStatistics picks one.
        int[] stats = new int[3];
        // The function id is the Integer tag on the cell holder's mTempLayout; ids without a case
        // do nothing.
        switch ((Integer) ((DesktopAdapter.FunctionHolder) view.getTag()).mTempLayout.getTag()) {
            case 200:
                mContext.startActivity(new Intent(mContext, VirusScanActivity.class));
                break;
            // 201 opens system optimize with where=3; 205 opens the same screen with where=2.
            case 201: {
                stats[0] = 44;
                stats[1] = 56;
                stats[2] = 66;
                reportStatistics(stats);
                Intent intent = new Intent(mContext, SystemOptimizeActivity.class);
                intent.putExtra("where", 3);
                mContext.startActivity(intent);
                break;
            }
            // 202 and 203 both report statistic 8 and open the software center, with where=2 and
            // where=1.
            case 202: {
                stats[0] = 45;
                stats[1] = -1;
                stats[2] = -1;
                reportStatistics(stats);
                StatReporter.getInstance().report(8);
                Intent intent = new Intent(mContext, SoftwareCenterActivity.class);
                intent.putExtra("where", 2);
                mContext.startActivity(intent);
                break;
            }
            case 203: {
                StatReporter.getInstance().report(8);
                Intent intent = new Intent(mContext, SoftwareCenterActivity.class);
                intent.putExtra("where", 1);
                mContext.startActivity(intent);
                break;
            }
            case 204:
                mContext.startActivity(new Intent(mContext, MarketActivity.class));
                break;
            case 205: {
                Intent intent = new Intent(mContext, SystemOptimizeActivity.class);
                intent.putExtra("where", 2);
                mContext.startActivity(intent);
                break;
            }
            case 206:
                stats[0] = 47;
                stats[1] = 59;
                stats[2] = 71;
                reportStatistics(stats);
                mContext.startActivity(new Intent(mContext, SMSChargeCheckActivity.class));
                break;
            // 207 depends on the token app's state: 0 launches it, 1 offers an update, 2 offers an
            // install, anything else does nothing. Each branch returns straight out of
            // onItemClick.
            case 207: {
                stats[0] = -1;
                stats[1] = 58;
                stats[2] = 70;
                reportStatistics(stats);
                MTokenInstaller tokenInstaller = new MTokenInstaller(mContext);
                Dialog dialog = new Dialog(tokenInstaller.context);
                switch (tokenInstaller.getTokenStatus()) {
                    case 0: {
                        // The launch intent starts a new task and carries this app's package and
                        // version in a Bundle extra.
                        Intent launchIntent = tokenInstaller.packageManager.getLaunchIntentForPackage("com.tencent.token");
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        Bundle bundle = new Bundle();
                        new ProductConstants().getClass();
                        bundle.putString("package", "com.tencent.qqpimsecurepad");
                        bundle.putString("version", tokenInstaller.config.getVersionName());
                        launchIntent.putExtra("com.tencent.input_param", bundle);
                        // Leftover installer files in the files directory and on external storage
                        // are deleted before launching.
                        File zipFile = new File(tokenInstaller.context.getFilesDir() + File.separator + "MToken.zip");
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                        File apkFile = new File(tokenInstaller.context.getFilesDir() + File.separator + "MToken.apk");
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        File sdApkFile = new File(Environment.getExternalStorageDirectory() + File.separator
                                + "/QQSecure/MToken.apk");
                        if (sdApkFile.exists()) {
                            sdApkFile.delete();
                        }
                        tokenInstaller.context.startActivity(launchIntent);
                        return;
                    }
                    // 1: update prompt; yes goes to UpdateTokenClickListener, no to
                    // CancelTokenUpdateListener.
                    case 1:
                        dialog.setTitle(tokenInstaller.context.getResources()
                                .getString(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN));
                        dialog.setMessage(tokenInstaller.context.getResources()
                                .getString(R.string.NIN_DE_SHOU_JI_LING_PAI_BU_SHI_ZUI_XIN_BAN_BEN_SHI_FOU_XU_YAO_GENG_XIN));
                        dialog.setPositiveButton(R.string.yes, new UpdateTokenClickListener(tokenInstaller, dialog), 1);
                        dialog.setNegativeButton(R.string.no, new CancelTokenUpdateListener(tokenInstaller, dialog), 2);
                        dialog.show();
                        return;
                    // 2: install prompt with install and later buttons.
                    case 2:
                        dialog.setTitle(tokenInstaller.context.getResources()
                                .getString(R.string.SHOU_JI_QQ_LING_PAI_SHUO_MING));
                        dialog.setMessage(tokenInstaller.context.getResources()
                                .getString(R.string.SHOU_JI_LING_PAI_SHI_YI_ZU_WEI_DONG_TAI_MI_MA_SHI_BAO_HU_QQ_ZHANG_HU_Q_BI_HE_YOU_XI_ZHANG_HAO_AN_QUAN_YOU_XIAO_GONG_JU_AN_ZHUANG_SHOU_JI_LING_PAI_KE_YI_RANG_NIN_BIAN_JIE_DE_JI_HUO_SHOU_JI_LING_PAI_SUI_SHI_CHA_KAN_WEI_DONG_TAI_MI_MA));
                        dialog.setPositiveButton(R.string.install, new InstallClickListener(tokenInstaller, dialog), 2);
                        dialog.setNegativeButton(R.string.next_times, new TokenInstallLaterListener(tokenInstaller, dialog), 2);
                        dialog.show();
                        return;
                    default:
                        return;
                }
            }
            // 208 opens the secure space: with an empty password a first-use dialog offers to set
            // one, with an already verified client the space opens directly, and otherwise a
            // password dialog with a forgot-password button is shown.
            case 208: {
                StatReporter.getInstance().report(5);
                SecureSpaceDialogs launcher = secureSpaceLauncher;
                SecureSpaceClient client = SecureSpaceClient.getInstance();
                if (launcher.settings.getPrivateSpacePassword().equals("")) {
                    Dialog dialog = new Dialog(launcher.context);
                    dialog.setIcon(android.R.drawable.ic_dialog_info);
                    dialog.setTitle(R.string.tips);
                    dialog.setMessage(R.string.hint_first_use_private_space);
                    dialog.setPositiveButton(R.string.set_password, new SetPasswordClickListener(launcher, dialog), 1);
                    dialog.setNegativeButton(R.string.back, new SecureSpaceBackListener(launcher, dialog), 2);
                    dialog.show();
                    break;
                }
                if (client.isVerified()) {
                    Intent intent = new Intent(launcher.context, SecureSpaceActivity.class);
                    launcher.context.startActivity(intent);
                    break;
                }
                // The password view is stored on the shared launcher, so its listeners can read
                // the input field.
                launcher.dialogView = launcher.inflater.inflate(R.layout.dialog_input_password, null);
                launcher.passwordInput = (EditText) launcher.dialogView.findViewById(R.id.input_password);
                TextView loginMsg = (TextView) launcher.dialogView.findViewById(R.id.login_msg);
                String message = String.format(launcher.context.getResources()
                        .getString(R.string.input_secure_psw), launcher.settings.getPrivateSpaceName());
                String title = String.format(launcher.context.getResources()
                        .getString(R.string.DENG_LU_SI_MI_KONG_JIAN), launcher.settings.getPrivateSpaceName());
                loginMsg.setText(message);
                Dialog dialog = new Dialog(launcher.context);
                dialog.setTitle(title);
                dialog.setView(launcher.dialogView);
                dialog.setPositiveButton(R.string.ok, new UnlockPasswordListener(launcher, dialog), 2);
                dialog.setNegativeButton(R.string.back, new CancelPasswordListener(launcher, dialog), 2);
                dialog.show();
                ((Button) launcher.dialogView.findViewById(R.id.btn_forget))
                        .setOnClickListener(new ForgotPasswordListener(launcher, dialog));
                break;
            }
            // 209 and 217 both open location check with extra 122, and 210 uses 121; they differ
            // in the statistics reported.
            case 209: {
                stats[0] = 49;
                stats[1] = 61;
                stats[2] = -1;
                reportStatistics(stats);
                Intent intent = new Intent(mContext, LocationCheckActivity.class);
                intent.putExtra("LocationCheckActivity", 122);
                mContext.startActivity(intent);
                break;
            }
            case 210: {
                stats[0] = 48;
                stats[1] = 60;
                stats[2] = -1;
                reportStatistics(stats);
                Intent intent = new Intent(mContext, LocationCheckActivity.class);
                intent.putExtra("LocationCheckActivity", 121);
                mContext.startActivity(intent);
                break;
            }
            case 211:
                stats[0] = 46;
                stats[1] = 57;
                stats[2] = 69;
                reportStatistics(stats);
                mContext.startActivity(new Intent(mContext, PermissionControlActivity.class));
                break;
            // 213 opens the sync assistant.
            case 213: {
                stats[0] = 43;
                stats[1] = 55;
                stats[2] = 67;
                reportStatistics(stats);
                Intent intent = new Intent(mContext, SyncAssistantActivity.class);
                mContext.startActivity(intent);
                break;
            }
            // 214 opens the network manager through openNetworkManager, which picks the start page
            // from the service state.
            case 214:
                stats[0] = 40;
                stats[1] = 52;
                stats[2] = 68;
                reportStatistics(stats);
                openNetworkManager();
                break;
            // 215: with a stored password and the feature on, a login dialog with verify, back, a
            // show-password box and a forgot button is shown; otherwise the feature screen opens
            // directly.
            case 215: {
                stats[0] = 50;
                stats[1] = 62;
                stats[2] = 73;
                reportStatistics(stats);
                PickproofManager pickproof = new PickproofManager(mContext);
                if (pickproof.settings.getPickproofPwd() != null && pickproof.settings.isPickproof()) {
                    pickproof.view = pickproof.inflater.inflate(R.layout.dialog_pf_input_password, null);
                    EditText text = (EditText) pickproof.view.findViewById(R.id.input_password);
                    TextView loginMsg = (TextView) pickproof.view.findViewById(R.id.login_msg);
                    String message = pickproof.context.getResources().getString(R.string.pickproof_login_msg);
                    String title = pickproof.context.getResources().getString(R.string.pickproof_login_title);
                    loginMsg.setText(message);
                    Dialog dialog = new Dialog(pickproof.context);
                    dialog.setTitle(title);
                    dialog.setView(pickproof.view);
                    dialog.setPositiveButton(R.string.ok, new VerifyPasswordListener(pickproof, text, dialog), 2);
                    dialog.setNegativeButton(R.string.back, new DismissOnClickListener(pickproof, dialog), 2);
                    CheckBoxView passwordCheckbox = (CheckBoxView) pickproof.view.findViewById(R.id.PasswordCheckbox);
                    passwordCheckbox.setClickListener(new SinglePasswordVisibilityListener(pickproof, passwordCheckbox, text));
                    ((Button) pickproof.view.findViewById(R.id.btn_forget))
                            .setOnClickListener(new SendPasswordListener(pickproof, dialog));
                    dialog.show();
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(pickproof.context, PickproofActivity.class);
                pickproof.context.startActivity(intent);
                break;
            }
            case 216:
                stats[0] = 42;
                stats[1] = 54;
                stats[2] = 65;
                reportStatistics(stats);
                mContext.startActivity(new Intent(mContext, BatteryManagerActivity.class));
                break;
            case 217: {
                stats[0] = -1;
                stats[1] = -1;
                stats[2] = 72;
                reportStatistics(stats);
                Intent intent = new Intent(mContext, LocationCheckActivity.class);
                intent.putExtra("LocationCheckActivity", 122);
                mContext.startActivity(intent);
                break;
            }
            case 218: {
                stats[0] = 51;
                stats[1] = 63;
                stats[2] = 74;
                reportStatistics(stats);
                Intent intent = new Intent(mContext, ScreenShotActivity.class);
                mContext.startActivity(intent);
                break;
            }
            // 230 is a plugin cell: its key comes from the data list of the adapter that was
            // tapped, at the tapped position.
            case 230: {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof DesktopAdapter) {
                    PluginActivity.startActivity(((DesktopAdapter.FunctionModel) ((DesktopAdapter) adapter)
                            .getDataList().get(position)).getPluginKey(), 0, true);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel model) {
        return false;
    }

    @Override
    public void onPause() {
        // Undoes onResume: stops the delayed runnable, removes the engine listeners, disables the
        // checker and unregisters the battery receiver.
        resumed = false;
        handler.removeCallbacks(resumeRunnable);
        aresEngine.removeCallListener(callListener);
        aresEngine.removeSmsListener(smsListener);
        optimizationManager.disable();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as in simple mode where onResume never registers it; any exception here is
        // ignored.
        try {
            ((Activity) mContext).unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onResume() {
        // Posts the delayed start 1.5 s after each resume; onPause removes it if the view pauses
        // sooner.
        resumed = true;
        if (resumeRunnable == null) {
            resumeRunnable = new ScanStartRunnable(this);
        }
        handler.postDelayed(resumeRunnable, 1500L);
        if (!simpleMode) {
            // BATTERY_CHANGED is sticky, so registering delivers the current state to the receiver
            // at once and the battery hint fills without waiting for a change.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            ((Activity) mContext).registerReceiver(batteryReceiver, intentFilter);
            // New listeners on each resume; onPause removes these same objects.
            callListener = new ScanEngineCallback(this);
            smsListener = new UpdateEngineCallback(this);
            aresEngine.addCallListener(callListener);
            aresEngine.addSmsListener(smsListener);
            // The grid list is reloaded and the new marks reapplied on every resume.
            gridAdapter.refreshDataList();
            gridAdapter.notifyDataSetChanged();
            markNewFeatures(new int[]{216, 215, 218});
        }
    }

    @Override
    public void onTitleButtonClick(View view) {
    }

    /**
     * Stores the five layout heights that animateCheckingStart subtracts from screenHeight; unset,
     * each counts as 0.
     */
    public void setHeightCode(int l, int m, int n, int o, int p) {
        this.heightCodeL = l;
        this.heightCodeM = m;
        this.heightCodeN = n;
        this.heightCodeO = o;
        this.heightCodeP = p;
    }

    /**
     * Score starts at 100 and loses points for each scan result, chosen by its kind value. It is
     * clamped at 0 and colored: 80 and up uses the save color, 60-79 the optimize color, and below
     * 60 the danger color. Nothing happens until inflateCheckViews has created scoreText. Example:
     * a non-empty kind-0 list costs 41, a false kind-4 flag costs 26, and a program share of 50
     * costs 7, so 100 - 74 = 26, shown in the danger color.
     */
    public void setScore() {
        if (scanResults != null && scoreText != null && mContext != null) {
            int score = 100;
            // 按各项扫描结果扣分
            for (CheckResultItem holder : scanResults) {
                int minus;
                // Kinds that subtract inline use continue, kinds that set minus use break and are
                // subtracted after the switch, and unknown kinds continue at no cost.
                switch (holder.kind) {
                    case 0:
                        score -= ((ArrayList) holder.value).size() > 0 ? 41 : 0;
                        continue;
                    case 1:
                        score -= ((Boolean) holder.value).booleanValue() ? 0 : 6;
                        continue;
                    // Program share bands: 21 to 40 costs 4, 41 to 60 costs 7, 61 to 80 costs 9,
                    // above 80 costs 11, and 20 or less nothing. Example: 45 costs 7.
                    case 2: {
                        int programPersent = (Integer) holder.detail;
                        int l;
                        if (programPersent > 20) {
                            if (programPersent > 20 && programPersent <= 40) {
                                l = 4;
                            } else if (programPersent > 40 && programPersent <= 60) {
                                l = 7;
                            } else if (programPersent > 60 && programPersent <= 80) {
                                l = 9;
                            } else if (programPersent > 80) {
                                l = 11;
                            } else {
                                l = 0;
                            }
                        } else {
                            l = 0;
                        }
                        score -= l;
                        continue;
                    }
                    // The cache total in bytes is converted to MB and banded from 1 point (up to
                    // 0.4 MB) to 9 (above 30 MB). Example: 3,145,728 bytes is 3.0 MB, in the 2 to
                    // 4 band, and costs 4.
                    case 3: {
                        List cacheApps = (List) holder.value;
                        float totalCacheSize = 0.0f;
                        for (int i = 0; i < cacheApps.size(); i++) {
                            totalCacheSize = ((AppEntity) cacheApps.get(i)).getCacheSize() + totalCacheSize;
                        }
                        float cacheMB = totalCacheSize / 1024.0f / 1024.0f;
                        int rbMinus;
                        if (cacheMB != 0.0f) {
                            if (cacheMB > 0.0f && cacheMB <= 0.4) {
                                rbMinus = 1;
                            } else if (cacheMB > 0.4 && cacheMB <= 0.8) {
                                rbMinus = 2;
                            } else if (cacheMB > 0.8 && cacheMB <= 2.0) {
                                rbMinus = 3;
                            } else if (cacheMB > 2.0 && cacheMB <= 4.0) {
                                rbMinus = 4;
                            } else if (cacheMB > 4.0 && cacheMB <= 8.0) {
                                rbMinus = 5;
                            } else if (cacheMB > 8.0 && cacheMB <= 12.0) {
                                rbMinus = 6;
                            } else if (cacheMB > 12.0 && cacheMB <= 18.0) {
                                rbMinus = 7;
                            } else if (cacheMB > 18.0 && cacheMB <= 30.0) {
                                rbMinus = 8;
                            } else if (cacheMB > 30.0) {
                                rbMinus = 9;
                            } else {
                                rbMinus = 0;
                            }
                        } else {
                            rbMinus = 0;
                        }
                        score -= rbMinus;
                        continue;
                    }
                    case 4:
                        score -= ((Boolean) holder.value).booleanValue() ? 0 : 26;
                        continue;
                    // Kind 5 above 7 costs 28; kind 6 below it costs 6 from 15 up.
                    case 5:
                        if ((Long) holder.value > 7L) {
                            minus = 28;
                            break;
                        }
                        minus = 0;
                        break;
                    case 6:
                        if ((Long) holder.value >= 15L) {
                            minus = 6;
                            break;
                        }
                        minus = 0;
                        break;
                    case 7:
                        // Kind 7 accepts either an Integer or a Long in value. Either way, 15 or
                        // more costs 16.
                        score -= (holder.value instanceof Integer ? ((Integer) holder.value).intValue()
                                : ((Long) holder.value).longValue()) >= 15L ? 16 : 0;
                        continue;
                    case 8:
                        score -= ((Boolean) holder.value).booleanValue() ? 0 : 9;
                        continue;
                    case 9:
                        score -= ((Boolean) holder.value).booleanValue() ? 0 : 11;
                        continue;
                    // A list of exactly 7 fits none of the bands below and costs nothing.
                    case 10: {
                        List appCnt = (List) holder.value;
                        // Kind 10 is scored by list size: more than 7 costs 20, 3 to 6 costs 17,
                        // and 1 to 2 costs 14.
                        if (appCnt.size() > 7) {
                            minus = 20;
                            break;
                        }
                        if (appCnt.size() >= 3 && appCnt.size() <= 6) {
                            minus = 17;
                            break;
                        }
                        if (appCnt.size() > 0 && appCnt.size() <= 2) {
                            minus = 14;
                            break;
                        }
                        minus = 0;
                        break;
                    }
                    // Kind 53 is scored the same way as kind 0.
                    case 53:
                        minus = ((ArrayList) holder.value).size() > 0 ? 41 : 0;
                        break;
                    default:
                        continue;
                }
                score -= minus;
            }
            // Penalties can add up past 100 (one result of each kind 0 to 10 at its worst sums to
            // 183), so the score is clamped at 0.
            checkScore = score < 0 ? 0 : score;
            scoreText.setText("" + checkScore);
            // Example: 80 takes the save color, 79 the optimize color and 59 the danger color.
            if (checkScore >= 80) {
                scoreText.setTextColor(mContext.getResources().getColor(R.color.scan_save_color));
            } else if (checkScore >= 60) {
                scoreText.setTextColor(mContext.getResources().getColor(R.color.scan_optimize_color));
            } else {
                scoreText.setTextColor(mContext.getResources().getColor(R.color.scan_danger_color));
            }
        }
    }

    /**
     * Receives BATTERY_CHANGED while registered, from a non-simple onResume to onPause, then
     * rebuilds the battery hint and asks hintHandler to redraw.
     */
    final class BatteryReceiver extends BroadcastReceiver {
        private MainView mainView;

        BatteryReceiver() {
            // Holds the outer view explicitly so the static hint method can be given it.
            mainView = MainView.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The action is checked even though the filter admits only this one.
            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                updateBatteryHint(mainView);
                mainView.hintHandler.sendEmptyMessage(0);
            }
        }
    }

    // Accessors the unnamed listeners, handlers and tasks call on their host view.
    public static Context getAutorunInitContext(MainView view) {
        return view.mContext;
    }

    /**
     * Every Context getter in this class returns the same mContext; only the names differ.
     */
    public static Context getAutorunProgressContext(MainView view) {
        return view.mContext;
    }

    public static Context getAutorunResultContext(MainView view) {
        return view.mContext;
    }

    public static Context getBadContext(MainView view) {
        return view.mContext;
    }

    /**
     * Every BaseUIActivity getter here returns getActivity() from BaseView unchanged.
     */
    public static BaseUIActivity getBaseActivity(MainView view) {
        return view.getActivity();
    }

    public static BaseUIActivity getBatteryActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getBatteryContext(MainView view) {
        return view.mContext;
    }

    /** The check button, relabelled "check again" once a check has been shown. */
    public static ButtonView getCheckBeforeBody(MainView view) {
        return view.checkButton;
    }

    public static ScrollView getCheckBeforeScroll(MainView view) {
        return view.checkBeforeScroll;
    }

    public static ButtonView getCheckDoneBackButton(MainView view) {
        return view.checkDoneBackButton;
    }

    public static LinearLayout getCheckOperationLayout(MainView view) {
        return view.checkOperationLayout;
    }

    public static Context getCheckPoundBadContext(MainView view) {
        return view.mContext;
    }

    public static Context getCheckPoundGoodContext(MainView view) {
        return view.mContext;
    }

    public static Context getCheckPoundMidContext(MainView view) {
        return view.mContext;
    }

    /**
     * 100 until the first setScore.
     */
    public static int getCheckScore(MainView view) {
        return view.checkScore;
    }

    /**
     * Returns cancelDialog; null until showCancelScanDialog has run.
     */
    public static Dialog getCheckStub(MainView view) {
        return view.cancelDialog;
    }

    public static RelativeLayout getCheckingBody(MainView view) {
        return view.checkingBody;
    }

    public static ButtonView getCheckingCancelButton(MainView view) {
        return view.checkingCancelButton;
    }

    public static Context getContextOf(MainView view) {
        return view.mContext;
    }

    public static Context getDangerBgContext(MainView view) {
        return view.mContext;
    }

    public static Context getDeadlineResultContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getDragActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getDragContext(MainView view) {
        return view.mContext;
    }

    public static Context getEngineInitContext(MainView view) {
        return view.mContext;
    }

    public static Context getErrorContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getFinishActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getGoodBgContext(MainView view) {
        return view.mContext;
    }

    public static Context getGoodContext(MainView view) {
        return view.mContext;
    }

    public static DesktopAdapter getGridAdapter(MainView view) {
        return view.gridAdapter;
    }

    public static DesktopAdapter getGridBarAdapter(MainView view) {
        return view.gridBarAdapter;
    }

    public static Context getHadContext(MainView view) {
        return view.mContext;
    }

    public static Context getHelpContext(MainView view) {
        return view.mContext;
    }

    public static Context getHighScoreContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getInterruptActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getInterruptContext(MainView view) {
        return view.mContext;
    }

    public static Context getLeadNoContext(MainView view) {
        return view.mContext;
    }

    public static Context getLeadYesContext(MainView view) {
        return view.mContext;
    }

    public static Context getLowScoreContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getMarketActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getMarketContext(MainView view) {
        return view.mContext;
    }

    public static Context getMidScoreContext(MainView view) {
        return view.mContext;
    }

    public static Context getMiddleTitleContext(MainView view) {
        return view.mContext;
    }

    public static Context getNoCheckContext(MainView view) {
        return view.mContext;
    }

    public static Context getNormalBgContext(MainView view) {
        return view.mContext;
    }

    public static Context getNowUpdatingContext(MainView view) {
        return view.mContext;
    }

    /**
     * The checker this view built with checkHandler.
     */
    public static OneKeyChecker getOptimizationManager(MainView view) {
        return view.optimizationManager;
    }

    public static Context getOptimizeAllContext(MainView view) {
        return view.mContext;
    }

    /**
     * Null until startOptimizeAll, handleDangerItem or processOptimizeItem first creates it;
     * getProgressDialog returns the same dialog.
     */
    public static Dialog getOptimizeDialog(MainView view) {
        return view.optimizeDialog;
    }

    /**
     * The same PanelHandle for the whole life of the view.
     */
    public static PanelHandle getPanelHandle(MainView view) {
        return view.panelState;
    }

    public static BaseUIActivity getPermissionActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getPermissionContext(MainView view) {
        return view.mContext;
    }

    public static SettingStore getPreferenceStore(MainView view) {
        return view.preferenceStore;
    }

    public static ProgressBarView getProgressBar(MainView view) {
        return view.progressBar;
    }

    public static int getProgressValue(MainView view) {
        return view.progressValue;
    }

    public static Context getRedColorContext(MainView view) {
        return view.mContext;
    }

    public static Context getRedTitleContext(MainView view) {
        return view.mContext;
    }

    public static Context getRubbishResultContext(MainView view) {
        return view.mContext;
    }

    public static String getRubbishScanText(MainView view) {
        return view.rubbishScanText;
    }

    public static Context getRubbishTipContext(MainView view) {
        return view.mContext;
    }

    /**
     * The live list, not a copy: what callers add here is what classifyScanResults and setScore
     * read.
     */
    public static ArrayList<CheckResultItem> getScanResults(MainView view) {
        return view.scanResults;
    }

    public static Context getScoreContext(MainView view) {
        return view.mContext;
    }

    /**
     * Null until inflateCheckViews.
     */
    public static LinearLayout getScoreLayout(MainView view) {
        return view.scoreLayout;
    }

    public static Context getScorePoundBadContext(MainView view) {
        return view.mContext;
    }

    public static Context getScorePoundGoodContext(MainView view) {
        return view.mContext;
    }

    public static Context getScorePoundMidContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getScreenShotActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getScreenShotContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getSecondDragActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getSecondDragContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getSoftwareCenterActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getSoftwareCenterContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getSysSettingActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getSysSettingContext(MainView view) {
        return view.mContext;
    }

    public static Context getTaskResultContext(MainView view) {
        return view.mContext;
    }

    public static Context getTipDefaultDownContext(MainView view) {
        return view.mContext;
    }

    public static Context getTipDoCheckContext(MainView view) {
        return view.mContext;
    }

    public static Context getTipOneDownContext(MainView view) {
        return view.mContext;
    }

    public static Context getTipTwoDownContext(MainView view) {
        return view.mContext;
    }

    public static Context getTitleContext(MainView view) {
        return view.mContext;
    }

    public static LinearLayout getTitleLayout(MainView view) {
        return view.titleLayout;
    }

    /** The score line of the check screen. */
    public static TextView getTitleLineBottom(MainView view) {
        return view.scoreText;
    }

    public static Context getToastContext(MainView view) {
        return view.mContext;
    }

    public static Context getTodayWarnContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getUpdateActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getUpdateLibContext(MainView view) {
        return view.mContext;
    }

    public static Context getUpdateManagerContext(MainView view) {
        return view.mContext;
    }

    public static Context getVersionResultContext(MainView view) {
        return view.mContext;
    }

    public static Context getVersionTipContext(MainView view) {
        return view.mContext;
    }

    public static Context getVirusLibResultContext(MainView view) {
        return view.mContext;
    }

    public static Context getVirusLibTipContext(MainView view) {
        return view.mContext;
    }

    public static Context getVirusResultContext(MainView view) {
        return view.mContext;
    }

    public static BaseUIActivity getVirusScanActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getVirusScanContext(MainView view) {
        return view.mContext;
    }

    public static String getVirusScanText(MainView view) {
        return view.virusScanText;
    }

    public static Context getWarnContext(MainView view) {
        return view.mContext;
    }

    public static Context getWarnDownContext(MainView view) {
        return view.mContext;
    }

    public static Context getWarnUpBeforeContext(MainView view) {
        return view.mContext;
    }

    public static Context getWarnUpMiddleContext(MainView view) {
        return view.mContext;
    }

    /**
     * Reads the static scanFlag, shared by all instances; the argument serves only as a reference
     * to it.
     */
    public static boolean isScanFlag(MainView view) {
        return view.scanFlag;
    }
    public static BaseUIActivity getSystemOptimizeActivity(MainView view) {
        return view.getActivity();
    }

    public static Context getSystemOptimizeContext(MainView view) {
        return view.mContext;
    }

    /**
     * No range check; addProgress below adds to the same value, so 40 plus a step of 15 gives 55.
     */
    public static void setProgressValue(MainView view, int value) {
        view.progressValue = value;
    }

    public static void addProgress(MainView view, int step) {
        view.progressValue += step;
    }

    /** True while the home screen is resumed; scan tips are shown only then. */
    public static boolean isActive(MainView view) {
        return view.resumed;
    }

    /**
     * Forwards a three-entry, density-indexed statistics array to reportStatistics.
     */
    public static void markFunctionsClicked(MainView view, int[] statistics) {
        view.reportStatistics(statistics);
    }

    /**
     * Marks the checker cancelled, as onDestroy does; abortCheck calls cancelPending instead.
     */
    public static void stopScan(MainView view) {
        view.optimizationManager.setCancelled(true);
    }

    /**
     * Static bridge so outside code can rebuild the flattened list; once allItems has content,
     * clean must be true.
     */
    public static void refreshItemList(MainView view, boolean clean) {
        view.refreshItemList(clean);
    }

    public static void refreshMainItems(MainView view) {
        view.refreshMainItems();
    }

    public static void saveLastCheckStation(MainView view) {
        view.saveLastCheckStation();
    }

    public static ItemId findItemByType(MainView view, int type) {
        return view.findItemByType(type);
    }

    public static void updateOptimizeButton(MainView view) {
        view.updateOptimizeButton();
    }

    /** The scan result of this type, or null when the check found none. */
    public static CheckResultItem getResultItem(MainView view, int type) {
        // Matches the display type, not the kind, so it finds something only after
        // classifyScanResults or a later move set the types; the first match wins.
        for (CheckResultItem holder : view.scanResults) {
            if (holder.type == type) {
                return holder;
            }
        }
        return null;
    }

    /** A danger or optimize item that the user has just fixed moves to the done list as doneType. */
    public static void moveToDone(MainView view, int type, int doneType) {
        CheckResultItem holder = null;
        // Searches allItems, so a holder in no listed section is not found and nothing moves.
        for (CheckResultItem item : view.allItems) {
            if (item.type == type) {
                holder = item;
                break;
            }
        }
        if (holder == null) {
            return;
        }
        // Removing from both buckets is harmless: remove on a list that lacks the holder changes
        // nothing.
        view.dangerItems.remove(holder);
        view.optimizeItems.remove(holder);
        holder.type = doneType;
        view.doneItems.add(holder);
        // setScore reads the kinds and values in scanResults, not the types, so a move changes the
        // score only if the holder's value was updated beforehand.
        view.refreshItemList(true);
        view.setScore();
    }

    public static boolean isBusy(MainView view) {
        return view.busy;
    }

    /** Danger items still to be handled. */
    public static ArrayList<CheckResultItem> getCheckList(MainView view) {
        return view.dangerItems;
    }

    /** Items that optimizing can improve. */
    public static ArrayList<CheckResultItem> getPendingList(MainView view) {
        return view.optimizeItems;
    }

    public static ArrayList<CheckResultItem> getOptimizedList(MainView view) {
        return view.doneItems;
    }

    /**
     * Redraws only when changed is true and the adapter exists.
     */
    public static void setItemsChanged(MainView view, boolean changed) {
        if (changed && view.mainAdapter != null) {
            view.mainAdapter.notifyDataSetChanged();
        }
    }

    public static void refreshSummary(MainView view) {
        view.updateCheckDoneTips();
    }

    public static void updateFunctionItems(MainView view) {
        view.refreshMainItems();
    }

    /**
     * The same dialog getOptimizeDialog returns.
     */
    public static Dialog getProgressDialog(MainView view) {
        return view.optimizeDialog;
    }

    /**
     * GONE when hidden, so the space goes to the views around it.
     */
    public static void setBottomVisible(MainView view, boolean visible) {
        view.bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The check title: before-text, day count, middle text, score, after-text and the line below.
    public static TextView getTitleView(MainView view) {
        return view.checkBeforeTitleUpBefore;
    }

    public static TextView getCheckCountView(MainView view) {
        return view.checkBeforeTitleUpTime;
    }

    public static TextView getCheckInfoView(MainView view) {
        return view.checkBeforeTitleUpMiddle;
    }

    public static TextView getScoreView(MainView view) {
        return view.checkBeforeTitleUpScore;
    }

    public static TextView getScoreLabelView(MainView view) {
        return view.checkBeforeTitleUpAfter;
    }

    public static TextView getStateView(MainView view) {
        return view.checkBeforeTitleDown;
    }

    public static LinearLayout getCheckBackgroundView(MainView view) {
        return view.titleLayout;
    }

    /** 1 normal, 2 good, 3 danger: picks the title background. */
    public static byte getTitleLevel(MainView view) {
        return view.checkStage;
    }

    public static void setTitleLevel(MainView view, byte level) {
        view.checkStage = level;
    }

    /** The score of the last check, shown in the title. */
    public static int getScore(MainView view) {
        return view.lastScore;
    }

    /**
     * The same store lastScore was read from in the constructor.
     */
    public static CheckStore getCheckRecord(MainView view) {
        return view.checkStation;
    }

    /** 0 or 1, drawn once per view: which of the two "check now" hints the title shows. */
    public static int getTipCheckType(MainView view) {
        return view.randomOffset;
    }

    public static DesktopAdapter getFirstGridAdapter(MainView view) {
        return view.gridAdapter;
    }

    public static DesktopAdapter getSecondGridAdapter(MainView view) {
        return view.gridBarAdapter;
    }

    /**
     * Opens the network manager screen the same way function 214 does.
     */
    public static void runQuickOptimize(MainView view) {
        view.openNetworkManager();
    }

    /**
     * Reapplies the enabled state from panelClosed.
     */
    public static void refreshButtonsEnabled(MainView view) {
        view.updateEnabledState();
    }

    // Dragging grid cells while the desktop panel is open.
    public static boolean isEditMode(MainView view) {
        return !view.panelClosed;
    }

    public static DesktopLayout getDragManager(MainView view) {
        return view.desktopLayout;
    }

    /**
     * Returns the window manager fetched in initView.
     */
    public static WindowManager getDragLayout(MainView view) {
        return view.windowManager;
    }

    public static DesktopView getDragHelper(MainView view) {
        return view.gridView;
    }

    public static DesktopView getSecondDragHelper(MainView view) {
        return view.gridBarView;
    }

    public static DesktopView getFirstGridView(MainView view) {
        return view.gridView;
    }

    /**
     * Returns titleLayout, the same layout getTitleLayout and getCheckBackgroundView return.
     */
    public static LinearLayout getGridHeightView(MainView view) {
        return view.titleLayout;
    }

    /** The drag offsets are computed on the first long press; -1 until then. */
    public static int getDragX(MainView view) {
        return view.selectedPosition;
    }

    public static void setDragX(MainView view, int x) {
        view.selectedPosition = x;
    }

    public static int getDragY(MainView view) {
        return view.lastHeight;
    }

    public static void setDragY(MainView view, int y) {
        view.lastHeight = y;
    }

    public static int getSecondDragY(MainView view) {
        return view.targetPosition;
    }

    public static void setSecondDragY(MainView view, int y) {
        view.targetPosition = y;
    }

    /** Row hints are recomputed off the UI thread; this handler then redraws the rows. */
    public static Handler getScanHandler(MainView view) {
        return view.hintHandler;
    }

    /**
     * The same handler getScanHandler and getHandler return.
     */
    public static Handler getUiHandler(MainView view) {
        return view.hintHandler;
    }

    /**
     * Negation of resumed, so also true before the first onResume.
     */
    public static boolean isScanStopped(MainView view) {
        return !view.resumed;
    }

    /** Ends the fade of the dim overlay that showBlackLayout started. */
    public static void hideCheckDoneView(MainView view) {
        view.blackLayout.clearAnimation();
        view.blackLayout.setVisibility(View.GONE);
        // Undoes the flip in showBlackLayout; the two must alternate.
        view.panelClosed = !view.panelClosed;
    }

    /**
     * Empties dangerItems only; allItems still lists them until refreshMainAdapter or another
     * rebuild runs.
     */
    public static void clearDangerItems(MainView view) {
        view.dangerItems.clear();
    }

    /**
     * Rebuilds the flattened list from the current buckets, clearing it first.
     */
    public static void refreshMainAdapter(MainView view) {
        view.refreshItemList(true);
    }

    /**
     * Sets the static flag without reading the view argument; setScanFlag below does the same for
     * scanFlag.
     */
    public static void setChargeFlag(MainView view, boolean flag) {
        chargeFlag = flag;
    }

    public static void setScanFlag(MainView view, boolean flag) {
        scanFlag = flag;
    }

    public static void renderFunctionItems(MainView view) {
        view.refreshMainItems();
    }

    /**
     * Reports the checker's cancelled flag, set by stopScan and onDestroy.
     */
    public static boolean isCheckCancelled(MainView view) {
        return view.optimizationManager.isCancelled();
    }

    /**
     * The same field setOptimizing writes.
     */
    public static void setCheckRunning(MainView view, boolean running) {
        view.checkRunning = running;
    }

    /** A package was added or removed: the result lists are sorted again. */
    public static void runScanTask(MainView view) {
        view.classifyScanResults();
    }

    /** Opening the interception center shows the new blocked calls, so the row stops counting them. */
    public static void markInterruptVisited(MainView view) {
        view.preferenceStore.setUnreadCallLogs(0);
    }

    /**
     * The check area under the desktop panel: attach takes the view the panel opened over, detach
     * lets it go; ScanResultHandler drops scan messages while detached.
     */
    public static final class PanelHandle {
        private View content;
        private boolean detached;

        /**
         * attach stores the view and clears detached, while detach drops the view and sets
         * detached; a new handle has no view and reports not detached.
         */
        public void attach(View view) {
            content = view;
            detached = false;
        }

        public void detach() {
            content = null;
            detached = true;
        }

        public boolean isDetached() {
            return detached;
        }
    }

    /**
     * Calls showBlackLayout, which fades the overlay in and flips panelClosed.
     */
    public static void resetPanelState(MainView view) {
        showBlackLayout(view);
    }

    /**
     * Calls hideBlackLayout, which fades the overlay out.
     */
    public static void hideNineBox(MainView view) {
        hideBlackLayout(view);
    }

    /**
     * Rebuilds the battery hint without sending a redraw message.
     */
    public static void resetBatteryTitle(MainView view) {
        updateBatteryHint(view);
    }

    /** Stops the running check; the cancel button then puts the checking view back. */
    public static void abortCheck(MainView view) {
        view.optimizationManager.cancelPending();
    }

    /**
     * Same layout as getCheckOperationLayout.
     */
    public static LinearLayout getScanContainer(MainView view) {
        return view.checkOperationLayout;
    }

    /**
     * Same view as getCheckingBody.
     */
    public static RelativeLayout getScanView(MainView view) {
        return view.checkingBody;
    }

    /**
     * The check-done tips bar that onScanDone shows.
     */
    public static LinearLayout getScanResultLayout(MainView view) {
        return view.checkDoneTipsLayout;
    }

    /**
     * The checking cancel bar.
     */
    public static LinearLayout getEmptyLayout(MainView view) {
        return view.checkingCancelLayout;
    }

    public static LinearLayout getOptimizeLayout(MainView view) {
        return view.checkDoneOptimizationLayout;
    }

    public static void showDangerTips(MainView view) {
        view.updateCheckDoneTips();
    }

    public static void saveItems(MainView view) {
        view.saveLastCheckStation();
    }

    public static Handler getHandler(MainView view) {
        return view.hintHandler;
    }

    /**
     * handleBack reads this to decide whether back hides the result.
     */
    public static void setCheckState(MainView view, boolean done) {
        view.checkDone = done;
    }

    /** The desktop grid's adapter type. */
    public static int getNineBoxType(MainView view) {
        return DesktopAdapter.TYPE_GRID;
    }

    /**
     * The live danger bucket; getCheckList returns the same list.
     */
    public static ArrayList<CheckResultItem> getDangerItems(MainView view) {
        return view.dangerItems;
    }

    public static ArrayList<CheckResultItem> getOptimizeItems(MainView view) {
        return view.optimizeItems;
    }

    /** Shows the optimize progress dialog; callable from any thread. */
    public final void showOptimizeDialog() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // Skips when no dialog exists yet or it is already showing, so repeated calls
                // never stack dialogs.
                if (optimizeDialog != null && !optimizeDialog.isShowing()) {
                    optimizeDialog.show();
                }
            }
        });
    }

    /**
     * showOptimizeDialog and showChargeDialog both show the same shared dialog.
     */
    public static void showOptimizeDialog(MainView view) {
        view.showOptimizeDialog();
    }

    public static void showChargeDialog(MainView view) {
        view.showOptimizeDialog();
    }

    /**
     * Shares checkRunning with startCheck and setCheckRunning.
     */
    public static void setOptimizing(MainView view, boolean optimizing) {
        view.checkRunning = optimizing;
    }

    /**
     * After "optimize all": background programs (8), rubbish (9), autorun apps (66) and found
     * malware (2) move to the done list with what was done (20, 32, 68, 65).
     */
    public static void updateResultView(final MainView view) {
        ((Activity) view.mContext).runOnUiThread(new Runnable() {
            public void run() {
                // Loops over a copy because the body removes from the list being walked; iterating
                // the list itself would throw ConcurrentModificationException.
                for (CheckResultItem holder : new ArrayList<CheckResultItem>(view.optimizeItems)) {
                    // 8 becomes 20 and 9 becomes 32 unconditionally; 66 becomes 68 only when
                    // autorunCount is above 0; everything else maps to 0 and stays.
                    int done = holder.type == 8 ? 20 : holder.type == 9 ? 32
                            : holder.type == 66 && OptimizeStats.Stats.autorunCount > 0 ? 68 : 0;
                    if (done != 0) {
                        if (done == 32) {
                            // The freed rubbish size goes into extra for the done row.
                            holder.extra = Long.valueOf(OptimizeStats.Stats.rubbishSize);
                        }
                        holder.type = done;
                        view.optimizeItems.remove(holder);
                        view.doneItems.add(holder);
                    }
                }
                for (CheckResultItem holder : new ArrayList<CheckResultItem>(view.dangerItems)) {
                    // Type-2 danger items move to done as 65 only when malwareCount is above 0.
                    if (holder.type == 2 && OptimizeStats.Stats.malwareCount > 0) {
                        holder.type = 65;
                        view.dangerItems.remove(holder);
                        view.doneItems.add(holder);
                    }
                }
                // Rebuild with clean=true, then rescore; the whole block runs on the UI thread, so
                // the adapter is touched there.
                view.refreshItemList(true);
                view.setScore();
            }
        });
    }

    /** The quick-optimize action: runs the one-key check as the check button does. */
    public static void handleQuickOptimize(MainView view) {
        // performClick runs the check button's listener synchronously on the calling thread.
        view.checkButton.performClick();
    }
}
