/*
 * Shows private SMS records grouped as one row per address, and lets the user open a conversation
 * or restore an address's messages to the system inbox. loadDataList only sends message 0 to the
 * handler. loadRecords groups and sorts into recordList, then sends 2, and refreshListData copies
 * recordList into mDataList for the adapter. A long press or the context menu builds a two-entry
 * ContextMenuDialog whose listener receives event codes 2 and 3. Restoring goes through
 * confirmRestore, which stores selectedItem for the confirm listener, and restoreItem, which
 * reloads with message 0. The static accessors hand private state to those helper classes.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DialogueAdapter;
import unnamed.MmsQuery;
import unnamed.SmsDialogueConfirmListener;
import unnamed.SmsDialogueDismissListener;
import unnamed.SmsDialogueHandler;
import unnamed.SmsDialogueMenuListener;
import unnamed.SmsItem;
import unnamed.ToastUtil;

/**
 * SMS tab of the private space: the private SMS log shown as one row per contact (the newest
 * message, with unread and total counts). A row opens the conversation; the context menu also
 * restores a contact's messages to the system inbox.
 */
public class SecureSmsDialogueModeView extends BaseUIListView<SmsItem> {

    /** 0 load in the background, 1 hide the progress dialog, 2 loading finished. */
    public SmsDialogueHandler handler = new SmsDialogueHandler(this);

    /**
     * Store of private messages: loadRecords reads all of it, and restoreItem queries it per
     * address. Both names are passed as they stand.
     */
    private MmsQuery smsLog = new MmsQuery("securesmslog", "secure_mms_part");

    /**
     * Written on the load thread and read on the main thread; loadRecords replaces the whole list
     * rather than editing it.
     */
    private List<SmsItem> recordList = new ArrayList<SmsItem>();

    /**
     * Read and written only through the static accessors.
     */
    private Thread loadThread;

    private Dialog progressDialog;

    /**
     * Kept by confirmRestore so the confirm listener can fetch it later through getSelectedItem.
     */
    private SmsItem selectedItem;

    public SecureSmsDialogueModeView(Context context) {
        super(context);
    }

    private List<ListModel<SmsItem>> buildModels() {
        List<ListModel<SmsItem>> models = new ArrayList<ListModel<SmsItem>>();
        // A single section wrapping mDataList; because mDataList is replaced, refreshListData must
        // rebuild these models each time.
        models.add(new ListModel<SmsItem>(mDataList, null, 1, false));
        return models;
    }

    /** The host activity registers no context menu, so a long press opens this view's menu. */
    @Override
    public void initView() {
        super.initView();
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The null menu does no harm here because onCreateContextMenu reads only the
                // position from menuInfo; returning true consumes the long press.
                onCreateContextMenu(null, view, new AdapterView.AdapterContextMenuInfo(view, position, id));
                return true;
            }
        });
    }

    @Override
    public BaseAdapter createAdapter() {
        return new DialogueAdapter(mContext, buildModels());
    }

    @Override
    public int getAddItemButtonType() {
        return 0;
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
        // Only signals the handler; the actual load starts on message 0.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void refreshListData() {
        // Copied, so the adapter never shares the list object that the load thread hands over.
        mDataList = new ArrayList<SmsItem>(recordList);
        getAdapter().setDataList(buildModels());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so records restored or moved elsewhere are gone when the user
        // returns.
        loadDataList();
    }

    /**
     * Runs on the load thread: keeps the newest message of each address, newest contact first,
     * then hands the rows to the handler as message 2.
     */
    public static void loadRecords(SecureSmsDialogueModeView view) {
        Map<String, SmsItem> newest = new LinkedHashMap<String, SmsItem>();
        List<?> all = view.smsLog.getAll();
        for (Object o : all) {
            SmsItem item = (SmsItem) o;
            // Address is the grouping key; the sort below, not insertion order, decides the final
            // order.
            SmsItem kept = newest.get(item.getAddress());
            // An item replaces the kept one only when both dates are set and it is later; a kept
            // item with a null date is never replaced, and on equal dates the first one seen
            // stays. Dates 10:00 then 09:00 keep the 10:00 message.
            if (kept == null || (item.date != null && kept.date != null && item.date.after(kept.date))) {
                newest.put(item.getAddress(), item);
            }
        }
        List<SmsItem> rows = new ArrayList<SmsItem>(newest.values());
        Collections.sort(rows, new Comparator<SmsItem>() {
            @Override
            public int compare(SmsItem a, SmsItem b) {
                long ta = a.date != null ? a.date.getTime() : 0L;
                long tb = b.date != null ? b.date.getTime() : 0L;
                // Newest first. Null dates count as 0 and sink to the end, and comparing instead
                // of subtracting avoids overflow when converting long to int.
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        // Assigned before message 2 is sent, so the handler sees the new rows.
        view.recordList = rows;
        view.handler.sendEmptyMessage(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mDataList directly, which holds because this list has no header
        // view.
        openConversation(mDataList.get(position));
    }

    private void openConversation(SmsItem item) {
        // The loading dialog is shown before the record activity starts; the static helper reuses
        // one dialog.
        showProgressDialog(this);
        Intent intent = new Intent(mContext, SecureSpaceSMSRecordActivity.class);
        intent.putExtra("smslogname", item.name);
        intent.putExtra("smslogphonenum", item.phoneNum);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast relies on an AdapterContextMenuInfo, which the long-click listener always
        // supplies.
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        ContextMenuDialog menuDialog = new ContextMenuDialog(mContext);
        // The row position is stored on the dialog so SmsDialogueMenuListener can find the row.
        menuDialog.setContextItemPosition(position);
        ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();
        ContextMenuModel open = new ContextMenuModel();
        open.name = getResources().getString(R.string.view_sms_record);
        // Code 2 goes with the view-record entry and code 3 with restore; the menu listener
        // dispatches on these.
        open.eventCode = 2;
        items.add(open);
        ContextMenuModel restore = new ContextMenuModel();
        restore.name = getResources().getString(R.string.restore_messages_to_sys);
        restore.eventCode = 3;
        items.add(restore);
        menuDialog.setDataAdapter(items);
        menuDialog.setOnItemClickListener(new SmsDialogueMenuListener(this, menuDialog));
        menuDialog.setTitle(getResources().getString(R.string.KUAI_JIE_CAO_ZUO));
        menuDialog.show();
    }

    /** Asks before moving the contact's private messages back to the system inbox. */
    public void confirmRestore(SmsItem item) {
        // Stored before the dialog shows, because the confirm listener reads it only after the
        // user answers.
        selectedItem = item;
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.restore);
        dialog.setMessage(R.string.alert_confirm_restore);
        dialog.setPositiveButton(R.string.ok, new SmsDialogueConfirmListener(this, dialog), 2);
        dialog.setNegativeButton(R.string.cancel, new SmsDialogueDismissListener(this, dialog), 2);
        dialog.show();
    }

    /** Restores every private message of the item's address, then reloads the rows. */
    public static void restoreItem(SecureSmsDialogueModeView view, SmsItem item) {
        if (item == null) {
            return;
        }
        boolean success = true;
        // Restores every message for the address, not only the newest one shown in the row.
        for (Object o : view.smsLog.queryByAddress(item.getAddress())) {
            // With &=, one failure marks the whole restore as failed, while the remaining messages
            // are still tried.
            success &= view.smsLog.restoreToSystem((SmsItem) o);
        }
        ToastUtil.showResId(view.mContext, success ? R.string.hint_restore_success : R.string.hint_restore_fail);
        // Message 0 reloads the records, so a fully restored contact drops out of the list.
        view.handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared each time, so the help item is not added again on every menu opening.
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void onAddItemClicked() {
    }

    public static SmsItem getSelectedItem(SecureSmsDialogueModeView view) {
        return view.selectedItem;
    }

    public static DialogueAdapter getListAdapter(SecureSmsDialogueModeView view) {
        return (DialogueAdapter) view.getAdapter();
    }

    public static void showProgressDialog(SecureSmsDialogueModeView view) {
        // The dialog is created once and reused; it is shown only if it is not already showing.
        if (view.progressDialog == null) {
            view.progressDialog = new Dialog(view.mContext);
            view.progressDialog.setTitle(R.string.secure_spance);
            view.progressDialog.setMessage(R.string.loading);
            view.progressDialog.addProgressDialog();
        }
        if (!view.progressDialog.isShowing()) {
            view.progressDialog.show();
        }
    }

    public static Dialog getProgressDialog(SecureSmsDialogueModeView view) {
        return view.progressDialog;
    }

    public static Context getContext(SecureSmsDialogueModeView view) {
        return view.mContext;
    }

    public static void setLoadThread(SecureSmsDialogueModeView view, Thread thread) {
        view.loadThread = thread;
    }

    public static Thread getLoadThread(SecureSmsDialogueModeView view) {
        return view.loadThread;
    }

    public static List<SmsItem> getRecordList(SecureSmsDialogueModeView view) {
        return view.recordList;
    }

    public static void showRecordList(SecureSmsDialogueModeView view) {
        // Hides the empty-state message before revealing the list.
        view.hideMessage();
        view.mListView.setVisibility(View.VISIBLE);
    }

    public static void showEmptyHint(SecureSmsDialogueModeView view, int resId) {
        view.setMessage(resId);
    }
}
