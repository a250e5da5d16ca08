/*
 * Shows the blacklist and whitelist contacts as one collapsible list and drives the backup and
 * restore of those lists through a sync controller. `loadDataList` builds `mDataList` as a header
 * row per list, followed by that list's entries or an empty-placeholder row, depending on the
 * adapter's `listType`. `refreshListData` then pushes that list into the adapter, and `onResume`
 * runs both steps in that order. The backup and restore menu items go through `onBackupRequested`
 * and `launchSyncJob`, which either open a login screen or post message 3000 to `handler`.
 * `runSyncJob` shows a progress dialog and starts worker threads. The public static accessors give
 * the helper listener, thread and handler classes access to this view's private state.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.ui.activity.SyncLoginActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.service.BubbleTipsManager;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.ProgressDialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccsync.ITccSyncDbAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.SyncInitializer;
import unnamed.SyncController;
import unnamed.SyncControllerImpl;
import unnamed.SyncResult;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.CheckStore;
import unnamed.CallLogQuery;
import unnamed.SettingStore;
import unnamed.BlackWhiteDao;
import unnamed.MmsQuery;
import unnamed.CallLogAdapter;
import unnamed.ContactItem;
import unnamed.ContactDialogs;
import unnamed.ContactDialogManager;
import unnamed.BlackWhiteListAdapter;
import unnamed.ServiceFacade;
import unnamed.BWContactMessageHandler;
import unnamed.BWContactSyncThread;
import unnamed.BWContactProgressCancelListener;
import unnamed.BWContactMenuClickListener;
import unnamed.BWContactBubbleTipsRunnable;
import unnamed.BWContactContextMenuListener;
import unnamed.BWContactResumeCallback;
import unnamed.BWContactRetryListener;
import unnamed.BWContactDialogCloseListener;
import unnamed.BWContactCheckBoxListener;
import unnamed.BWContactDialogDismissListener;
import unnamed.BWContactCancelSyncListener;
import unnamed.BWContactProgressThread;

public class BWContactView extends BaseUIListView<ContactItem>
{
    /**
     * Log tag used by every `Logger.debug` call here; also handed out through `getTag`.
     */
    private String tag = "BWContactView";

    /**
     * Public so helper listeners can reach the long-press dialog; it is replaced on each
     * qualifying `onCreateContextMenu`.
     */
    public ContextMenuDialog contextMenuDialog;
    /**
     * Opens the edit dialog for a tapped contact row in `onItemClick`.
     */
    public ContactDialogs listOperator;
    /**
     * Replaced with a fresh, newly initialised instance on every `launchSyncJob`, so helpers
     * reading it through `getSyncAdapter` see the controller of the latest job.
     */
    private SyncController syncAdapter;
    /**
     * Holds the progress dialog while a job runs, then the result dialog built by
     * `showSyncResult`; `clearSyncDialog` sets it to null.
     */
    private Dialog syncDialog;
    /**
     * Set to true when `runSyncJob` starts; only `resetSyncing` sets it back to false.
     */
    private boolean syncing = false;
    /**
     * Receives message 3000 from `launchSyncJob` and is also passed to the list adapter, so both
     * sync and row events reach this view through it.
     */
    private Handler handler = new BWContactMessageHandler(this);
    /**
     * Written and read only through the static `setContactLoaded` and `getContactLoaded`
     * accessors.
     */
    private boolean contactLoaded;
    private SettingStore settings;
    private BlackWhiteDao blackList;
    private BlackWhiteDao whiteList;
    /**
     * Source of the recorded sync results that `showSyncResult` reports.
     */
    private SyncInitializer syncManager;
    /**
     * `loadDataList` sets this when blacklist entries are added to the visible rows; `onResume`
     * clears it and `wContactShow` before each reload.
     */
    private boolean bContactShow;
    private boolean wContactShow;
    /**
     * True until the first `refreshListData`, which starts the bubble-tips thread once and then
     * clears it.
     */
    private boolean firstRefresh;
    /**
     * Fetched lazily from the host activity in `refreshListData` or `onPause`, whichever runs
     * first.
     */
    private BubbleTipsManager bubbleTipsManager;

    /**
     * Builds the two list data sources and a sync controller for the `BWLIST` adapter type.
     * `getActivity()` and `mContext` must already be usable after `super`.
     */
    public BWContactView(Context paramContext) {
        super(paramContext);
        this.settings = ServiceFacade.getSettings();
        this.blackList = new BlackWhiteDao(0);
        this.whiteList = new BlackWhiteDao(1);
        this.syncManager = SyncInitializer.getInstance(this.mContext);

        // Initialised here so that `getSyncAdapter` never returns null before the first job;
        // `launchSyncJob` replaces it anyway.
        this.syncAdapter = new SyncControllerImpl(this.mContext, null);
        this.syncAdapter.init(this.mContext, ITccSyncDbAdapter.DbAdapterType.BWLIST,
                new CallLogAdapter());

        // The `ContactDialogs` instance is kept for row taps.
        this.listOperator = new ContactDialogs(getActivity());
        new ContactDialogManager(getActivity(), new CallLogQuery(
                1), new MmsQuery("securesmslog", "secure_mms_part"));
        // Makes the next `refreshListData` start the bubble-tips thread.
        firstRefresh = true;
    }

    /**
     * Decides how a backup (58) or restore (59) menu choice proceeds; any code other than 58 goes
     * straight to restore job 2001 without checks.
     */
    private void onBackupRequested(int requestCode)
    {
        // Backup path: it refuses an empty backup, confirms a first backup, optionally warns
        // again, and otherwise starts job 2000 at once.
        if (requestCode == 58) {
            // Counts both lists together. For example, 0 blacklist plus 0 whitelist entries gives
            // a toast and no job, while 0 plus 1 goes on.
            if (this.blackList.getAll().size() + this.whiteList.getAll().size() <= 0) {
                ToastUtil.showResId(this.mContext, R.string.sync_backup_contactlist_can_not_be_null);
            } else if (this.settings.getSyncBackupContactlistTime() == 0L) {
                Dialog dialog = new Dialog(this.mContext);
                dialog.setTitle(this.mContext
                        .getResources().getString(R.string.sync_backup_contactlist));
                dialog.setMessage(this.mContext.getString(R.string.sync_backup_contactlist_tips1));
                // The continue button carries job code 2000, so confirming leads to the same
                // upload job as the direct path.
                dialog.setPositiveButton(R.string.sync_backup_contactlist_continue, new BWContactRetryListener(this,
                        dialog, 2000), 2);
                dialog.setNeutralButton(R.string.cancel, new BWContactDialogCloseListener(this,
                        dialog), 2);
                dialog.show();
            } else if (this.settings.isSyncBackupContactlistTips()) {
                Dialog dialog = new Dialog(this.mContext);
                View contentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_dont_remind_again, null);
                dialog.setTitle(this.mContext.getResources().getString(R.string.sync_dialog_tips));
                dialog.setView(contentView);
                TextView textView = (TextView) contentView.findViewById(R.id.message);
                textView.setText(this.mContext.getString(R.string.sync_backup_contactlist_tips2));
                CheckBoxView checkBox = (CheckBoxView) contentView.findViewById(R.id.checkbox);
                // The checkbox starts checked, so continuing without touching it hands a checked
                // box to `BWContactCheckBoxListener`.
                checkBox.setChecked(true);
                dialog.setPositiveButton(R.string.sync_backup_contactlist_continue, new BWContactCheckBoxListener(this,
                        checkBox, dialog, 2000), 2);
                dialog.setNeutralButton(R.string.cancel, new BWContactDialogDismissListener(this,
                        dialog), 2);
                dialog.show();
            } else {
                // No prompts are left to show, so the backup starts immediately.
                launchSyncJob(2000);
            }
        } else launchSyncJob(2001);
    }

    /**
     * Starts job `paramInt` (2000 upload, 2001 download). If the controller is not logged in, it
     * sends the user to `SyncLoginActivity` instead.
     */
    private void launchSyncJob(int paramInt) {
        // A new controller is created and initialised for each job, so the login check below
        // reflects the current state.
        this.syncAdapter = new SyncControllerImpl(this.mContext, null);
        this.syncAdapter.init(this.mContext, ITccSyncDbAdapter.DbAdapterType.BWLIST,
                new CallLogAdapter());
        // When not logged in, the job code travels in the intent under `"JOB_KEY"`, and the
        // activity is started with request code 0. `mContext` must be an `Activity` for this cast.
        if (!this.syncAdapter.isLoggedIn()) {
            Intent intent = new Intent(this.mContext, SyncLoginActivity.class);
            intent.putExtra("JOB_KEY", paramInt);
            ((Activity) this.mContext).startActivityForResult(intent, 0);
        } else {
            // When logged in, the job code is boxed as the message object of `what` 3000 and
            // handled asynchronously by `handler`, not called directly.
            Message message = this.handler.obtainMessage(
                    3000, Integer.valueOf(paramInt));
            this.handler.sendMessage(message);
        }
    }

    /**
     * Runs a sync job on worker threads behind a modal progress dialog. Job 2000 shows the
     * upload-prepare message; any other code shows the download message.
     */
    public final void runSyncJob(int paramInt) {
        Logger.debug(this.tag, "Process sync job...");
        // Marked before the dialog and threads start, so `getSyncing` reports true as soon as the
        // job begins.
        this.syncing = true;

        // The dialog is stored in `syncDialog` so that the threads and the cancel listener can
        // reach it through `getSyncDialog`.
        this.syncDialog = new ProgressDialog(this.mContext,
                1);
        ((ProgressDialog) this.syncDialog).addProgressDialog();
        this.syncDialog.setTitle(R.string.sync_dialog_tips);
        if (2000 == paramInt) {
            this.syncDialog.setMessage(R.string.sync_dialog_upload_prepare);
        } else {
            this.syncDialog.setMessage(R.string.sync_dialog_download_prepare);
        }
        this.syncDialog.setNeutralButton(R.string.cancel, new BWContactCancelSyncListener(this),
                2);
        // Not cancelable, so the back key cannot close it; the only way out is the cancel button.
        this.syncDialog.setCancelable(false);
        this.syncDialog.show();

        // Two threads get the same job code: one for progress and one for the sync itself. Both
        // run alongside the UI thread.
        new BWContactProgressThread(this, paramInt).start();
        new BWContactSyncThread(this, paramInt).start();
    }

    /**
     * Replaces `syncDialog` with a result summary built from the most recent recorded sync result,
     * or with a bare success line if no results exist.
     */
    private void showSyncResult(int jobType) {
        this.syncDialog = new Dialog(this.mContext);
        this.syncDialog.setTitle(R.string.sync_dialog_tips);
        StringBuffer sbResult = new StringBuffer();
        // The filter list passed to `getSyncResults` holds the single value 5; the first argument
        // is null.
        List dict = new ArrayList();
        dict.add(Integer.valueOf(5));
        // A null or empty result list falls through to the plain success text below.
        List resultList = this.syncManager.getSyncResults(null, dict);
        if ((resultList != null) && (resultList.size() > 0)) {
            // Only the last element is reported. With three results, index 2 is used.
            SyncResult syncResult = (SyncResult) resultList.get(resultList.size() - 1);
            String server;
            if (2000 == jobType) {
                this.syncDialog.setTitle(R.string.sync_backup_sucess);
                server = this.mContext.getString(R.string.remote);
            } else {
                this.syncDialog.setTitle(R.string.sync_restore_sucess);
                server = this.mContext.getString(R.string.local);
            }
            // Each count line is prefixed with the remote string for backup (2000) and the local
            // string for restore. This prefix applies to the add, delete and modify lines.
            sbResult.append(server
                    + String.format(this.mContext.getString(R.string.sync_result_contactlist_add),
                            new Object[] { String.valueOf(syncResult.getAddCount()) }));
            sbResult.append("\n");
            sbResult.append(server
                    + String
                            .format(
                                    this.mContext
                                            .getString(R.string.sync_result_contactlist_delete),
                                    new Object[] { String.valueOf(syncResult.getDeleteCount()) }));
            sbResult.append("\n");
            sbResult.append(server
                    + String
                            .format(
                                    this.mContext
                                            .getString(R.string.sync_result_contactlist_modify),
                                    new Object[] { String.valueOf(syncResult.getModifyCount()) }));
            sbResult.append("\n");
            // Elapsed time uses integer division to whole seconds. For example, a start of 1000 ms
            // and an end of 4500 ms gives 3500 / 1000 = 3, shown with an "s" suffix.
            sbResult.append(String.format(this.mContext.getString(R.string.sync_time_cose),
                    Long.valueOf((syncResult.getEndTime() - syncResult.getStartTime()) / 1000L))
                    + "s");
            sbResult.append("\n");
            // Traffic is upload plus download bytes, formatted by `CheckStore.formatSizeShort`.
            sbResult.append(String
                    .format(this.mContext.getString(R.string.sync_flow_cose),
                            CheckStore.formatSizeShort(syncResult.getUploadBytes()
                                    + syncResult.getDownloadBytes(), false)));
        } else {
            // Without result data, only the success text matching the job type is shown.
            if (jobType == 2000) sbResult
                    .append(this.mContext.getString(R.string.sync_backup_sucess));
            else sbResult.append(this.mContext.getString(R.string.sync_restore_sucess));
        }

        // The positive button uses `BWContactProgressCancelListener`, the same listener class
        // named for progress cancellation.
        this.syncDialog.setMessage(sbResult.toString());
        this.syncDialog.setPositiveButton(R.string.ok, new BWContactProgressCancelListener(this),
                1);
        this.syncDialog.show();
    }

    /**
     * Writes the backup hint into the host's info bar. It assumes the activity is an
     * `InterruptCenterActivity` and does nothing if the bar is null.
     */
    private void showBackupTips() {
        InfoBarView infoBarView = ((InterruptCenterActivity) getActivity()).getInfoBarView();
        if (infoBarView != null) {
            String paramString = getResources().getString(R.string.hint_backup_contactlist_tips);
            infoBarView.setCommonText(paramString);
        }
    }

    /**
     * Rebuilds `mDataList` from scratch: blacklist header, then blacklist rows, then whitelist
     * header, then whitelist rows. Which rows appear depends on the adapter's `listType`.
     * `mAdapter` must already be a `BlackWhiteListAdapter`.
     */
    @Override
    public void loadDataList()
    {
        // Both lists are read before any rows are built, because the header labels need their
        // sizes.
        List blackDataList = this.blackList.getAll();
        List whiteDataList = this.whiteList.getAll();
        this.mDataList = new ArrayList();

        // Header rows use type 1000 (blacklist) and 1001 (whitelist); `onItemClick` relies on
        // these types to toggle sections. The count is appended only when non-zero, for example
        // "(4)" for four entries.
        ContactItem blackHeadItem = new ContactItem();
        blackHeadItem.setName(this.mContext.getString(R.string.blacklist)
                + (blackDataList.size() > 0 ? "(" + blackDataList.size() + ")" : ""));
        blackHeadItem.setType(1000);
        this.mDataList.add(blackHeadItem);

        // The blacklist section is expanded in `listType` 3 or 0.
        if ((((BlackWhiteListAdapter) this.mAdapter).listType == 3
                || ((BlackWhiteListAdapter) this.mAdapter).listType == 0)) {
            // An empty expanded section gets one type 2001 placeholder row, which `onItemClick`
            // ignores.
            if ((blackDataList == null) || (blackDataList.size() == 0)) {
                ContactItem blackEmptyItem = new ContactItem();
                blackEmptyItem.setName(this.mContext.getString(R.string.blacklist_empty));
                blackEmptyItem.setType(2001);
                this.mDataList.add(blackEmptyItem);
            } else {
                this.mDataList.addAll(blackDataList);
                // Showing blacklist rows clears `wContactShow`, so the two flags are never both
                // true.
                bContactShow = true;
                wContactShow = false;
                Logger.debug(tag, "BWContactView isBContactShow " + bContactShow);
            }
        }

        // The whitelist header is always added, even when the blacklist is collapsed.
        ContactItem whiteHeadItem = new ContactItem();
        whiteHeadItem.setName(this.mContext.getString(R.string.whitelist)
                + (whiteDataList.size() > 0 ? "(" + whiteDataList.size() + ")" : ""));
        whiteHeadItem.setType(1001);
        this.mDataList.add(whiteHeadItem);

        // The whitelist section is expanded in `listType` 2 or 0.
        if ((((BlackWhiteListAdapter) this.mAdapter).listType == 2
                || ((BlackWhiteListAdapter) this.mAdapter).listType == 0)) {
            if ((whiteDataList == null) || (whiteDataList.size() == 0)) {
                ContactItem whiteEmptyItem = new ContactItem();
                whiteEmptyItem.setName(this.mContext.getString(R.string.whitelist_empty));
                whiteEmptyItem.setType(2001);
                this.mDataList.add(whiteEmptyItem);
            } else {
                this.mDataList.addAll(whiteDataList);
                // `wContactShow` is set only when no blacklist rows were shown in this pass.
                if (!bContactShow) {
                    bContactShow = false;
                    wContactShow = true;
                    Logger.debug(tag, "BWContactView isWContactShow " + wContactShow);
                }
            }
        }
    }

    /**
     * Uses the base list setup, then removes all padding from the list view.
     */
    public void initView()
    {
        super.initView();
        // Zero padding on every side lets rows span the full view.
        getListView().setPadding(0, 0, 0, 0);
    }

    /**
     * Only delegates to the base class; a login result is not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches tab-menu choices: backup (58), restore (59), the delete-all dialog (19) and help
     * (99). It returns true for every id, including unknown ones.
     */
    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel)
    {
        int menuId = menuModel.getId();
        switch (menuId) {
        // Ids 58 and 59 match the items added in `onPrepareOptionsMenu`.
        case 58:
            onBackupRequested(58); break;
        case 59:
            onBackupRequested(59); break;
        case 19:
            // Builds a three-choice dialog from the first three entries of `R.array.del_contact`,
            // which must have at least three items. The choices carry event codes 0, 1 and 2 in
            // array order.
            String[] titleArray = getResources().getStringArray(R.array.del_contact);

            ContextMenuDialog delDialog = new ContextMenuDialog(this.mContext);
            ArrayList<ContextMenuModel> menuList = new ArrayList<ContextMenuModel>();
            ContextMenuModel contextMenuModel = new ContextMenuModel();
            contextMenuModel.name = titleArray[0];
            contextMenuModel.eventCode = 0;
            menuList.add(contextMenuModel);
            contextMenuModel = new ContextMenuModel();
            contextMenuModel.name = titleArray[1];
            contextMenuModel.eventCode = 1;
            menuList.add(contextMenuModel);
            contextMenuModel = new ContextMenuModel();
            contextMenuModel.name = titleArray[2];
            contextMenuModel.eventCode = 2;
            menuList.add(contextMenuModel);
            delDialog.setDataAdapter(menuList);
            // The listener gets the dialog itself, so it can dismiss it after a choice.
            delDialog.setOnItemClickListener(new BWContactMenuClickListener(this,
                    delDialog));
            delDialog.setTitle(R.string.shortcut);
            delDialog.show();
            break;
        // Opens help with type 4, using `mContext` as the activity.
        case 99:
            HelpActivity.onHelpMenuSelectedWithType(menuModel,
                    (Activity) this.mContext,
                    4);
            break;
        }

        return true;
    }

    /**
     * Rebuilds the options menu on every call. Backup, restore and help are always present.
     */
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Clearing first keeps repeated calls from stacking duplicate items.
        menu.clear();

        // The combined size decides below whether the delete-all item is offered.
        int listSize = this.blackList.getAll().size() + this.whiteList.getAll().size();
        menu.add(Menu.NONE, 58, Menu.NONE,
                BelnoNorApplication.getAppContext().getResources().getString(R.string.MING_DAN_BEI_FEN))
                .setIcon(R.drawable.menu_icons_list_backup);
        menu.add(Menu.NONE, 59, Menu.NONE,
                BelnoNorApplication.getAppContext().getResources().getString(R.string.MING_DAN_HUI_FU))
                .setIcon(R.drawable.menu_icons_list_resume);
        // "Delete all" is offered only while either list has entries. The findItem check keeps
        // the item from being added twice.
        if (listSize != 0 && menu.findItem(19) == null) {
            menu.add(Menu.NONE, 19, Menu.NONE,
                    BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_BU_SHAN_CHU))
                    .setIcon(R.drawable.menu_icon_delete_all);
        }

        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    /**
     * Wraps `mDataList` in a single `ListModel` and builds the adapter with the saved expand
     * state. This seeds `listType` before the first `loadDataList`.
     */
    public BaseAdapter createAdapter()
    {
        List listPropertys = new ArrayList();
        // The list model is built on the `mDataList` reference current at this call.
        // `loadDataList` later assigns a new list, which is why `refreshListData` wraps it again.
        listPropertys.add(new ListModel(mDataList, null, 2,
                false));
        // `handler` is shared with the adapter, so row events can be posted back to this view.
        BlackWhiteListAdapter listAdapter = new BlackWhiteListAdapter(this.mContext,
                listPropertys, this.handler, this.settings.getBwcontactListStatus());
        return listAdapter;
    }

    /**
     * Hands the current `mDataList` to the adapter and redraws the list. On the first call only,
     * it also starts the bubble-tips thread.
     */
    public void refreshListData()
    {
        BaseUIAdapter<ContactItem> adapter = (BaseUIAdapter<ContactItem>) getAdapter();
        // A fresh wrapper is needed because `loadDataList` replaces `mDataList`, and the adapter's
        // old model still points to the previous list.
        List newList = new ArrayList();
        newList.add(new ListModel(mDataList, null, 2,
                false));
        adapter.setDataList(newList);
        getAdapter().notifyDataSetChanged();
        // Clears the base class's reload flag once fresh data has been set.
        setReloadData(false);
        // The bubble manager is fetched before the thread starts, so the runnable can read it
        // through `getBubbleTipsManager`.
        if (firstRefresh) {
            if (bubbleTipsManager == null) {
                bubbleTipsManager = ((InterruptCenterActivity) mContext).getBubbleTipsManager();
                Logger.debug(tag, "BWContactView getBubbleTipsManager " + bubbleTipsManager);
            }
            // The tips runnable runs on its own thread. `firstRefresh` is cleared right after, so
            // later refreshes do not start it again.
            new Thread(new BWContactBubbleTipsRunnable(this)).start();
            firstRefresh = false;
        }
    }

    /**
     * A tap on a header toggles that list's section and reloads. A tap on a contact row opens its
     * edit dialog; a tap on a placeholder does nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // list states: 0 both lists expanded, 1 none, 2 whitelist only, 3 blacklist only
        ContactItem contactItem = (ContactItem) mDataList.get(position);
        // Blacklist header: its expanded state is flipped and the whitelist state is kept. The
        // mapping is 3→1, 2→0, 1→3 and 0→2, and each new value is also saved in settings.
        if (contactItem.getType() == 1000) {
            if (((BlackWhiteListAdapter) this.mAdapter).listType == 3) {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 1;
                this.settings.setBwcontactListStatus(1);
            } else if(((BlackWhiteListAdapter) this.mAdapter).listType == 2) {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 0;
                this.settings.setBwcontactListStatus(0);
            } else if (((BlackWhiteListAdapter) this.mAdapter).listType == 1) {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 3;
                this.settings.setBwcontactListStatus(3);
            } else {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 2;
                this.settings.setBwcontactListStatus(2);
            }

            // `onResume` rebuilds and redraws the rows under the new `listType`.
            onResume();
        } else if (contactItem.getType() == 1001) {
            // Whitelist header: 2→1, 3→0, 1→2 and 0→3. The blacklist part is kept and the result
            // is saved.
            if (((BlackWhiteListAdapter) this.mAdapter).listType == 2) {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 1;
                this.settings.setBwcontactListStatus(1);
            } else if (((BlackWhiteListAdapter) this.mAdapter).listType == 3) {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 0;
                this.settings.setBwcontactListStatus(0);
            } else if (((BlackWhiteListAdapter) this.mAdapter).listType == 1) {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 2;
                this.settings.setBwcontactListStatus(2);
            } else {
                ((BlackWhiteListAdapter) this.mAdapter).listType = 3;
                this.settings.setBwcontactListStatus(3);
            }

            onResume();
        } else {
            // Type 2001 placeholders are skipped; any other type is passed on to the edit dialog.
            if (contactItem.getType() != 2001) {
                // The callback is created with this view, so the edit dialog can call back into it
                // when it finishes.
                this.listOperator.showEditContactDialog(contactItem, contactItem.getType(),
                        new BWContactResumeCallback(this));
            }
        }
    }

    /**
     * Full refresh: clears the show flags, rebuilds rows, pushes them to the adapter and updates
     * the info-bar hint. `loadDataList` must run before `refreshListData`.
     */
    public void onResume()
    {
        // Both flags are cleared because `loadDataList` only ever sets them to true.
        this.bContactShow = false;
        this.wContactShow = false;
        loadDataList();
        refreshListData();
        // Runs on every resume and on every header toggle, so the hint is rewritten each time.
        showBackupTips();
    }

    /**
     * Returns no header or footer view to the base list.
     */
    public View getHeaderView()
    {
        return null;
    }

    public View getFooterView()
    {
        return null;
    }

    /**
     * Title buttons and the add-item button are not handled here; `getAddItemButtonType` returns
     * 0.
     */
    public void onTitleButtonClick(View buttonView)
    {
    }

    public int getAddItemButtonType()
    {
        return 0;
    }

    public void onAddItemClicked()
    {
    }

    /**
     * Returning false means no menu is created here; the items are built in
     * `onPrepareOptionsMenu`.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return false;
    }

    /**
     * Closes the bubble popup without animation before pausing. The manager is fetched here if no
     * refresh has run yet, so it is not null.
     */
    public void onPause()
    {
        if (bubbleTipsManager == null) {
            bubbleTipsManager = ((InterruptCenterActivity) mContext).getBubbleTipsManager();
        }
        bubbleTipsManager.dismissPOPWithoutAnimation();
        super.onPause();
    }

    /**
     * Shows an edit/delete/call/message dialog, but only for rows of type 0 or 1. Headers and
     * placeholders get no menu.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        int position;

        // A position stored as the list view's tag takes precedence. Otherwise `menuInfo` must be
        // an `AdapterContextMenuInfo`.
        if (mListView.getTag() != null) {
            position = (Integer) mListView.getTag();
        } else {
            AdapterView.AdapterContextMenuInfo info = (android.widget.AdapterView.AdapterContextMenuInfo) menuInfo;
            position = info.position;
        }

        // The item is read from the adapter, not from `mDataList`, so the position must match the
        // adapter's ordering.
        ContactItem contactItem = (ContactItem) mAdapter.getItem(position);
        if (contactItem != null
                && (contactItem.getType() == 0
                        || contactItem.getType() == 1)) {
            // A new dialog replaces any earlier one in the public field, which listeners read.
            this.contextMenuDialog = new ContextMenuDialog(this.mContext);
            // The position is stored on the dialog so that the listener knows which row the choice
            // applies to. The four choices carry event codes 1 to 4.
            this.contextMenuDialog.setContextItemPosition(position);
            ArrayList menuList = new ArrayList();
            ContextMenuModel contextMenuModel = new ContextMenuModel();
            contextMenuModel.name = this.mContext.getString(R.string.edit);
            contextMenuModel.eventCode = 1;
            menuList.add(contextMenuModel);

            contextMenuModel = new ContextMenuModel();
            contextMenuModel.name = this.mContext.getString(R.string.delete);
            contextMenuModel.eventCode = 2;
            menuList.add(contextMenuModel);

            contextMenuModel = new ContextMenuModel();
            contextMenuModel.name = this.mContext.getString(R.string.outcall);
            contextMenuModel.eventCode = 3;
            menuList.add(contextMenuModel);

            contextMenuModel = new ContextMenuModel();
            contextMenuModel.name = this.mContext.getString(R.string.send_message);
            contextMenuModel.eventCode = 4;
            menuList.add(contextMenuModel);

            this.contextMenuDialog.setDataAdapter(menuList);
            this.contextMenuDialog.setOnItemClickListener(new BWContactContextMenuListener(this));
            this.contextMenuDialog.setTitle(getResources().getString(R.string.KUAI_JIE_CAO_ZUO));
            this.contextMenuDialog.show();
        }
    }

    /**
     * Returning false leaves system context items unhandled; choices go through
     * `contextMenuDialog` instead.
     */
    public boolean onContextItemSelected(MenuItem item)
    {
        return false;
    }

    /**
     * Clears `syncing` and always returns false; the boolean argument is not read.
     */
    public static boolean resetSyncing(BWContactView bwContactView, boolean paramBoolean) {
        bwContactView.syncing = false;
        return false;
    }

    /**
     * Static getters and setters give the helper classes built with `this` read and write access
     * to private fields. The helpers use them from handlers, listeners and threads.
     */
    public static Dialog getSyncDialog(BWContactView bwContactView) {
        return bwContactView.syncDialog;
    }

    public static SyncController getSyncAdapter(BWContactView bwContactView) {
        return bwContactView.syncAdapter;
    }

    public static Context getUiContext(BWContactView bwContactView) {
        return bwContactView.mContext;
    }

    public static BaseAdapter getListAdapter(BWContactView bwContactView) {
        return bwContactView.mAdapter;
    }

    public static List getDataList(BWContactView bwContactView) {
        return bwContactView.mDataList;
    }

    /**
     * Drops the stored dialog reference and always returns null; the dialog argument is not read.
     */
    public static Dialog clearSyncDialog(BWContactView bwContactView, Dialog paramDialog) {
        bwContactView.syncDialog = null;
        return null;
    }

    public static void showSyncResult(BWContactView bwCView, int paramInt) {
        bwCView.showSyncResult(paramInt);
    }

    public static void showBackupTips(BWContactView bwContactView) {
        bwContactView.showBackupTips();
    }

    /**
     * Stores the flag and returns the value just stored.
     */
    public static boolean setContactLoaded(BWContactView bwContactView, boolean paramBoolean) {
        bwContactView.contactLoaded = paramBoolean;
        return bwContactView.contactLoaded;
    }

    public static String getTag(BWContactView bwContactView) {
        return bwContactView.tag;
    }

    public static Handler getHandler(BWContactView bwContactView) {
        return bwContactView.handler;
    }

    /**
     * True from `runSyncJob` until `resetSyncing` is called.
     */
    public static boolean getSyncing(BWContactView bwContactView) {
        return bwContactView.syncing;
    }

    /**
     * Re-runs the login-or-post step for a job code, for example after a retry or confirmation.
     */
    public static void startSync(BWContactView bwContactView, int paramInt) {
        bwContactView.launchSyncJob(paramInt);
    }

    public static BlackWhiteDao getWhiteList(BWContactView bwContactView) {
        return bwContactView.whiteList;
    }

    public static boolean getContactLoaded(BWContactView bwContactView) {
        return bwContactView.contactLoaded;
    }

    public static BlackWhiteDao getBlackList(BWContactView bwContactView) {
        return bwContactView.blackList;
    }

    /**
     * Setting true makes the next `refreshListData` start the bubble-tips thread again.
     */
    public static boolean setFirstRefresh(BWContactView bwContactView, boolean paramBoolean) {
        bwContactView.firstRefresh = paramBoolean;
        return bwContactView.firstRefresh;
    }

    public static BubbleTipsManager getBubbleTipsManager(BWContactView bwContactView) {
        return bwContactView.bubbleTipsManager;
    }

    /**
     * These flags reflect only the latest `loadDataList`; `onResume` resets both to false first.
     */
    public static boolean getBContactShow(BWContactView bwContactView) {
        return bwContactView.bContactShow;
    }

    public static boolean getWContactShow(BWContactView bwContactView) {
        return bwContactView.wContactShow;
    }

    public static SettingStore getSettings(BWContactView bwContactView) {
        return bwContactView.settings;
    }

    // Static access for the handler and menu listeners.
    public static Context getPanelContext(BWContactView v) { return v.mContext; }
    /**
     * Each of these context getters returns the same `mContext` as `getUiContext`.
     */
    public static Context getDialogContext(BWContactView v) { return v.mContext; }
    public static Context getMenuContext(BWContactView v) { return v.mContext; }
    public static Context getHostContext(BWContactView v) { return v.mContext; }
    public static Context getMessageContext(BWContactView v) { return v.mContext; }
    public static Context getAlertContext(BWContactView v) { return v.mContext; }
    /**
     * Each adapter getter returns the same `mAdapter` as `getListAdapter`.
     */
    public static BaseAdapter getMenuAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getRowAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getCardAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getItemAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getSlotAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getGroupAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getPanelAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getTabAdapter(BWContactView v) { return v.mAdapter; }
    public static BaseAdapter getPageAdapter(BWContactView v) { return v.mAdapter; }
    /**
     * Both return the current `mDataList`, the list that `loadDataList` last assigned.
     */
    public static List getItemList(BWContactView v) { return v.mDataList; }
    public static List getRowList(BWContactView v) { return v.mDataList; }
}
