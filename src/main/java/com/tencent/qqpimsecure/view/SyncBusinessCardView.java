/*
 * Shows a three-entry list of contact sync actions: back up, restore, and open the online view in
 * a browser. Backup and restore each open a radio dialog, and that dialog's listener class decides
 * the job key. A job either goes through the login check (requireLoginThenRun) to syncHandler or
 * starts directly via runSyncJob, which puts up a progress dialog and starts a progress thread and
 * a task thread. When a job finishes, showSyncResult builds its summary from the last type-0 sync
 * log record. The helper classes reach the private syncSession, dialog and running fields only
 * through the static accessors at the end, and onResume reloads the list, info bar and account
 * text.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.SyncAssistantActivity;
import com.tencent.qqpimsecure.ui.activity.SyncLoginActivity;
import com.tencent.qqpimsecure.uilib.model.ButtonAdapterModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.ProgressDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SyncInitializer;
import unnamed.SyncBusinessCardHelpListener;
import unnamed.RestoreTypeItemClickListener;
import unnamed.SyncBusinessCardHandler;
import unnamed.BackupRangeClickListener;
import unnamed.ConfirmSyncClickListener;
import unnamed.CancelSyncClickListener;
import unnamed.ProgressUpdateThread;
import unnamed.SyncTaskThread;
import unnamed.SyncResultDismissListener;
import unnamed.SyncModeItemClickListener;
import unnamed.SyncController;
import unnamed.SyncControllerImpl;
import unnamed.SyncLogRecord;
import unnamed.RegisterStateHolder;
import unnamed.BootOptimizeUtil;
import unnamed.Logger;
import unnamed.CheckStore;
import unnamed.SettingStore;
import unnamed.ServiceFacade;
import unnamed.ButtonListAdapter;

/**
 * 通讯录备份还原的UI和操作
 * 
 */
public class SyncBusinessCardView extends BaseUIListView<ButtonAdapterModel> {
	/**
	 * Bubble-tip manager taken from the hosting SyncAssistantActivity on first use;
	 * showLoginBubble and onPause both fill it lazily.
	 */
	private BubbleTipsManager mgr;
	/**
	 * Set once the first-entry dialog has been shown; nothing here resets it, so the login bubble
	 * stays off for the rest of this view's life.
	 */
	private boolean firstEnter;
	private View.OnClickListener onUseGuide = new SyncBusinessCardHelpListener(this);
	/**
	 * True from the moment runSyncJob starts a job; other classes read it with isSyncRunning and
	 * change it with clearSyncRunning.
	 */
	private boolean running = false;
	/**
	 * Receives message 0x7d0, whose obj is the job key, from requireLoginThenRun when the user is
	 * already logged in.
	 */
	private Handler syncHandler = new SyncBusinessCardHandler(this);
	private SettingStore accountSettings;
	/**
	 * Current sync controller; reStartSyncJob replaces it, and the threads read or swap it through
	 * getSyncSession and setSyncSession.
	 */
	private SyncController syncSession;
	/**
	 * Holds the progress dialog or the result dialog that is currently live, so onResume can show
	 * it again after the screen returns.
	 */
	private Dialog dialog;
	private SyncInitializer logManager;
	private View accountInfo;

	/**
	 * The controller gets init(mContext) right after it is built; reStartSyncJob repeats the same
	 * two steps before each restarted job.
	 */
	public SyncBusinessCardView(Context context) {

		super(context);
		accountSettings = ServiceFacade.getSettings();
		logManager = SyncInitializer.getInstance(mContext);
		syncSession = new SyncControllerImpl(mContext, null);
		syncSession.init(mContext);
	}

	@Override
	public BaseAdapter createAdapter() {
		// Wraps mDataList as the one and only section of the adapter; refreshListData rebuilds the
		// same wrapper each time the data changes.
		List<ListModel<ButtonAdapterModel>> list = new ArrayList<ListModel<ButtonAdapterModel>>();
		list.add(new ListModel<ButtonAdapterModel>(mDataList, null, 1, false));
		return new ButtonListAdapter(mContext, list);
	}

	@Override
	public int getAddItemButtonType() {
		return 0;
	}

	@Override
	public View getFooterView() {
		// The footer holds the help icon and the account strip, and it must exist before
		// updateAccountText, which looks up views inside accountInfo.
		View view = LayoutInflater.from(mContext).inflate(R.layout.sync_comment_footer, null);
        ImageView useGuide = (ImageView) view.findViewById(R.id.footer_use_guide);
        useGuide.setOnClickListener(onUseGuide);
        accountInfo = view.findViewById(R.id.account_info);
        updateAccountText();
        return view;
	}

	/**
	 * Shows the QQ icon when the default login type is 0 and the mobile icon for any other type. A
	 * null or empty account name shows the "not associated" text in place of the account.
	 */
	private void updateAccountText() {
		String account = accountSettings.getSyncDefaultLoginAccount();
		TextView accountText = (TextView) (accountInfo.findViewById(R.id.sync_account_text));
		ImageView accountPhoto = (ImageView)(accountInfo.findViewById(R.id.account_type_icon));
		if(accountSettings.getSyncDefaultLoginType() == 0) accountPhoto.setBackgroundResource(R.drawable.ic_account_qq);
		else accountPhoto.setBackgroundResource(R.drawable.ic_account_mobile);
		if(account == null || "".equals(account)) {
			accountText.setText(R.string.sync_set_associate_account_summry_null);
		}else {
		    accountText.setText(account);
		}
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public void loadDataList() {
		// Rebuilt on each resume. The keys 1000, 1003 and 1006 set here are the values onItemClick
		// tests to pick the action.
		Context context = getContext();
		Resources res = context.getResources();

		mDataList = new ArrayList<ButtonAdapterModel>();
		// 备份
		ButtonAdapterModel model1 = new ButtonAdapterModel();

		model1.setKey(1000);
		model1.setIcon(R.drawable.sync_backup);
		model1.setTitle(res.getString(R.string.sync_backup_business_card));
		model1.setSummry(res.getString(R.string.sync_backup_business_card_summry));
		mDataList.add(model1);

		// 还原
		ButtonAdapterModel model2 = new ButtonAdapterModel();
		model2.setKey(1003);
		model2.setIcon(R.drawable.sync_restore);
		model2.setTitle(res.getString(R.string.sync_restore_business_card));
		model2.setSummry(res.getString(R.string.sync_restore_business_card_summry));
		mDataList.add(model2);

		// 访问网页版
		ButtonAdapterModel model3 = new ButtonAdapterModel();
		model3.setKey(1006);
		model3.setIcon(R.drawable.sync_check_remote);
		model3.setTitle(res.getString(R.string.sync_check_online_business_card));
		model3.setSummry(res.getString(R.string.sync_check_online_business_card_summry));
		mDataList.add(model3);
		return;
	}

	/**
	 * 更新信息栏
	 */
	private void updateInfoBar() {
		// The activity may not supply an info bar, and then nothing is updated.
		InfoBarView bar = getActivity().getInfoBarView();
		if (bar == null) {
			return;
		}
		// Local contact count is always shown. The remote count replaces the placeholder string
		// only while syncSession reports a login, so a logged-out user sees the placeholder.
		int totalcnt = BootOptimizeUtil.getContactCount(mContext);
		String localcnt = getResources().getString(R.string.WEI_ZHI);
		if (syncSession.isLoggedIn()) {
			localcnt = String.valueOf(BootOptimizeUtil.getRemoteContactCount());
		}

		Resources res = getResources();
		String text = String.format(res.getString(R.string.sync_business_card_info), totalcnt, localcnt);
		bar.setCommonText(text);
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {

	}

	@Override
	public void onAddItemClicked() {

	}

	@Override
	public boolean onContextItemSelected(MenuItem arg0) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu arg0, View arg1, ContextMenu.ContextMenuInfo arg2) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu arg0) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Guards against positions beyond the data list, such as a click on the footer row.
		if (position <= mDataList.size() - 1) {
			ButtonAdapterModel buttonAdapterModel = mDataList.get(position);
			if (1000 == buttonAdapterModel.getKey()) {
				showBackupRangeDialog();
			} else if (1003 == buttonAdapterModel.getKey()) {

				// Offers two restore ranges with no initial selection (-1);
				// RestoreTypeItemClickListener acts on the choice.
				ArrayList<RadioButtonMode> mButtonList = new ArrayList<RadioButtonMode>();
				RadioButtonMode modeButton1 = new RadioButtonMode();
				modeButton1.setRadioButtonName(getResources().getString(R.string.sync_restore_change));
				mButtonList.add(modeButton1);
				RadioButtonMode modeButton2 = new RadioButtonMode();
				modeButton2.setRadioButtonName(getResources().getString(R.string.sync_restore_all));
				mButtonList.add(modeButton2);

				RadioButtonDialog dialog = new RadioButtonDialog(mContext);
				dialog.setDataAdapter(mButtonList, -1);
				dialog.setTitle(getResources().getString(R.string.sync_select_restore_range));
				dialog.setOnItemClickListener(new RestoreTypeItemClickListener(this, dialog));
				dialog.show();
			} else if (1006 == buttonAdapterModel.getKey()) {
				// Builds the page address by appending the current session id from
				// RegisterStateHolder and hands it to any app that can view it.
				Uri uri = Uri.parse("https://pt.3g.qq.com/i/h/" + RegisterStateHolder.getInstance().getSessionId());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			} else if (1007 == buttonAdapterModel.getKey()) {
				Intent intent = new Intent(mContext, SyncLoginActivity.class);
				mContext.startActivity(intent);
			}

		}

	}

    /**
     * Precondition: mContext must be an Activity, because of the cast. When logged out, the login
     * screen opens for result with request code 0 and the job id in the JOB_KEY extra. When logged
     * in, the job id goes straight to syncHandler as message 0x7d0.
     */
    public static void requireLoginThenRun(SyncBusinessCardView view, int jobId) {
        if (!view.syncSession.isLoggedIn()) {
            Intent login = new Intent(view.mContext, SyncLoginActivity.class);
            login.putExtra("JOB_KEY", jobId);

            ((Activity) view.mContext).startActivityForResult(login, 0);
        } else {
            Message msg = view.syncHandler.obtainMessage(0x7d0, Integer.valueOf(jobId));
            view.syncHandler.sendMessage(msg);
        }
    }

    /**
     * Same behaviour as requireLoginThenRun: a login screen carrying JOB_KEY when logged out,
     * otherwise message 0x7d0 carrying the job id.
     */
    public static void requireLoginThenRunAlt(SyncBusinessCardView view, int jobId) {
        if (!view.syncSession.isLoggedIn()) {
            Intent login = new Intent(view.mContext, SyncLoginActivity.class);
            login.putExtra("JOB_KEY", jobId);
            ((Activity) view.mContext).startActivityForResult(login, 0);
        } else {
            Message msg = view.syncHandler.obtainMessage(0x7d0, Integer.valueOf(jobId));
            view.syncHandler.sendMessage(msg);
        }
    }

    /**
     * Needs mContext to be a SyncAssistantActivity. It registers a bubble under group
     * "SyncBusinessCardView" anchored to the business-card button, then asks the manager to show
     * that group by rule.
     */
    private void showLoginBubble() {
		if (mgr == null) {
			mgr = ((SyncAssistantActivity)mContext).getBubbleTips();
		}
		mgr.addByRule("SyncBusinessCardView", "SyncBusinessCardView1", ((SyncAssistantActivity)mContext).getBusinessCardButton(), (byte) 1, (byte) 2, 0, 0, mContext.getString(R.string.bubble_perss_login));
		mgr.showByRule("SyncBusinessCardView", 6);
    }

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel arg0) {
		return false;
	}

	@Override
	public void onPause() {
		// Fetched lazily, as in showLoginBubble, so pausing works even if the bubble was never
		// shown.
		if (mgr == null) {
			mgr = ((SyncAssistantActivity)mContext).getBubbleTips();
		}
		mgr.dismissPOPWithoutAnimation();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu arg0) {
		return false;
	}

	@Override
	public void onResume() {

		/** 加载到内存 */
		loadDataList();
		// The list is rebuilt before the adapter is refreshed, so the adapter always receives the
		// new mDataList.
		refreshListData();
		updateInfoBar();

		if (accountSettings.isFirstEnterSyncAssistant()) {
			// Clears the stored first-entry flag at once, so the welcome dialog with its backup
			// shortcut appears only once across launches.
			accountSettings.dismissFirstEnterSyncAssistant(false);
			// 第一次弹窗提示
			firstEnter = true;
			Dialog dialog = new Dialog(mContext);
			dialog.setTitle(getResources().getString(R.string.hint_qqsecure_notify_text));
			dialog.setMessage(getResources().getString(R.string.first_enter_sync_assistant));
			dialog.setPositiveButton(R.string.back_up, new BackupRangeClickListener(this, dialog), 1);
			dialog.setNegativeButton(R.string.cancel, new ConfirmSyncClickListener(this, dialog), 2);
			dialog.show();
		}
		
		updateAccountText();

		// Shows again a progress or result dialog left in the field when the view was paused.
		if (this.dialog != null) {
			this.dialog.show();
		}

		// Skipped after the first-entry dialog, so two popups never compete on the same resume.
		if (!firstEnter)
			showLoginBubble();
	}

	@Override
	public void onTitleButtonClick(View arg0) {
		mContext.startActivity(new Intent(mContext, SyncLoginActivity.class));
	}

	@Override
	public void refreshListData() {
		BaseUIAdapter<ButtonAdapterModel> adapter = getAdapter();
		List<ListModel<ButtonAdapterModel>> list = new ArrayList<ListModel<ButtonAdapterModel>>();
		ListModel<ButtonAdapterModel> list_model = new ListModel<ButtonAdapterModel>(mDataList, null, 1, false);
		list.add(list_model);

		adapter.setDataList(list);
		getAdapter().notifyDataSetChanged();
		setReloadData(false);
	}

	private void runSyncJob(int key) {

		Logger.debug("SyncBusinessCardView", "Process sync job...");
		// The running flag is set before the threads start so that other classes see the job as
		// active from the beginning.
		running = true;
		dialog = new ProgressDialog(mContext, 1);
		((ProgressDialog) dialog).addProgressDialog();
		dialog.setTitle(R.string.sync_dialog_tips);

		// Keys 1001 and 1002 are treated as upload (backup) jobs and get the upload-prepare text;
		// every other key gets the download text. showSyncResult applies the same split.
		if (1001 == key || 1002 == key) {
			dialog.setMessage(R.string.sync_dialog_upload_prepare);
		} else {
			dialog.setMessage(R.string.sync_dialog_download_prepare);
		}
		dialog.setNeutralButton(R.string.cancel, new CancelSyncClickListener(this), 2);
		// Not cancelable, so the dialog closes only through its cancel button or the code.
		dialog.setCancelable(false);
		dialog.show();
		// Both threads receive this view and the key. They share its state only through the static
		// accessors below.
		new ProgressUpdateThread(this, key).start();
		new SyncTaskThread(this, key).start();
	}

	private void showBackupRangeDialog() {
		// Offers two backup ranges with no initial selection (-1); SyncModeItemClickListener
		// handles the choice.
		ArrayList<RadioButtonMode> mButtonList = new ArrayList<RadioButtonMode>();
		RadioButtonMode modeButton1 = new RadioButtonMode();
		modeButton1.setRadioButtonName(getResources().getString(R.string.sync_backup_change));
		mButtonList.add(modeButton1);
		RadioButtonMode modeButton2 = new RadioButtonMode();
		modeButton2.setRadioButtonName(getResources().getString(R.string.sync_backup_all));
		mButtonList.add(modeButton2);

		RadioButtonDialog dialog = new RadioButtonDialog(mContext);
		dialog.setDataAdapter(mButtonList, -1);
		dialog.setTitle(getResources().getString(R.string.sync_select_backup_range));
		dialog.setOnItemClickListener(new SyncModeItemClickListener(this, dialog));
		dialog.show();
	}

	/**
	 * 结果展示
	 * 
	 * @param task
	 */
	public static void showSyncResult(SyncBusinessCardView view, int task) {
		Resources res = view.mContext.getResources();
		view.dialog = new Dialog(view.mContext);
		view.dialog.setTitle(R.string.sync_dialog_tips);
		StringBuffer buffer = new StringBuffer();

		List<Integer> typeList = new ArrayList<Integer>();
		typeList.add(Integer.valueOf(0));
		// Only type-0 logs are queried, and the last record returned is taken as the job's result.
		List<SyncLogRecord> list = view.logManager.queryLogs(null, typeList);
		if (list != null && list.size() > 0) {
			SyncLogRecord model = list.get(list.size() - 1);
			// When nothing was added, changed or deleted, only a "no change" line appears, with a
			// title chosen by the same 1001/1002 backup split.
			if (0 == model.getAddedCount() && 0 == model.getModifiedCount() && 0 == model.getDeletedCount()) {
				if (1001 != task && 1002 != task) {
					buffer.append(res.getString(R.string.sync_result_restore_no_change));
					view.dialog.setTitle(R.string.sync_restore_sucess);
				} else {
					buffer.append(res.getString(R.string.sync_result_backup_no_change));
                    view.dialog.setTitle(R.string.sync_backup_sucess);
				}

			} else {
				if (1001 == task || 1002 == task) {
					view.dialog.setTitle(R.string.sync_backup_sucess);
                } else {
                    view.dialog.setTitle(R.string.sync_restore_sucess);
                }
				// Only non-zero counts get a line, in the order added, deleted, modified. For
				// example, 3 added, 0 deleted and 2 modified give two lines.
				if (model.getAddedCount() > 0) {
					String temp = String.format(res.getString(R.string.sync_result_add), String.valueOf(model.getAddedCount()));
					buffer.append(temp);
					buffer.append("\n");
				}

				if (model.getDeletedCount() > 0) {
					String temp = String.format(res.getString(R.string.sync_result_delete), String.valueOf(model.getDeletedCount()));
					buffer.append(temp);
					buffer.append("\n");
				}

				if (model.getModifiedCount() > 0) {
					String temp = String.format(res.getString(R.string.sync_result_modify), String.valueOf(model.getModifiedCount()));
					buffer.append(temp);
					buffer.append("\n");
				}
				// Integer division truncates the time to whole seconds. For example, 5999 ms is
				// reported as 5s, and a job shorter than 1000 ms is reported as 0s.
				long timecose = (model.getEndTime() - model.getStartTime()) / 1000;
				buffer.append(String.format(res.getString(R.string.sync_time_cose), timecose) + "s");
				buffer.append("\n");
				// Traffic is sent plus received bytes added together, then formatted by
				// CheckStore.formatSizeShort.
				buffer.append(String.format(res.getString(R.string.sync_flow_cose), CheckStore.formatSizeShort(model.getSentBytes()+model.getReceivedBytes(),false)));
			}
		} else {
			// With no log record at all, a plain success message is shown.
			buffer.append(res.getString(R.string.sync_result_sucess));
		}
		view.dialog.setMessage(buffer.toString());
		view.dialog.setPositiveButton(R.string.ok, new SyncResultDismissListener(view), 1);
		view.dialog.show();
	}

	/**
	 * 重新开始同步
	 */
	public final void reStartSyncJob(int key) {
		// Builds and initializes a fresh controller before the job, so the threads read the new
		// session through getSyncSession.
		syncSession = new SyncControllerImpl(mContext, null);
		syncSession.init(mContext);
		runSyncJob(key);
	}

	/**
	 * Static accessors used by the listener, handler and thread classes to reach this view's
	 * private state.
	 */
	public static SyncController getSyncSession(SyncBusinessCardView v) { return v.syncSession; }
	public static void setSyncSession(SyncBusinessCardView v, SyncController session) { v.syncSession = session; }
	public static Handler getSyncHandler(SyncBusinessCardView v) { return v.syncHandler; }
	public static Dialog getDialog(SyncBusinessCardView v) { return v.dialog; }
	public static void setDialog(SyncBusinessCardView v, Dialog dialog) { v.dialog = dialog; }
	public static SettingStore getAccountSettings(SyncBusinessCardView v) { return v.accountSettings; }
	public static boolean isSyncRunning(SyncBusinessCardView v) { return v.running; }
	/**
	 * Writes whatever value it is given, not only false.
	 */
	public static void clearSyncRunning(SyncBusinessCardView v, boolean running) { v.running = running; }
	public static void startSyncJob(SyncBusinessCardView v, int key) { v.runSyncJob(key); }
	public static void refreshAfterSync(SyncBusinessCardView v) { v.updateInfoBar(); }
	public static void showBackupRangeDialogFor(SyncBusinessCardView v) { v.showBackupRangeDialog(); }
	public static void showLoginBubbleFor(SyncBusinessCardView v) { v.showLoginBubble(); }
	public static Context getContextOf(SyncBusinessCardView v) { return v.mContext; }
	/**
	 * Each getHostContextN returns the same mContext.
	 */
	public static Context getHostContext1(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext2(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext3(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext4(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext5(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext6(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext7(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext8(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext9(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext10(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext11(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext12(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext13(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext14(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext15(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext16(SyncBusinessCardView v) { return v.mContext; }
	public static Context getHostContext17(SyncBusinessCardView v) { return v.mContext; }
}
