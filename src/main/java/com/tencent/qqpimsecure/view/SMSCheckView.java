/*
 * Shows the SMS messages a scan flags, grouped by sender address in a pinned-header list, and lets
 * the user open, report, forget or delete them. initView builds four parallel lists (addresses,
 * counts, smsGroups, resultGroups), hands them to a SmsGroupAdapter, builds the quick-action
 * dialog and starts the first scan with a NoChargeSmsLog tied to this view's handler. Listener,
 * handler and callback classes outside this class reach its private state through the static
 * accessors and drive the static actions (addSmsToGroup, onScanFinished, deleteSms and the
 * dialogs). The four lists must keep the same index for the same group. initView must run before
 * onResume, and setInfoBarView must be called before any refresh, since those paths use aresEngine
 * and infoBarView without null checks.
 */
package com.tencent.qqpimsecure.view;

import BELNONOR.UserActionTime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BasePinnedListView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionReporter;
import unnamed.CacheFactory;
import unnamed.CallLogDao;
import unnamed.CallLogQuery;
import unnamed.ChargeRecordCache;
import unnamed.ContactDialogManager;
import unnamed.MmsQuery;
import unnamed.NetworkUtil;
import unnamed.NoChargeSmsLog;
import unnamed.OptimizeStats;
import unnamed.ServiceFacade;
import unnamed.SmsCheckAltClickListener;
import unnamed.SmsCheckCallback;
import unnamed.SmsCheckCancelListener;
import unnamed.SmsCheckCloseListener;
import unnamed.SmsCheckContextMenuListener;
import unnamed.SmsCheckDialogDismissListener;
import unnamed.SmsCheckDismissClickListener;
import unnamed.SmsCheckDismissListener;
import unnamed.SmsCheckEngineListener;
import unnamed.SmsCheckHandler;
import unnamed.SmsCheckHideListener;
import unnamed.SmsCheckItemClickListener;
import unnamed.SmsCheckProofClickListener;
import unnamed.SmsCheckRadioListener;
import unnamed.SmsCheckReportClickListener;
import unnamed.SmsCheckReportListener;
import unnamed.SmsCheckResultRunnable;
import unnamed.SmsCheckRetryListener;
import unnamed.SmsCheckSimClickListener;
import unnamed.SmsGroupAdapter;
import unnamed.SmsHolder;
import unnamed.SmsInterceptReportThread;
import unnamed.SmsItem;
import unnamed.SmsLogItem;
import unnamed.SmsReportManager;
import unnamed.SmsSender;
import unnamed.ToastUtil;

public class SMSCheckView extends BasePinnedListView<SmsHolder> {

    /**
     * Created in initView and given this view's handler. startScan asks it whether a scan is
     * already running, so two scans never overlap.
     */
    private NoChargeSmsLog scanner;

	private InfoBarView infoBarView; //信息栏
	
	// 进度框
	private Dialog progressDialog;
	
	// 进度累计
	private int progress;

	// 准备处理的短信条目索引
	private int pendingIndex;

	/**
	 * Text of the progress dialog. It is emptied at each scan start and then begins with a blank
	 * line and the scanning text followed by " 0%".
	 */
	private StringBuffer logBuffer = new StringBuffer();

	/**
	 * Resolved from the application context when the view is constructed, so it does not depend on
	 * mContext.
	 */
	private final String scanningText = BelnoNorApplication.getAppContext()
			.getResources().getString(R.string.ZHENG_ZAI_SAO_MIAO_KOU_FEI_JI_LU);

	// 已扫描到的短信号码分组
	private ArrayList<String> addresses;

	// 每组短信个数
	private ArrayList<Integer> counts;

	// 已扫描到的短信集合
	private ArrayList<ArrayList<SmsHolder>> smsGroups;

	// 已扫描到的短信安全检测结果
	private ArrayList<ArrayList<MMatchSysResult>> resultGroups;

	// 同一组中已处理短信的条目索引
	private int groupIndex;

	// 已处理短信的条目索引
	private int sentIndex;

	/**
	 * Total messages across all groups. addSmsToGroup adds one per message, deleteSms subtracts
	 * one and deleteSmsGroup subtracts the group size. The value is shown in the info bar and
	 * copied to OptimizeStats after deletes.
	 */
	private int smsCount;

	/**
	 * Incremented when addSmsToGroup opens a new group. After deletions it is reset to
	 * addresses.size() instead of being decremented.
	 */
	private int groupCount;

	/**
	 * Used only by deleteSms when it deletes a stored record without the changeRead path.
	 */
	private CallLogDao smsRecordDao;

	/**
	 * Looked up by a message's timestamp in milliseconds in recordSmsReport. New report entries
	 * are added here.
	 */
	private ChargeRecordCache chargeRecordCache;
	
	/**
	 * Shared by recordSmsReport, which updates existing entries, and showResultDetail, which
	 * passes it to the report thread.
	 */
	private SmsReportManager reportSession;

	/**
	 * Set in onDestroy and cleared in onStart. Outside callbacks read it through isDestroyed to
	 * tell whether the view is still live.
	 */
	private boolean destroyed;

	// 短信资费服务引擎
	private IAresEngine aresEngine;

	// 当前选中列表项的位置
	private int selectedPosition;
	
	/**
	 * The six quick-action labels are resolved once at construction and used only when initView
	 * builds the context menu.
	 */
	private final String replyLabel = BelnoNorApplication.getAppContext()
			.getResources().getString(R.string.HUI_FU);

	private final String forwardLabel = BelnoNorApplication.getAppContext()
			.getResources().getString(R.string.ZHUAN_FA_DUAN_XIN);

	private final String saveContactLabel = BelnoNorApplication.getAppContext()
			.getResources().getString(R.string.BAO_CUN_DAO_LIAN_XI_REN);

	private final String harassLabel = BelnoNorApplication.getAppContext()
			.getResources().getString(R.string.HU_LVE);

	private final String reportLabel = BelnoNorApplication.getAppContext()
			.getResources().getString(R.string.JU_BAO);

	private final String deleteLabel = BelnoNorApplication.getAppContext()
			.getResources().getString(R.string.SHAN_CHU);

	// 上下文菜单
	private ContextMenuDialog contextMenu;

	// 引擎接口
	private IAresEngineListener smsListener = new SmsCheckEngineListener(this);
	
	// 消息处理
	private Handler handler = new SmsCheckHandler(this);

	// 忘记收费按钮事件处理
	private View.OnClickListener replyClickListener = new SmsCheckItemClickListener(this);

	// 举报按钮事件处理
	private View.OnClickListener forwardClickListener = new SmsCheckReportClickListener(this);

	// 删除按钮事件处理
	private View.OnClickListener moreClickListener = new SmsCheckAltClickListener(this);


	/**
	 * Only stores the context. The lists, engine and scanner stay null until initView runs, so no
	 * scan or refresh method may be called before it.
	 */
	public SMSCheckView(Context context) {
		super(context);
	}


	// 以下静态方法供外部的监听器和回调类访问本视图的状态

	public static Context getContextOf(SMSCheckView view) {
		// All the Context accessors in this block (getContextOf, contextOf, obtainContext,
		// fetchContext, resolveContext and the rest) return the same mContext and differ only in
		// name.
		return view.mContext;
	}

	public static Context contextOf(SMSCheckView view) {
		return view.mContext;
	}

	public static Context obtainContext(SMSCheckView view) {
		return view.mContext;
	}

	public static Context fetchContext(SMSCheckView view) {
		return view.mContext;
	}

	public static int getSelectedPosition(SMSCheckView view) {
		return view.selectedPosition;
	}

	public static int setPendingIndex(SMSCheckView view, int pendingIndex) {
		view.pendingIndex = pendingIndex;
		// Each setter returns the value it assigned, so a caller can use the assignment inside an
		// expression.
		return pendingIndex;
	}

	public static NoChargeSmsLog getScanner(SMSCheckView view) {
		return view.scanner;
	}

	public static int incrementSelectedPosition(SMSCheckView view) {
		// Post-increment: returns the old value. If selectedPosition is 3, the call returns 3 and
		// leaves 4.
		return view.selectedPosition++;
	}

	public static int setProgress(SMSCheckView view, int progress) {
		view.progress = progress;
		return progress;
	}

	public static boolean isDestroyed(SMSCheckView view) {
		return view.destroyed;
	}

	public static Dialog getProgressDialog(SMSCheckView view) {
		return view.progressDialog;
	}

	public static int incrementProgress(SMSCheckView view) {
		// Also post-increment. The caller gets the progress value from before the step.
		return view.progress++;
	}

	public static int getProgress(SMSCheckView view) {
		return view.progress;
	}

	public static int getPendingIndex(SMSCheckView view) {
		return view.pendingIndex;
	}

	public static StringBuffer getLogBuffer(SMSCheckView view) {
		return view.logBuffer;
	}

	public static String getScanningText(SMSCheckView view) {
		return view.scanningText;
	}

	public static int incrementSentIndex(SMSCheckView view) {
		// Returns the sent index as it was before this increment.
		return view.sentIndex++;
	}

	public static int incrementGroupIndex(SMSCheckView view) {
		// Returns the group index as it was before this increment.
		return view.groupIndex++;
	}

	public static int getGroupIndex(SMSCheckView view) {
		return view.groupIndex;
	}

	public static void updateEmptyViewFor(SMSCheckView view) {
		view.updateEmptyView();
	}

	public static Context resolveContext(SMSCheckView view) {
		return view.mContext;
	}

	public static Context lookupContext(SMSCheckView view) {
		return view.mContext;
	}

	public static Context currentContext(SMSCheckView view) {
		return view.mContext;
	}

	public static Context baseContext(SMSCheckView view) {
		return view.mContext;
	}

	public static Context parentContext(SMSCheckView view) {
		return view.mContext;
	}

	public static Context hostContext(SMSCheckView view) {
		return view.mContext;
	}

	public static ContextMenuDialog getContextMenu(SMSCheckView view) {
		return view.contextMenu;
	}

	public static Context ownerContext(SMSCheckView view) {
		return view.mContext;
	}

	public static CallLogDao getSmsRecordDao(SMSCheckView view) {
		return view.smsRecordDao;
	}

	public static Context viewContext(SMSCheckView view) {
		return view.mContext;
	}

	public static Context attachedContext(SMSCheckView view) {
		return view.mContext;
	}


	private void startScan(boolean showDeleteTxt) {
		// Does nothing unless a scanner exists, it is idle and no progress dialog is on screen, so
		// a repeated menu tap cannot restart a running scan.
		if (scanner != null && !scanner.isScanning()
				&& (progressDialog == null || !progressDialog.isShowing())) {
			// Resets every counter and index, so counts from the previous scan never carry over.
			progress = 0;
			pendingIndex = 0;
			groupIndex = 0;

			logBuffer.delete(0, logBuffer.length());
			// removeAll with the list itself empties each list in place. The objects handed to the
			// adapter in initView stay the same ones this view refills.
			addresses.removeAll(addresses);
			counts.removeAll(counts);
			smsGroups.removeAll(smsGroups);
			resultGroups.removeAll(resultGroups);
			sentIndex = 0;
			smsCount = 0;
			groupCount = 0;
			((SmsGroupAdapter) super.getAdapter()).notifyDataSetChanged();

			// The scan is started before the dialog is built. Its results arrive later through the
			// handler given to the scanner.
			scanner.scan(showDeleteTxt);

			// Only a rescan from the menu (true) also empties mDataList. The first scan from
			// initView passes false.
			if (showDeleteTxt) {
				mDataList.removeAll(mDataList);
			}
			progressDialog = new Dialog(mContext);
			progressDialog.addProgressDialog();
			logBuffer.append("\n");
			logBuffer.append(scanningText).append(" 0%").append("\n");
			progressDialog.setMessage(logBuffer.toString());
			// The dialog cannot be dismissed by the user. onScanFinished closes it, and it needs
			// this dialog to exist.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}


	/**
	 * 刷新界面
	 */
	private void refreshList() {
		// Rebuilds the adapter model from scratch: one ListModel per address carrying that group's
		// holders, while mDataList gets every holder flattened in group order. For example, groups
		// of 2 and 3 messages give 2 models and 5 entries.
		mDataList.clear();
		final SmsGroupAdapter adapter = (SmsGroupAdapter) super.getAdapter();
		List modelList = new ArrayList<ListModel>();
		for (int i = 0; i < addresses.size(); i++) {
			ListModel listModel = new ListModel(smsGroups.get(i),
					addresses.get(i), 0);
			modelList.add(listModel);
			mDataList.addAll(smsGroups.get(i));
		}
		adapter.setDataList(modelList);
		// Writes infoBarView without a null check, so setInfoBarView must have been called first.
		infoBarView.setCommonText(getResources().getString(R.string.SAO_MIAO_DAO)
				+ groupCount
				+ getResources().getString(R.string.GE_HAO_DUAN)
				+ smsCount
				+ getResources().getString(R.string.TIAO_YI_SI_KOU_FEI_DUAN_XIN));
		updateEmptyView();
	}

	/**
	 * Shows the hint layout instead of the list when the adapter has no rows. INVISIBLE keeps both
	 * views' space in the layout. With a null adapter nothing changes.
	 */
	private void updateEmptyView() {
		final SmsGroupAdapter adapter = (SmsGroupAdapter) super.getAdapter();
		if (adapter != null) {
			if (adapter.getCount() == 0) {
				this.getListView().setVisibility(View.INVISIBLE);
				this.mHideTextLinearLayout.setVisibility(View.VISIBLE);
			} else {
				this.getListView().setVisibility(View.VISIBLE);
				this.mHideTextLinearLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final SmsGroupAdapter getSmsAdapter()
	{
		return ((SmsGroupAdapter) super.getAdapter());
	}
	
	public final void showMonthlyQueryDialog() {
		Dialog dialog = new Dialog(mContext);
		dialog.setTitle(getResources().getString(R.string.BAO_YUE_CHA_XUN));
		// Only operator value 1 gets the extra unit_card_tips_info text appended. Every other
		// value gets the base message alone.
		int simType = NetworkUtil.getSimOperator();
		if (simType == 1) {
			dialog.setMessage(
				getResources().getString(R.string.JIANG_TONG_GUO_YUN_YING_SHANG_ZI_DONG_MIAN_FEI_CHA_XUN_BAO_YUE_FU_WU_JIE_GUO_JIANG_FA_SONG_DAO_NIN_DE_SHOU_JIAN_XIANG_SHI_FOU_QUE_REN_CHA_XUN) + 
				getResources().getString(R.string.unit_card_tips_info)
			);
		} else {
			dialog.setMessage(getResources().getString(
				R.string.JIANG_TONG_GUO_YUN_YING_SHANG_ZI_DONG_MIAN_FEI_CHA_XUN_BAO_YUE_FU_WU_JIE_GUO_JIANG_FA_SONG_DAO_NIN_DE_SHOU_JIAN_XIANG_SHI_FOU_QUE_REN_CHA_XUN));
		}
		// Confirm and cancel are handled by listener classes outside this view, each given the
		// dialog so it can close it.
		dialog.setPositiveButton(R.string.ok, new SmsCheckSimClickListener(this, dialog), 2);
		dialog.setNegativeButton(R.string.cancel, new SmsCheckDismissListener(this, dialog), 2);
		dialog.show();
	}
	
	@Override
	public void initView() {
		// Sets up data lists, adapter wiring, the quick-action dialog and the scanner, and ends by
		// starting the first scan.
		super.initView();
		addresses = new ArrayList<String>();
		counts = new ArrayList<Integer>();
		smsGroups = new ArrayList<ArrayList<SmsHolder>>();
		resultGroups = new ArrayList<ArrayList<MMatchSysResult>>();
		smsRecordDao = new CallLogDao();
		chargeRecordCache = new ChargeRecordCache();
		BelnoNorApplication.getAppContext();
		reportSession = new SmsReportManager();
		aresEngine = ManagerCreator.getManager(
				AresEngineManager.class).getAresEngine();
		addresses = new ArrayList<String>();
		smsGroups = new ArrayList<ArrayList<SmsHolder>>();
		resultGroups = new ArrayList<ArrayList<MMatchSysResult>>();
		final SmsGroupAdapter adapter = (SmsGroupAdapter) super.getAdapter();
		// The adapter receives the same list objects that addSmsToGroup later fills and startScan
		// empties.
		adapter.setAddresses(addresses);
		adapter.setCounts(counts);
		adapter.setGroups(smsGroups);
		adapter.setMatchResults(resultGroups);

		Context context = mContext;
		contextMenu = new ContextMenuDialog(context);
		ArrayList<ContextMenuModel> contextMenuList = new ArrayList<ContextMenuModel>();
		ContextMenuModel replyContextMenuModel = new ContextMenuModel();
		replyContextMenuModel.name = replyLabel;
		// Six entries are added in a fixed order with event codes 2 through 7. Reordering them
		// changes which code each label carries.
		replyContextMenuModel.eventCode = 2;
		contextMenuList.add(replyContextMenuModel);
		ContextMenuModel forwardContextMenuModel = new ContextMenuModel();
		forwardContextMenuModel.name = forwardLabel;
		forwardContextMenuModel.eventCode = 3;
		contextMenuList.add(forwardContextMenuModel);
		ContextMenuModel saveContactContextMenuModel = new ContextMenuModel();
		saveContactContextMenuModel.name = saveContactLabel;
		saveContactContextMenuModel.eventCode = 4;
		contextMenuList.add(saveContactContextMenuModel);
		ContextMenuModel harassContextMenuModel = new ContextMenuModel();
		harassContextMenuModel.name = harassLabel;
		harassContextMenuModel.eventCode = 5;
		contextMenuList.add(harassContextMenuModel);
		ContextMenuModel reportContextMenuModel = new ContextMenuModel();
		reportContextMenuModel.name = reportLabel;
		reportContextMenuModel.eventCode = 6;
		contextMenuList.add(reportContextMenuModel);
		ContextMenuModel deleteContextMenuModel = new ContextMenuModel();
		deleteContextMenuModel.name = deleteLabel;
		deleteContextMenuModel.eventCode = 7;
		contextMenuList.add(deleteContextMenuModel);
		contextMenu.setDataAdapter(contextMenuList);
		// One listener handles clicks on all six entries.
		contextMenu.setOnItemClickListener(new SmsCheckContextMenuListener(this));
		contextMenu.setTitle(getResources().getString(R.string.KUAI_JIE_CAO_ZUO));

		// The scanner must exist before startScan, whose first check skips the scan when scanner
		// is null.
		scanner = NoChargeSmsLog.create(BelnoNorApplication.getAppContext(), handler);
		startScan(false);
	}


	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
		// Id 46 is the rescan item added by both menu methods. It calls startScan(true), which
		// also empties the visible list.
		switch (menuModel.getId()) {
		case 46:
			startScan(true);
			break;
		case 99:
			// Casts mContext to Activity, so the view must live inside an Activity. Every id
			// returns true, including ids not handled here.
			HelpActivity.onHelpMenuSelected(menuModel, (Activity) mContext);
			break;
		}
		return true;
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first keeps the rescan and help items from being added again each time the menu
		// is prepared.
		menu.clear();
		menu.add(Menu.NONE, 46, 0, BelnoNorApplication
				.getAppContext().getResources().getString(R.string.re_scan))
				.setIcon(R.drawable.menu_icon_rescan);
		HelpActivity.addHelpMenuItem(menu);
		return false;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 46, 0, BelnoNorApplication
				.getAppContext().getResources().getString(R.string.re_scan))
				.setIcon(R.drawable.menu_icon_rescan);
		HelpActivity.addHelpMenuItem(menu);
		return true;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


	@Override
	public void onTitleButtonClick(View v) {
	}


	@Override
	public void onCreate() {
		super.onCreate();
	}


	@Override
	public void onStart() {
		super.onStart();
		// Resets the flag so a view started again after onDestroy reports itself live to
		// callbacks.
		destroyed = false;
	}


	@Override
	public void onResume() {
		super.onResume();
		SmsGroupAdapter adapter = (SmsGroupAdapter) super.getAdapter();
		// The three row-button listeners are installed on the adapter each time the view resumes.
		adapter.setForgetClickListener(replyClickListener);
		adapter.setReportClickListener(forwardClickListener);
		adapter.setDeleteClickListener(moreClickListener);
		// Registered here and removed in onPause, so engine SMS events reach smsListener only
		// while the view is in the foreground. aresEngine is set in initView, which must therefore
		// have run.
		aresEngine.addSmsListener(smsListener);
	}


	@Override
	public void onPause() {
		aresEngine.removeSmsListener(smsListener);
		super.onPause();
	}


	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo  menuInfo) {
		AdapterView.AdapterContextMenuInfo adapterContextMenuInfo;
		// Only adapter-backed menu info carries a row position. Any other kind is ignored and no
		// menu opens.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} else {
			return;
		}
		int selectedPosition = adapterContextMenuInfo.position;
		// Instead of filling the platform ContextMenu, the view opens its own quick-action dialog
		// with the long-pressed position.
		contextMenu.setContextItemPosition(selectedPosition);
		contextMenu.show();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored so outside listeners can read it through getSelectedPosition and move it with
		// incrementSelectedPosition.
		selectedPosition = position;

		SmsItem smsItem;
		SmsHolder smsHolder;
		// The click position indexes the adapter's data list directly.
		smsHolder = (SmsHolder) ((SmsGroupAdapter) super.getAdapter())
				.getDataList().get(selectedPosition);
		if (smsHolder != null) {
			boolean markIcon = smsHolder.enabled;
			smsItem = smsHolder.smsItem;
			// Handles a message that is unread in this view, or a marked (enabled) message whose
			// systemRead is still 0.
			if ((markIcon && smsItem.systemRead == 0) || !smsItem.read) {
				smsItem.read = true;
				((SmsGroupAdapter) super.getAdapter()).notifyDataSetChanged();
				// Marks the stored record read through a fresh DAO, keyed by the message date.
				new CallLogDao().markRead(smsItem.date);
				//短信未读数减一
				int unRead = ServiceFacade.getSettings().getUnreadCount() - 1;
				if (unRead > 0) {
			    	ServiceFacade.getSettings().setUnreadCount(unRead);
			    	if(CacheFactory.getInstance().preferences.getBoolean("isshowtip", false)) {
			    		ActionReporter.getInstance().setTipVisible(false);
			    	}
				}else{
			    	ServiceFacade.getSettings().setUnreadCount(0);
			    	ActionReporter.getInstance().report(11);
					CacheFactory.getInstance().editor.putBoolean("isshowtip", false).commit();
				}
				//如果是已处理的短信需在系统短信库中更改短信read字段
				if (markIcon && smsItem.systemRead == 0) {
					final MmsQuery mmsQuery = new MmsQuery("smslog", "mms_part");
					mmsQuery.updateType(smsItem.id);
					smsItem.systemRead = 1;
					((SmsGroupAdapter) super.getAdapter()).notifyDataSetChanged();
				}
			}	
		
			TextView bodyView = (TextView) view.findViewById(R.id.sms_body);
			boolean blocked = ((SmsHolder)((SmsGroupAdapter) super.getAdapter()).getDataList()
					.get(position)).blocked;
			// blocked marks the row that is currently expanded. Clicking it collapses the row to a
			// single line and hides the shortcut bar. Clicking any other row expands it to
			// multi-line text and shows the bar.
			if (blocked) {
				bodyView.setSingleLine(true);
				view.findViewById(R.id.item_shortcutbar).setVisibility(View.GONE);
				findViewById(R.id.layout_main).setBackgroundDrawable(
						mContext.getResources().getDrawable(
								R.drawable.list_item_bg));
			} else {
				bodyView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				view.findViewById(R.id.item_shortcutbar).setVisibility(
						View.VISIBLE);
				findViewById(R.id.layout_main).setBackgroundColor(
						mContext.getResources().getColor(
								R.color.list_item_bg_color_focus));
			}
			// Every holder is reset before the clicked one is toggled, so at most one row stays
			// expanded. If row A is open and B is clicked, A ends false and B true.
			for (int i = 0; i < ((SmsGroupAdapter) super.getAdapter()).getDataList().size(); i++) {
				((SmsHolder)((SmsGroupAdapter) super.getAdapter()).getDataList()
						.get(i)).blocked = false;
			}
			smsHolder.blocked = !blocked;
			((SmsGroupAdapter) super.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public boolean isPinnedHeaderListView() {
		return true;
	}


	@Override
	public int getAddItemButtonType() {
		return 0;
	}


	@Override
	public void onAddItemClicked() {
	
	}


	@Override
	public BaseUIAdapter<SmsHolder> getAdapter() {
		// Routes through super.getAdapter, so the static methods' view.getAdapter() casts get the
		// same SmsGroupAdapter.
		return (SmsGroupAdapter) super.getAdapter();
	}


	@Override
	public View getFooterView() {
		return null;
	}


	@Override
	public View getHeaderView() {
		return null;
	}


	@Override
	public void loadDataList() {
		
	}


	@Override
	public BaseUIAdapter<SmsHolder> createAdapter() {
		// The adapter starts with an empty model list. Groups reach it only through setDataList in
		// refreshList.
		ArrayList<ListModel<SmsHolder>> list = new ArrayList<ListModel<SmsHolder>>();
		return new SmsGroupAdapter(mContext, list);
	}
	
	/**
	 * Must be called before any scan result or deletion updates the counts, because those paths
	 * write infoBarView directly.
	 */
	public void setInfoBarView(InfoBarView infoBarView) {
		this.infoBarView = infoBarView;
		mHideText.setText(R.string.hint_no_smscheck);
		// The white hint view is optional, so its text is set only when it exists.
		if(mHideText_White != null) {
			mHideText_White.setText(R.string.hint_no_smscheck);
		}
	}


	@Override
	public void refreshListData() {
		
	}
	
	
	public static void onScanFinished(final SMSCheckView view, boolean showDialog) {
		// Assumes startScan created the dialog. Calling this without a prior scan would
		// dereference null.
		view.progressDialog.dismiss();
		view.infoBarView.setCommonText(view.getResources().getString(R.string.SAO_MIAO_DAO)
				+ view.groupCount + view.getResources().getString(R.string.GE_HAO_DUAN)
				+ view.smsCount + view.getResources().getString(R.string.TIAO_YI_SI_KOU_FEI_DUAN_XIN));
		// refreshList rebuilds the models and writes the same info bar text again.
		refreshListFor(view);
		((SmsGroupAdapter) view.getAdapter()).notifyDataSetChanged();
		// The tips dialog appears only when at least one message was found and the isshowtips
		// preference is not false (it defaults to true). This key differs from isshowtip, which
		// the unread-count code uses.
		if (view.smsCount > 0 && CacheFactory.getInstance().preferences.getBoolean("isshowtips", true)) {
			Dialog dialog = new Dialog(view.mContext);
		   	dialog.setTitle(view.getResources().getString(R.string.hint_qqsecure_notify_text));
		   	// The count is turned into a string before being formatted into the tip text.
		   	String tips = String.format(view.mContext.getString(R.string.check_done_sms_info_tips), ""+view.smsCount);
		   	LayoutInflater inflater = LayoutInflater.from(view.mContext);
	    	View dview = inflater.inflate(R.layout.dialog_smscharge_tips, null);
	    	dialog.setContentView(dview);
	    	((TextView)dview.findViewById(R.id.content)).setText(tips);
	    	CheckBox show = (CheckBox) dview.findViewById(R.id.is_tips_again);
	    	// Both buttons get the checkbox, so either choice can read its state.
	    	dialog.setPositiveButton(
					R.string.free_check_sms_service,
					new SmsCheckProofClickListener(view, show, dialog),
					1);
	    	dialog.setNegativeButton(
					R.string.cancel, 
					new SmsCheckDismissClickListener(view, show, dialog), 
					2);
	    	dialog.show();
		}
	}
	
	
	/**
	 * 在界面显示未被处理的扣费短信
	 */
	public static void showResultOnUi(final SMSCheckView view,
			final SmsItem smsItem, final MMatchSysResult result) {
		((Activity) view.mContext).runOnUiThread(new SmsCheckResultRunnable(view, smsItem, result));
	}


	public static void addSmsToGroup(final SMSCheckView view,
			SmsItem newSmsItem, boolean findExisting, MMatchSysResult result,
			boolean markAsNoCharge, boolean reverseScan) {
		// Each message is counted before grouping, whether it joins a group or opens one.
		view.smsCount++;
		SmsHolder smsHolder = new SmsHolder();
		smsHolder.enabled = markAsNoCharge;
		smsHolder.smsItem = newSmsItem;
		boolean hasGroup = false;
		for (int i = 0; i < view.addresses.size(); i++) {
			// The group key is the first 8 characters of the address. For example, "1065712345678"
			// becomes "10657123", so addresses sharing those 8 characters share a group.
			// getAddress must not return null.
			String add = newSmsItem.getAddress();
			if (add.length() > 8) {
				add = add.substring(0, 8);
			}
			if (view.addresses.get(i).equals(add)) {
				hasGroup = true;
				// With findExisting the message goes to the head of its group, otherwise to the
				// end. The result list gets the same position, so holder and result indexes match.
				if (findExisting) {
					view.smsGroups.get(i).add(0, smsHolder);

					view.resultGroups.get(i).add(0, result);
				} else {
					view.smsGroups.get(i).add(smsHolder);

					view.resultGroups.get(i).add(result);
				}
				view.counts.set(i, view.counts.get(i) + 1);
				break;
			}
		}

		// No group matched, or there were no groups yet: a new group is opened.
		if (!hasGroup) {
			view.groupCount++;
			String add = newSmsItem.getAddress();
			if (add.length() > 8) {
				add = add.substring(0, 8);
			}
			// A normal scan appends the new group at the end of all four lists. A reverse scan
			// inserts it at index 0 of each, so the lists stay aligned either way.
			if (!reverseScan) {
				view.addresses.add(add);
				view.counts.add(new Integer(1));
				ArrayList<SmsHolder> smsItems = new ArrayList<SmsHolder>();
				view.smsGroups.add(smsItems);
				List<SmsHolder> smsList = view.smsGroups.get(view.smsGroups.size() - 1);
				smsList.add(smsHolder);

				ArrayList<MMatchSysResult> results = new ArrayList<MMatchSysResult>();
				view.resultGroups.add(results);
				List<MMatchSysResult> resultList = view.resultGroups.get(view.resultGroups.size() - 1);
				resultList.add(result);
			} else {
				view.addresses.add(0, add);
				view.counts.add(0, new Integer(1));
				ArrayList<SmsHolder> smsItems = new ArrayList<SmsHolder>();
				view.smsGroups.add(0, smsItems);
				List<SmsHolder> smsList = view.smsGroups.get(0);
				smsList.add(smsHolder);

				ArrayList<MMatchSysResult> results = new ArrayList<MMatchSysResult>();
				view.resultGroups.add(0, results);
				List<MMatchSysResult> resultList = view.resultGroups.get(0);
				resultList.add(result);
			}
		}
	}


	public static void deleteSmsGroup(final SMSCheckView view,
			final ArrayList<SmsHolder> smsItems, int position) {
		// A null or empty group is a no-op, leaving the counts untouched.
		if (smsItems == null || smsItems.size() == 0) {
			return;
		}

		// locate maps a list position to a pair whose first element is the group index.
		int index = ((SmsGroupAdapter) view.getAdapter()).locate(position)[0];
		((SmsGroupAdapter) view.getAdapter()).removeGroup(index);
		view.smsCount -= smsItems.size();
		OptimizeStats.stats.smsCount = view.smsCount;
		// The group count is taken from addresses.size() after the removal.
		view.groupCount = view.addresses.size();
		view.infoBarView.setCommonText(view.getResources().getString(R.string.SAO_MIAO_DAO)
				+ view.groupCount + view.getResources().getString(R.string.GE_HAO_DUAN)
				+ view.smsCount + view.getResources().getString(R.string.TIAO_YI_SI_KOU_FEI_DUAN_XIN));
		boolean changeRead = false;

		//按未读短信数减少未读数
		int unRead = ServiceFacade.getSettings().getUnreadCount();
        // The unread count drops once per unread message in the group. For example, 5 unread minus
        // a group with 2 unread leaves 3. Nothing changes if every message was read.
        for (int i = 0 ; i < smsItems.size(); i++){
        	SmsHolder item = smsItems.get(i);
        	if (!item.smsItem.read) {
        		unRead = unRead - 1;
        		changeRead = true;
        	}
        }
		if(changeRead){
			if (unRead > 0) {
		    	ServiceFacade.getSettings().setUnreadCount(unRead);
		    	if(CacheFactory.getInstance().preferences.getBoolean("isshowtip", false)) {
		    		ActionReporter.getInstance().setTipVisible(false);
		    	}
			}else{
		    	ServiceFacade.getSettings().setUnreadCount(0);
		    	ActionReporter.getInstance().report(11);
				CacheFactory.getInstance().editor.putBoolean("isshowtip", false).commit();
			}
		}
		
		ToastUtil.showText(view.mContext, view.getResources().getString(R.string.forget_succse));
		// Reloads phoneLog from the cache after the group is forgotten.
		NoChargeSmsLog.phoneLog = CacheFactory.getInstance().getString(
				"nocharge_phonenum_smslog");
		
		final SmsGroupAdapter adapter = (SmsGroupAdapter) view.getAdapter();
		// The empty view is refreshed only when the last row is gone. Otherwise visibility is left
		// as it was.
		if (adapter != null) {
			if (adapter.getCount() == 0) {
				view.updateEmptyView();
			} 
		}
	}
	
	
	 public static void showCarrierTip(final SMSCheckView view)
	{
		// Operator codes -2 and -1 each show a notice dialog with a different message and
		// listener. Codes 0, 1 and 2 each send a fixed text to a fixed number without any dialog.
		// Any other value does nothing.
		switch (NetworkUtil.getSimOperator()) {
		case -2: {
			Dialog dialog = new Dialog(view.mContext);
			dialog.setTitle(view.getResources().getString(R.string.TI_SHI));
			dialog.setMessage(view.getResources()
					.getString(R.string.NIN_DE_SHOU_JI_WEI_JIAN_CE_DAO_SHOU_JI_QIA_QING_JIAN_CHA_NIN_DE_SHOU_JI_QIA_SHI_FOU_CHA_WEN_XIE_XIE));
			dialog.setPositiveButton(R.string.ok, new SmsCheckCloseListener(view, dialog), 2);
			dialog.show();
			break;
		}
		case -1: {
			Dialog dialog = new Dialog(view.mContext);
			dialog.setTitle(view.getResources().getString(R.string.TI_SHI));
			dialog.setMessage(view.getResources().getString(
					R.string.BAO_QIAN_WEI_NENG_SHI_BIE_NIN_DE_SHOU_JI_QIA_YUN_YING_SHANG));
			dialog.setPositiveButton(R.string.ok, new SmsCheckCancelListener(view, dialog), 2);
			dialog.show();
			break;
		}
		case 0:
			SmsSender.send("10086", "0000");
			break;
		case 1:
			SmsSender.send("10010", "YE");
			break;
		case 2:
			SmsSender.send("10001", "0000");
			break;
		}
	}
	
	/**
	 * 显示”再也不提醒“对话框
	 */
	public static void showDontRemindDialog(final SMSCheckView view,
			final SmsItem item, final int position) {
		LayoutInflater inflater = LayoutInflater.from(view.mContext);
		View dialog_layout = inflater.inflate(R.layout.dialog_dont_remind_again, null);
		
		Dialog dialog = new Dialog(view.mContext);
		dialog.setTitle(view.getResources().getString(R.string.DUAN_XIN_JU_BAO));
		dialog.setView(dialog_layout);
		TextView textView = (TextView) dialog_layout.findViewById(R.id.message);
		// The checkbox starts checked and is handed to the confirm listener together with the
		// message and its position.
		final CheckBoxView checkBox = (CheckBoxView) dialog_layout.findViewById(R.id.checkbox);
		checkBox.setChecked(true);
		textView.setText(view.getResources().getString(
				R.string.NIN_JIANG_LIAN_WANG_JU_BAO_KOU_FEI_XIN_XI_CI_JU_JIANG_WEI_YOU_LI_YU_DA_JI_E_YI_KOU_FEI));

		dialog.setPositiveButton(R.string.ok, 
				new SmsCheckReportListener(view, item, position, checkBox, dialog),
				1);
		dialog.setNegativeButton(R.string.cancel, 
				new SmsCheckHideListener(view, dialog), 
				2);
		dialog.show();
	}


	/**
	 * 记录该条短信的举报操作
	 */
	public static void recordSmsReport(final SMSCheckView view, SmsItem item, int position) {
		// Existing records are found by the message timestamp in milliseconds.
		SmsLogItem logItem = view.chargeRecordCache.find(item.date.getTime());
		if (logItem == null) {
			logItem = new SmsLogItem();
			// Fields unknown at this point are set to -1 or null. time is seconds since the epoch
			// cast to int, while blockTime keeps the message date in milliseconds.
			logItem.id = -1;
			logItem.actionReason = -1;
			logItem.key = null;
			logItem.finalAction = -1;
			logItem.time = (int) (System.currentTimeMillis() / 1000);
			logItem.minusMark = -1;
			logItem.address = item.getAddress();
			logItem.body = item.getBody();
			logItem.smsType = item.smsType;
			logItem.contentType = -1;
			logItem.blockTime = item.date.getTime();
			logItem.unblockTime = 0;
			logItem.ruleTypes = null;
			// The new record starts with one user action: the position passed in, timestamped in
			// seconds.
			logItem.userActions.add(new UserActionTime(position,
					(int) (System.currentTimeMillis() / 1000)));
			view.chargeRecordCache.add(logItem);
		} else {
			// An existing record is updated through the report manager with the same position and
			// timestamp key.
			view.reportSession.updateUserAction(position, item.date.getTime(), false);
		}
	}


	/**
	 * 弹出删除确认对话框
	 */
	public static void showDeleteConfirmDialog(final SMSCheckView view,
			final SmsItem item, final int groupIndex, final boolean unKnowNum) {
		Dialog dialog = new Dialog(view.mContext);
		dialog.setTitle(view.getResources().getString(R.string.SHAN_CHU_JI_LU));
		dialog.setMessage(view.getResources().getString(R.string.NIN_QUE_DING_SHAN_CHU_BEN_TIAO_JI_LU_MA));
		// Confirm passes the message, group index and unknown-number flag to
		// SmsCheckRetryListener, which carries out the deletion.
		dialog.setPositiveButton(R.string.ok, 
				new SmsCheckRetryListener(view, item, groupIndex, unKnowNum, dialog),
				2);
		dialog.setNegativeButton(R.string.cancel, 
				new SmsCheckDialogDismissListener(view, dialog), 
				2);
		dialog.show();
	}

    /**
     * 删除选中的短信
     */
	public static void deleteSms(final SMSCheckView view, SmsItem item,
			int position, boolean noDialog, boolean changeRead) {
		// Only the noDialog path deletes stored data. changeRead selects deletion through
		// ContactDialogManager, which needs mContext to be an Activity, instead of the DAO. With
		// noDialog false the message is only removed from the list.
		if (noDialog) {
			if (!changeRead) {
				view.smsRecordDao.deleteRecord(item.id);
			} else {
				final Activity activity = (Activity) view.mContext;
				final CallLogQuery calllogQuery = new CallLogQuery(0);
				final MmsQuery mmsQuery = new MmsQuery("smslog", "mms_part");
				ContactDialogManager manager = new ContactDialogManager(
						activity, calllogQuery, mmsQuery);
				manager.deleteLog(0, item.id);
			}
		}

		((SmsGroupAdapter) view.getAdapter()).removeItem(position);
		view.smsCount--;
		OptimizeStats.stats.smsCount = view.smsCount;
		view.groupCount = view.addresses.size();
		view.infoBarView.setCommonText(view.getResources().getString(R.string.SAO_MIAO_DAO)
				+ view.groupCount + view.getResources().getString(R.string.GE_HAO_DUAN)
				+ view.smsCount + view.getResources().getString(R.string.TIAO_YI_SI_KOU_FEI_DUAN_XIN));
		// The unread count is adjusted only if this message was unread, with the same rules as in
		// onItemClick.
		if (!item.read) {
	        int unRead = ServiceFacade.getSettings().getUnreadCount() - 1;
	        if (unRead > 0) {
		    	ServiceFacade.getSettings().setUnreadCount(unRead);
		    	if(CacheFactory.getInstance().preferences.getBoolean("isshowtip", false)) {
		    		ActionReporter.getInstance().setTipVisible(false);
		    	}
			}else{
		    	ServiceFacade.getSettings().setUnreadCount(0);
		    	ActionReporter.getInstance().report(11);
				CacheFactory.getInstance().editor.putBoolean("isshowtip", false).commit();
			}
		}
		// The toast differs by path. The forget path also reloads bodyLog from the cache.
		if (noDialog) {
			ToastUtil.showText(view.mContext, view.getResources().getString(R.string.SHAN_CHU_CHENG_GONG));
		} else {
			ToastUtil.showText(view.mContext, view.getResources().getString(R.string.forget_succse));
			NoChargeSmsLog.bodyLog = CacheFactory.getInstance().getString("nocharge_body_smslog");
		}
		
		final SmsGroupAdapter adapter = (SmsGroupAdapter) view.getAdapter();
		if (adapter != null) {
			if (adapter.getCount() == 0) {
				view.updateEmptyView();
			} 
		}
	}
	
	public static void showResultDetail(final SMSCheckView view, SmsItem item,
			int position) {
		// locate returns group and item indexes. An item index of -1 leaves result null, which
		// shows the failure toast.
		int[] locate = ((SmsGroupAdapter) view.getAdapter())
				.locate(position);
		MMatchSysResult result = null;
		if (locate[1] != -1) {
			result = view.resultGroups.get(locate[0]).get(
					locate[1]);
		}
		if (result == null) {
			ToastUtil
					.showText(view.mContext, view.getResources().getString(R.string.JIAN_CE_JIE_GUO_YOU_WU_JU_BAO_SHI_BAI));
		} else {
			SmsReportManager repSession = view.reportSession;
			SmsCheckCallback callback = new SmsCheckCallback(view, item, position);
			// Reporting runs on a new thread. The callback gets the message and position to act on
			// when the report finishes.
			new SmsInterceptReportThread(repSession, item, result, true, callback).start();
		}
	}
	
	
	public static void refreshListFor(SMSCheckView view) {
		// Static entry point so outside callbacks can run the private refreshList.
		view.refreshList();
	}
	
	
	/**
	 * 弹出忽略扣费短信或号码的选择对话框
	 */
	public static void showForgetChargeDialog(final SMSCheckView view,
			final SmsItem item, final int position) {
		String[] forgetName = new String[] {
				view.mContext.getString(R.string.forget_the_charge_sms),
				view.mContext.getString(R.string.forget_the_charge_phonenum) };
		// The two choices carry event codes "0" and "1" in display order. setDataAdapter below
		// preselects index 0.
		String[] forgetId = new String[] { "0", "1" };
		ArrayList<RadioButtonMode> radioButtonList = new ArrayList<RadioButtonMode>();
		for (int i = 0; i < forgetName.length; i++) {
			RadioButtonMode radioButtonMode = new RadioButtonMode();
			radioButtonMode.setRadioButtonName(forgetName[i]);
			radioButtonMode.setRadioEventCode(forgetId[i]);
			radioButtonList.add(radioButtonMode);
		}
		RadioButtonDialog dialog = new RadioButtonDialog(view.mContext);
		dialog.setDataAdapter(radioButtonList, 0);
		dialog.setTitle(R.string.hint_qqsecure_notify_text);
		TextView footerView = new TextView(view.mContext);
		footerView.setText(R.string.forget_the_charge_sms_tips);
		footerView.setTextColor(view.mContext.getResources().getColor(
				R.color.list_item_right_text_color));
		footerView.setTextSize(15);
		dialog.setFooterContextView(footerView);
		// The listener receives the message, its position and the dialog, so it can apply the
		// chosen option and close the dialog.
		dialog.setOnItemClickListener(new SmsCheckRadioListener(view, item, position, dialog));
		dialog.show();
	}
}
