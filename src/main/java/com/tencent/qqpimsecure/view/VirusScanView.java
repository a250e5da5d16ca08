/*
 * Runs a virus scan from a tab view and shows its progress and outcome. The start button resets
 * the progress rows, starts a NativeScanThread and turns into a cancel button. Progress reaches
 * the view through sendProcedureMessage and the handler. onScanFinished saves a record and one row
 * per result through CallLogManager, builds a result bundle and summary text, and opens
 * ScanResultActivity. The flags scanning, idle and scanState and the four public counters are
 * shared with the helper classes through static accessors. initView must run before any click, and
 * onTabResume must run before showLastScanTimes because it assigns prefs.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.VirusRecordEntity;
import com.tencent.tmsecure.entity.VirusResultEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IVirusScanListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;
import com.tencent.tmsecure.service.manager.VirusManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AddResultItemRunnable;
import unnamed.CallLogManager;
import unnamed.CenterScanClickListener;
import unnamed.ClearResultItemsRunnable;
import unnamed.DateFormatter;
import unnamed.KeepScanningClickListener;
import unnamed.EnableRemindClickListener;
import unnamed.FileManager;
import unnamed.HideScanViewRunnable;
import unnamed.Logger;
import unnamed.NativeScanThread;
import unnamed.ScanMessageHandler;
import unnamed.ScanResultUpdateRunnable;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.ShowScanViewRunnable;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.ToggleRemindClickListener;
import unnamed.VirusLibUpdateManager;
import unnamed.VirusScanListener;

/**
 * Acts as the click listener for its own two buttons and as a tab-resume listener for the hosting
 * preference activity.
 */
public class VirusScanView extends BaseView implements View.OnClickListener,
		BaseUIPrefenrenceActivity.OnTabResumeListener {

	private TextView progressText;
	private ButtonView startButton;
	private ButtonView lookResultButton;
	private LinearLayout procedureLayout;
	private LinearLayout resultLayout;
	private TextView virusFoundText;
	private TextView riskFoundText;
	private TextView virusCuredText;
	private TextView waitDealingText;
	private TextView tipsText;
	private VirusManager virusManager;
	private SoftwareManager softwareManager;
	private FileManager prefs;
	private SettingStore settings;
	private ProcedureViews procedure;
	private List<VirusScanResult> scanResults = new ArrayList<VirusScanResult>();
	private Bundle resultBundle;
	private String resultInfo = null;
	private ImageView scanImageView;
	private Animation scanAnimation;
	/**
	 * The four counters start at -1 and are never assigned in this class after that.
	 * onScanFinished copies their current values into the stored record and chooses the summary
	 * from them, and -1 never counts as above zero.
	 */
	public int virusFound = -1;
	public int virusCured = -1;
	public int waitingDealing = -1;
	public int riskFound = -1;
	/**
	 * True from a start click until onScanFinished. It decides whether the start button starts or
	 * cancels, whether Back is blocked, whether showLastScanTimes runs on resume, and what
	 * onPrepareOptionsMenu returns.
	 */
	public boolean scanning = false;
	/**
	 * Set to true when a scan starts and to false in onScanFinished; helpers read and change it
	 * through isIdle and markNotIdle.
	 */
	private boolean idle = true;
	private Activity activity;
	private CallLogManager recordDao;
	private VirusLibUpdateManager virusUpdater;

	/**
	 * Receives the progress messages. Every stop point (finish, hide, tab resume, destroy) removes
	 * both message codes so that nothing queued runs afterwards.
	 */
	private Handler handler = new ScanMessageHandler(this);

	private static final int UPDATE_LOCAL_SCAN_PROGRESS = 1;
	private static final int UPDATE_CLOUD_SCAN_PROGRESS = 2;

	/**
	 * Reset to STATE_IDLE on each start and changed from outside through setScanState.
	 * onScanFinished uses it only when no counter is above zero.
	 */
	private int scanState;

	private static final int STATE_IDLE = 0;
	private static final int STATE_LOCAL = 1;
	private static final int STATE_CLOUD = 2;

	/**
	 * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in an int. showLastScanTimes uses
	 * it to choose row style 1 for timestamps older than this and style 2 otherwise.
	 */
	private static final int LONG = 3 * 24 * 60 * 60 * 1000; // 3
																// days

	private static final String VIRUS_SCAN_INTENT = "com.tencent.action.virus_scan";
	/**
	 * Preference keys read by showLastScanTimes, where the default -1 means the event never
	 * happened.
	 */
	private static final String VIRUS_TIME_OF_WHOLE_SCAN = "last_time_of_whole_scan";
	private static final String VIRUS_TIME_OF_UPDATE = "last_time_of_update";
	/**
	 * Menu item id, matched again in onOptionsItemSelected.
	 */
	private static final int UPDATE_VIRUS_LIB = 40;

	/**
	 * Built around this view and handed out through getScanListener.
	 */
	private IVirusScanListener scanListener = new VirusScanListener(this);

	public VirusScanView(Context context) {
		super(context);
		// The context must be an Activity or this cast throws ClassCastException. The stored
		// activity is later used to start the result screen.
		activity = (Activity) context;
	}

	/**
	 * Posts a progress message with the given payload to the view's handler.
	 */
	public static void sendProcedureMessage(VirusScanView view, Object obj,
			int arg1, String data) {
		// Always uses the local-progress code whatever the caller is reporting; obj and arg1 pass
		// straight through and the text travels in the data bundle under "data". Queuing a Message
		// is allowed from any thread.
		Message message = view.handler
				.obtainMessage(UPDATE_LOCAL_SCAN_PROGRESS);
		message.obj = obj;
		message.arg1 = arg1;
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * Stores the scan results and record, then opens the result screen.
	 */
	public static void onScanFinished(VirusScanView view, List list) {
		// Row changes go through runOnUiThread, so they run on the UI thread whichever thread
		// calls this method.
		ProcedureViews procedure = view.procedure;
		String reportText = view.getResources().getString(
				R.string.ZHENG_ZAI_CHU_SAO_MIAO_BAO_GAO);
		((Activity) view.mContext).runOnUiThread(new AddResultItemRunnable(
				procedure, 0, reportText));
		view.idle = false;
		// The list is replaced, not merged. Its elements must be VirusScanResult, or the typed
		// reads below throw ClassCastException.
		view.scanResults.clear();
		for (int i = 0; i < list.size(); i++) {
			((List) view.scanResults).add(list.get(i));
		}
		List<VirusScanResult> results = view.scanResults;
		VirusRecordEntity record = new VirusRecordEntity();
		// The scan date is stored as minute-precision text in the default time zone.
		record.mScanDate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(Long.valueOf(new Date().getTime()));
		record.mRiskFound = view.riskFound;
		record.mVirusCured = view.virusCured;
		record.mVirusFound = view.virusFound;
		record.mWaitingDealing = view.waitingDealing;
		view.recordDao = ServiceFacade.getCallLogManager();
		// The record is inserted first because its id goes into every result row and into the
		// bundle.
		long recordId = view.recordDao.insertRecord(record);
		List<VirusResultEntity> entities = new ArrayList<VirusResultEntity>();
		for (int i = 0; i < results.size(); i++) {
			VirusScanResult result = results.get(i);
			VirusResultEntity entity = new VirusResultEntity();
			entity.mAppName = result.mAppName;
			entity.mFeatureName = result.mFeatureName;
			entity.mPkgName = result.mPkgName;
			entity.mRiskInfo = result.mRiskInfo;
			entity.mState = result.mState;
			entity.mType = result.mType;
			entity.mVirusRecordID = recordId;
			// The handled flags are converted with toDbValue before they are stored.
			entity.mHandled = CallLogManager.toDbValue(result.mHandled);
			entity.mHandleResult = CallLogManager
					.toDbValue(result.mHandleResult);
			entities.add(entity);
		}
		view.recordDao.insertResults(entities, recordId);
		// copy the stored ids back onto the scan results
		for (int i = 0; i < entities.size(); i++) {
			VirusResultEntity entity = entities.get(i);
			for (int j = 0; j < results.size(); j++) {
				// An id is copied only when the indexes match and the app names are equal, so the
				// copy relies on insertResults keeping list order. A null entity name throws
				// NullPointerException, and the long id is narrowed to int.
				if (j == i && entity.mAppName.equals(results.get(j).mAppName)) {
					results.get(j).mID = (int) entity.mID;
				}
			}
		}
		// This bundle is also reused later by the look-result button.
		view.resultBundle = VirusManager.generateToBundleWithID(1,
				(int) recordId, view.virusFound, view.riskFound,
				view.virusCured, view.waitingDealing, view.scanResults);
		// Pending progress messages are dropped before the scan view is hidden. A late
		// update would otherwise run after the result screen has been set up.
		view.handler.removeMessages(UPDATE_LOCAL_SCAN_PROGRESS);
		view.handler.removeMessages(UPDATE_CLOUD_SCAN_PROGRESS);
		((Activity) view.mContext).runOnUiThread(new HideScanViewRunnable(
				view));
		((Activity) view.mContext)
				.runOnUiThread(new ScanResultUpdateRunnable(view));
		// Cleared only after the hide and refresh runnables have been posted.
		view.scanning = false;
		view.resultInfo = "";
		// Checks run in order: virusFound, then riskFound, then virusCured, then scanState. For
		// example, virusFound 0, riskFound 2 and virusCured 3 give the risk text, and the cured
		// count is ignored.
		if (view.virusFound > 0) {
			view.resultInfo = view
					.getResources()
					.getString(
							R.string.FA_XIAN_GAO_FENG_XIAN_RUAN_JIAN_JIAN_YI_MA_SHANG_XIE_ZAI);
		} else if (view.riskFound > 0) {
			view.resultInfo = view
					.getResources()
					.getString(
							R.string.YOU_JIN_SHEN_SHI_YONG_RUAN_JIAN_JIAN_YI_QUE_REN_FENG_XIAN_HOU_CHU_LI);
		} else if (view.virusCured > 0) {
			// The text is the cured count placed between two resource strings; with virusCured 3
			// the 3 sits between them.
			view.resultInfo = view.getResources().getString(2131363065)
					+ view.virusCured
					+ view.getResources().getString(2131363057);
		} else {
			// Reached when every counter is 0 or -1. A scanState outside the three constants
			// leaves the info as an empty string.
			switch (view.scanState) {
			case STATE_IDLE:
				view.resultInfo = view
						.getResources()
						.getString(
								R.string.SAO_MIAO_QU_XIAO_WU_FA_PAN_DUAN_NIN_SHOU_JI_DE_AN_QUAN_XING);
				break;
			case STATE_LOCAL:
				view.resultInfo = view.getResources().getString(
						R.string.BEN_DI_SAO_MIAO_WEI_FA_XIAN_BING_DU);
				break;
			case STATE_CLOUD:
				view.resultInfo = view
						.getResources()
						.getString(
								R.string.GONG_XI_NIN_DE_SHOU_JI_AN_QUAN_ZHUANG_TAI_LIANG_HAO);
				break;
			default:
				break;
			}
		}
		// Uses request code 0; onActivityResult here does nothing with the reply.
		Intent it = new Intent(view.mContext, ScanResultActivity.class);
		it.putExtra("data", view.resultBundle);
		it.putExtra("info", view.resultInfo);
		view.activity.startActivityForResult(it, 0);
	}

	/**
	 * Stops the progress updates and hides the scan animation.
	 */
	public static void hideScanView(VirusScanView view) {
		// Same teardown as the end of onScanFinished, but without saving anything or opening the
		// result screen.
		view.handler.removeMessages(UPDATE_LOCAL_SCAN_PROGRESS);
		view.handler.removeMessages(UPDATE_CLOUD_SCAN_PROGRESS);
		((Activity) view.mContext).runOnUiThread(new HideScanViewRunnable(
				view));
	}

	/**
	 * Static accessors that let the helper runnables, listeners and threads reach private state
	 * without their own references.
	 */
	public static SoftwareManager getSoftwareManager(VirusScanView v) { return v.softwareManager; }
	public static VirusManager getVirusManager(VirusScanView v) { return v.virusManager; }
	public static IVirusScanListener getScanListener(VirusScanView v) { return v.scanListener; }
	public static ProcedureViews getProcedure(VirusScanView v) { return v.procedure; }
	public static SettingStore getSettings(VirusScanView v) { return v.settings; }
	public static FileManager getPrefs(VirusScanView v) { return v.prefs; }
	public static Handler getHandler(VirusScanView v) { return v.handler; }
	public static TextView getProgressText(VirusScanView v) { return v.progressText; }
	public static ImageView getScanningAnim(VirusScanView v) { return v.scanImageView; }
	public static Animation getRotateAnimation(VirusScanView v) { return v.scanAnimation; }
	public static ButtonView getStartScanningButton(VirusScanView v) { return v.startButton; }
	public static ButtonView getResultCheckButton(VirusScanView v) { return v.lookResultButton; }
	public static LinearLayout getProcedureLayout(VirusScanView v) { return v.procedureLayout; }
	public static LinearLayout getResultLayout(VirusScanView v) { return v.resultLayout; }
	public static TextView getVirusFoundText(VirusScanView v) { return v.virusFoundText; }
	public static TextView getRiskFoundText(VirusScanView v) { return v.riskFoundText; }
	public static TextView getVirusCuredText(VirusScanView v) { return v.virusCuredText; }
	public static TextView getWaitDealingText(VirusScanView v) { return v.waitDealingText; }
	public static TextView getTipsText(VirusScanView v) { return v.tipsText; }
	public static int getScanState(VirusScanView v) { return v.scanState; }
	public static void setScanState(VirusScanView v, int state) { v.scanState = state; }
	public static boolean isIdle(VirusScanView v) { return v.idle; }
	public static void markNotIdle(VirusScanView v, boolean idle) { v.idle = idle; }
	/**
	 * Sets the view text directly, so it must be called on the UI thread.
	 */
	public static void resetProgress(VirusScanView v) { v.progressText.setText(""); }
	public static Context getTipContext(VirusScanView v) { return v.mContext; }
	public static Context getResultContext(VirusScanView v) { return v.mContext; }
	public static Context getScanContext(VirusScanView v) { return v.mContext; }
	public static Context getHostContext(VirusScanView v) { return v.mContext; }
	public static Context getMenuContext(VirusScanView v) { return v.mContext; }
	public static Context getDialogContext(VirusScanView v) { return v.mContext; }
	public static Context getToastContext(VirusScanView v) { return v.mContext; }
	public static Context getActivityContext(VirusScanView v) { return v.mContext; }

	public void setInfoBar(InfoBarView infoBar) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void initView() {
		// Must run before onClick, onResume or checkAutoStart, since those use the fields found
		// here.
		View scanView = mLayoutInflater.inflate(R.layout.layout_virus_scan,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.weight = 1;
		addView(scanView, params);

		progressText = (TextView) findViewById(R.id.progress_text);
		startButton = (ButtonView) findViewById(R.id.start_scane);
		lookResultButton = (ButtonView) findViewById(R.id.look_result);
		procedureLayout = (LinearLayout) findViewById(R.id.layout_procedure);
		resultLayout = (LinearLayout) findViewById(R.id.layout_result);
		virusFoundText = (TextView) findViewById(R.id.tv_virus_found);
		riskFoundText = (TextView) findViewById(R.id.tv_risk_found);
		virusCuredText = (TextView) findViewById(R.id.tv_virus_cured);
		waitDealingText = (TextView) findViewById(R.id.tv_wait_dealing);
		tipsText = (TextView) findViewById(R.id.tv_tips);

		// Every child of this layout must be a LinearLayout, or ProcedureViews fails its cast.
		LinearLayout procedureLayout = (LinearLayout) findViewById(R.id.layout_procedure);
		procedure = new ProcedureViews(procedureLayout);
		scanImageView = (ImageView) findViewById(R.id.scan_animation);

		startButton.setOnClickListener(this);
		lookResultButton.setOnClickListener(this);

		// Loaded once and reused for each scan.
		scanAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.virus_scan);
	}

	@Override
	public void onClick(View v) {
		if (v == startButton) {
			if (!scanning) {
				// Only cloud-progress messages are removed here; local ones are left queued.
				handler.removeMessages(UPDATE_CLOUD_SCAN_PROGRESS);
				scanImageView.post(new ShowScanViewRunnable(this));
				String cancelText = getResources().getString(
						R.string.QU_XIAO);
				scanning = true;
				// A new scan starts as idle, and onScanFinished later sets it to false.
				idle = true;
				progressText.setTextSize(38);
				progressText.setText("0%");
				startButton.setText(cancelText);
				lookResultButton.setVisibility(View.GONE);
				procedureLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				// Reset so that cancelling before any stage reports gives the cancelled text in
				// onScanFinished.
				scanState = STATE_IDLE;
				((Activity) mContext)
						.runOnUiThread(new ClearResultItemsRunnable(
								procedure));
				((Activity) mContext)
						.runOnUiThread(new AddResultItemRunnable(
								procedure,
								0,
								getResources()
										.getString(
												R.string.ZHENG_ZAI_CHU_SHI_HUA_CHA_SHA_YIN_QING)));
				// The scan runs on its own thread, so this click returns at once.
				new NativeScanThread(this).start();
				StatReporter.getInstance().report(3);
			} else {
				// While scanning, the click asks for confirmation: yes goes to
				// CenterScanClickListener and no goes to KeepScanningClickListener.
				Dialog dialog = new Dialog(mContext);
				dialog.setTitle(getResources().getString(
						R.string.WEN_XIN_TI_SHI));
				dialog.setMessage(getResources().getString(
						R.string.ZHENG_ZAI_CHA_SHA_BING_DU_QUE_DING_YAO_QU_XIAO_MA));
				dialog.setPositiveButton(R.string.yes,
						new CenterScanClickListener(this, dialog), 2);
				dialog.setNegativeButton(R.string.no,
						new KeepScanningClickListener(this, dialog), 1);
				dialog.show();
			}
		} else if (v == lookResultButton) {
			// Reopens the last stored bundle and info. Before any scan has finished, both are
			// still null.
			Intent it = new Intent(mContext,
					ScanResultActivity.class);
			it.putExtra("data", resultBundle);
			it.putExtra("info", resultInfo);
			activity.startActivityForResult(it, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("VirusScanView", " onresume super done");
		// Called first so that prefs is assigned before showLastScanTimes reads it.
		onTabResume();
		if (!scanning) {
			showLastScanTimes();
		}
		// A visible result button means a finished scan, so its counts are refreshed.
		if (lookResultButton.getVisibility() == View.VISIBLE) {
			((Activity) mContext).runOnUiThread(new ScanResultUpdateRunnable(
					this));
		}
	}

	/**
	 * Starts a scan when the activity was opened with the virus scan action.
	 */
	public final void checkAutoStart() {
		Intent intent = ((Activity) mContext).getIntent();
		if (intent != null && VIRUS_SCAN_INTENT.equals(intent.getAction())) {
			// Goes through performClick, so if a scan is already running this opens the cancel
			// dialog instead of starting another scan.
			startButton.performClick();
		}
	}

	@Override
	public void onTabResume() {
		handler.removeMessages(UPDATE_LOCAL_SCAN_PROGRESS);
		handler.removeMessages(UPDATE_CLOUD_SCAN_PROGRESS);
		// The managers and stores are fetched again on every resume, replacing the earlier
		// references.
		virusManager = ManagerCreator
				.getManager(VirusManager.class);
		softwareManager = ManagerCreator
				.getManager(SoftwareManager.class);
		prefs = ServiceFacade.getFileManager();
		settings = ServiceFacade.getSettings();
		if (settings.isFirstEnterVirusScan()) {

			// The flag is cleared before the dialog is shown, so the tip appears only once even if
			// the dialog is dismissed.
			settings.setFirstEnterVirusScan(false);
			// 第一次進入給提示
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_dont_remind_again, null);
			TextView messageView = (TextView) view.findViewById(R.id.message);
			String message = getResources().getString(
					R.string.tips_first_enter_virus_scan);
			messageView.setText(message);
			CheckBoxView checkBox = (CheckBoxView) view
					.findViewById(R.id.checkbox);
			// Starts checked; OK passes the checkbox to ToggleRemindClickListener, while Cancel
			// uses EnableRemindClickListener.
			checkBox.setChecked(true);
			Dialog dialog = new Dialog(mContext);
			dialog.setTitle(getResources().getString(
					R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN));
			dialog.setView(view);
			dialog.setPositiveButton(R.string.ok,
					new ToggleRemindClickListener(this, checkBox, dialog), 2);
			dialog.setNegativeButton(R.string.cancel,
					new EnableRemindClickListener(this, dialog), 2);
			dialog.show();
		}
	}

	@Override
	public void onTitleButtonClick(View v) {
	}

	/**
	 * Starts or cancels a scan, as a click on the start button does.
	 */
	public final void clickStartButton() {
		// Same path as checkAutoStart: it starts a scan or asks to cancel one.
		startButton.performClick();
	}

	/**
	 * 上次杀毒的时间
	 */
	public final void showLastScanTimes() {
		((Activity) mContext)
				.runOnUiThread(new ClearResultItemsRunnable(
						procedure));
		// The rows are cleared first so repeated resumes don't stack them. A timestamp four days
		// old gives 345,600,000 ms, which exceeds LONG, so style 1 is used; one day old gives
		// style 2. A value of 0 or less adds two rows instead.
		long time = prefs.preferences.getLong(VIRUS_TIME_OF_WHOLE_SCAN, -1);
		if (time > 0) {
			StringBuffer sb = new StringBuffer();
			sb.append(getResources().getString(
					R.string.SHANG_YI_CI_WAN_ZHENG_SAO_MIAO_ZAI));
			sb.append(DateFormatter.format(new Date(time)));
			if (System.currentTimeMillis() - time > LONG) {
				((Activity) mContext).runOnUiThread(new AddResultItemRunnable(
						procedure, 1, sb.toString()));
			} else {
				((Activity) mContext).runOnUiThread(new AddResultItemRunnable(
						procedure, 2, sb.toString()));
			}
		} else {
			((Activity) mContext)
					.runOnUiThread(new AddResultItemRunnable(
							procedure,
							1,
							getResources()
									.getString(
											R.string.NIN_HUAN_MEI_YOU_JIN_XING_GUO_BING_DU_CHA_SHA)));
			((Activity) mContext)
					.runOnUiThread(new AddResultItemRunnable(
							procedure,
							0,
							getResources()
									.getString(R.string.JIAN_YI_MA_SHANG_YI_JIAN_CHA_SHA)));
		}

		// Same rule for the virus library update time, with its own pair of fallback rows.
		long time2 = prefs.preferences.getLong(VIRUS_TIME_OF_UPDATE, -1);

		if (time2 > 0) {
			StringBuffer sb2 = new StringBuffer();
			sb2.append(getResources().getString(
					R.string.FAN_BING_DU_KU_BAN_BEN_GENG_XIN_YU));
			sb2.append(DateFormatter.format(new Date(time2)));
			if (System.currentTimeMillis() - time2 > LONG) {
				((Activity) mContext).runOnUiThread(new AddResultItemRunnable(
						procedure, 1, sb2.toString()));
			} else {
				((Activity) mContext).runOnUiThread(new AddResultItemRunnable(
						procedure, 2, sb2.toString()));
			}
		} else {
			((Activity) mContext)
					.runOnUiThread(new AddResultItemRunnable(
							procedure,
							1,
							getResources()
									.getString(
											R.string.FAN_BING_DU_KU_BAN_CONG_WEI_GENG_XIN)));
			((Activity) mContext)
					.runOnUiThread(new AddResultItemRunnable(
							procedure,
							0,
							getResources().getString(
									R.string.QING_MA_SHANG_GENG_XIN)));
		}
	}

	/**
	 * Parallel arrays indexed by child position in the procedure layout. A child without one of
	 * the ids leaves a null in that slot, since findViewById returns null.
	 */
	public final class ProcedureViews {
		public TextView[] infoTexts;
		public TextView[] resultTexts;
		public ImageView[] icons;
		public int itemCount;
		public int cursor;
		/**
		 * Gives holders of a ProcedureViews a way back to the owning view.
		 */
		public final VirusScanView scanView = VirusScanView.this;

		public ProcedureViews(LinearLayout layout) {
			itemCount = layout.getChildCount();
			icons = new ImageView[itemCount];
			infoTexts = new TextView[itemCount];
			resultTexts = new TextView[itemCount];
			for (int i = 0; i < itemCount; i++) {
				LinearLayout item = (LinearLayout) layout.getChildAt(i);
				icons[i] = (ImageView) item.findViewById(R.id.iv_info_icon);
				infoTexts[i] = (TextView) item.findViewById(R.id.tv_scan_info);
				resultTexts[i] = (TextView) item
						.findViewById(R.id.tv_scan_result);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// After clear() the lookup finds nothing, so the update item is added again on every call.
		menu.clear();
		if (menu.findItem(VirusScanView.UPDATE_VIRUS_LIB) == null) {
			menu.add(
					0,
					UPDATE_VIRUS_LIB,
					0,
					BelnoNorApplication
							.getAppContext()
							.getResources()
							.getString(
									R.string.GENG_XIN_FAN_BING_DU_KU))
					.setIcon(
							R.drawable.menu_icon_update);
		}
		HelpActivity.addHelpMenuItem(menu);
		// Returns false while a scan runs and true otherwise.
		return !scanning;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		switch (menuModel.getId()) {
		case UPDATE_VIRUS_LIB:
			// Each selection creates a new updater and restarts its check; any other id is passed
			// to the help menu handler.
			virusUpdater = new VirusLibUpdateManager(mContext);
			virusUpdater.restartCheck();
			break;
		default:
			HelpActivity.onHelpMenuSelected(menuModel,
					activity);
			break;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// While scanning, Back shows a toast and is consumed by returning true; every other key
		// goes to the base class.
		if (scanning && keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showText(mContext, getResources().getString(
					R.string.ZHENG_ZAI_CHA_SHA_BING_DU_QING_QU_XIAO_HOU_ZAI_CAO_ZUO));
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes queued progress messages so none is handled after the view is destroyed.
		handler.removeMessages(UPDATE_LOCAL_SCAN_PROGRESS);
		handler.removeMessages(UPDATE_CLOUD_SCAN_PROGRESS);
	}
}
