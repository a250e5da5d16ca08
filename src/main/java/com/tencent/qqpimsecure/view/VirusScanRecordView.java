/*
 * Shows the stored scan records in a two-line SimpleAdapter. loadDataList takes the row maps from
 * CallLogManager.getAll, adds to each a summary string built from four counts, and refills
 * mDataList in place. A tap goes through showRecordDetail, which loads the record's saved results,
 * copies them into VirusScanResult objects and starts ScanResultActivity. The context menu stores
 * selectedPosition and hands the choice to RecordMenuItemClickListener. The static accessors
 * expose the manager, context, list and reload to outside classes. The manager is created lazily.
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
import android.widget.SimpleAdapter;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.VirusRecordEntity;
import com.tencent.tmsecure.entity.VirusResultEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.manager.VirusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CallLogManager;
import unnamed.RecordMenuItemClickListener;
import unnamed.ToastUtil;

/**
 * Scan records tab: every saved scan, newest first, with its date and counts. A record opens its
 * report (ScanResultActivity, view type 2); the context menu deletes or opens one, the title button
 * clears them all.
 */
public class VirusScanRecordView extends BaseListView<Map<String, Object>> {

    /**
     * Key added to each row map for the second text line.
     */
    private static final String SUMMARY = "summary";

    /** The record the context menu acts on. */
    public int selectedPosition;

    /**
     * Null until manager() or setRecordManager sets it; getRecordManager returns the field as it
     * is, so it can return null.
     */
    private CallLogManager recordManager;

    public VirusScanRecordView(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter createAdapter() {
        // SimpleAdapter keeps this mDataList object, so loads must refill the same list rather
        // than replace it.
        return new SimpleAdapter(mContext, mDataList, android.R.layout.simple_list_item_2,
                new String[] { VirusRecordEntity.SCAN_DATE, SUMMARY }, new int[] { android.R.id.text1, android.R.id.text2 });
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

    /**
     * Creates the manager on first use and reuses it afterwards.
     */
    private CallLogManager manager() {
        if (recordManager == null) {
            recordManager = new CallLogManager(mContext);
        }
        return recordManager;
    }

    /** The records newest first, as CallLogManager gives them, each with its counts line added. */
    @Override
    public void loadDataList() {
        // Cleared and refilled in place because the adapter holds this exact list.
        mDataList.clear();
        for (Map<String, Object> row : manager().getAll()) {
            // The maps returned by getAll are changed in place. The four counts go to the format
            // as objects, in the order VIRUS_FOUND, RISK_FOUND, VIRUS_CURED, WAIT_DEALING.
            row.put(SUMMARY, String.format(mContext.getString(R.string.virus_record_summary),
                    row.get(VirusRecordEntity.VIRUS_FOUND), row.get(VirusRecordEntity.RISK_FOUND),
                    row.get(VirusRecordEntity.VIRUS_CURED), row.get(VirusRecordEntity.WAIT_DEALING)));
            mDataList.add(row);
        }
    }

    @Override
    public void refreshListData() {
        // Notifying is enough because the list object never changes.
        mAdapter.notifyDataSetChanged();
        if (mDataList.isEmpty()) {
            setMessage(R.string.no_virus_scan_record);
        } else {
            hideMessage();
        }
    }

    @Override
    public void onResume() {
        loadDataList();
        refreshListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showRecordDetail(this, position);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Kept in the public field so the menu listener can tell which record to act on.
        selectedPosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        ContextMenuDialog menuDialog = new ContextMenuDialog(mContext);
        menuDialog.setContextItemPosition(selectedPosition);
        ArrayList<ContextMenuModel> items = new ArrayList<ContextMenuModel>();
        ContextMenuModel delete = new ContextMenuModel();
        delete.name = getResources().getString(R.string.delete);
        // Code 1 deletes and code 2 opens details; RecordMenuItemClickListener acts on these
        // codes.
        delete.eventCode = 1;
        items.add(delete);
        ContextMenuModel detail = new ContextMenuModel();
        detail.name = getResources().getString(R.string.virus_scanlog);
        detail.eventCode = 2;
        items.add(detail);
        menuDialog.setDataAdapter(items);
        menuDialog.setOnItemClickListener(new RecordMenuItemClickListener(this, menuDialog));
        menuDialog.setTitle(getResources().getString(R.string.KUAI_JIE_CAO_ZUO));
        menuDialog.show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    /** The title button: asks, then deletes every record and its results. */
    public void clearRecords() {
        // With no records there is nothing to confirm, so a toast is shown instead.
        if (mDataList.isEmpty()) {
            ToastUtil.showLongResId(mContext, R.string.no_virus_scan_record);
            return;
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(R.string.clear_records);
        dialog.setMessage(R.string.alert_confirm_delete_log);
        dialog.setPositiveButton(R.string.ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Map<String, Object> row : mDataList) {
                    // Each row's ID must be stored as a Long for this cast.
                    manager().deleteRecord((Long) row.get(VirusRecordEntity.ID));
                }
                dialog.dismiss();
                // A full reload, so the list and the empty message match what remains.
                refreshRecords(VirusScanRecordView.this);
            }
        }, 2);
        dialog.setNegativeButton(R.string.cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, 2);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        // Every selection goes to the help handler; onPrepareOptionsMenu adds no items of its own.
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
        clearRecords();
    }

    @Override
    public void onAddItemClicked() {
    }

    public static CallLogManager getRecordManager(VirusScanRecordView view) {
        return view.recordManager;
    }

    public static void setRecordManager(VirusScanRecordView view, CallLogManager manager) {
        view.recordManager = manager;
    }

    public static Context getRecordContext(VirusScanRecordView view) {
        return view.mContext;
    }

    public static List<Map<String, Object>> getRecords(VirusScanRecordView view) {
        return view.mDataList;
    }

    /**
     * Re-reads the records and redraws.
     */
    public static void refreshRecords(VirusScanRecordView view) {
        view.onResume();
    }

    /** Opens the report of the record at position with its saved results (view type 2). */
    public static void showRecordDetail(VirusScanRecordView view, int position) {
        // The position indexes mDataList directly; there is no header view.
        Map<String, Object> record = view.mDataList.get(position);
        // The stored ID is a Long; it is narrowed to int for the bundle below.
        long recordId = ((Long) record.get(VirusRecordEntity.ID)).longValue();
        List<VirusScanResult> results = new ArrayList<VirusScanResult>();
        for (VirusResultEntity entity : view.manager().queryResults(recordId)) {
            VirusScanResult result = new VirusScanResult();
            result.mID = (int) entity.mID;
            result.mAppName = entity.mAppName;
            result.mPkgName = entity.mPkgName;
            result.mFeatureName = entity.mFeatureName;
            result.mRiskInfo = entity.mRiskInfo;
            result.mState = entity.mState;
            result.mType = entity.mType;
            // Stored flags become booleans: any non-zero value means true.
            result.mHandled = entity.mHandled != 0;
            result.mHandleResult = entity.mHandleResult != 0;
            results.add(result);
        }
        Intent intent = new Intent(view.mContext, ScanResultActivity.class);
        // View type 2 and the four counts, which must be stored as Integer, go into the bundle
        // with the copied results.
        intent.putExtra("data", VirusManager.generateToBundleWithID(2, (int) recordId,
                (Integer) record.get(VirusRecordEntity.VIRUS_FOUND), (Integer) record.get(VirusRecordEntity.RISK_FOUND),
                (Integer) record.get(VirusRecordEntity.VIRUS_CURED), (Integer) record.get(VirusRecordEntity.WAIT_DEALING),
                results));
        // The scan date is passed as the "info" extra.
        intent.putExtra("info", (String) record.get(VirusRecordEntity.SCAN_DATE));
        view.mContext.startActivity(intent);
    }
}
