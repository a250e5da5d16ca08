/*
 * Lists the stored type-0 sync log records in reverse of the order the log store returns them, and
 * shows their count in the info bar. The same count appears on the hosting activity's current
 * button, which is labelled for clearing all logs. Each resume reloads the records, then
 * refreshListData pushes them to the adapter and enables or disables that button. The title button
 * opens a confirm dialog whose listeners receive this view and can reach logManager through
 * getLogManager.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tencent.qqpimsecure.ui.activity.SyncAssistantActivity;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SyncInitializer;
import unnamed.SyncLogRetryClickListener;
import unnamed.SyncLogDismissClickListener;
import unnamed.SyncLogRecord;
import unnamed.SyncLogListAdapter;

public class SyncCheckLogView extends BaseUIListView<SyncLogRecord> {
    private SyncInitializer logManager;

    public SyncCheckLogView(Context context) {
        super(context);
        logManager = SyncInitializer.getInstance(mContext);
    }

    @Override
    public BaseAdapter createAdapter() {
        List<ListModel<SyncLogRecord>> list = new ArrayList<ListModel<SyncLogRecord>>();
        list.add(new ListModel<SyncLogRecord>(mDataList, null, 1, false));
        return new SyncLogListAdapter(mContext, list);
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
        List<Integer> typeList = new ArrayList<Integer>();
        typeList.add(Integer.valueOf(0));
        // A null result is replaced with an empty list, so later size() calls and the adapter
        // never see null.
        mDataList = logManager.queryLogs(null, typeList);
        if(mDataList == null) mDataList = new ArrayList<SyncLogRecord>();
        if(mDataList != null && !mDataList.isEmpty()) {
        	hideMessage();
        	// The returned list is reversed in place before display.
        	Collections.reverse(mDataList);
        }
        else setMessage(R.string.not_sync_record);
        return;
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
	public void onCreateContextMenu(ContextMenu arg0, View arg1,
			ContextMenu.ContextMenuInfo arg2) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu arg0) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel arg0) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu arg0) {
		return false;
	}

	@Override
    public void onResume() {
        /** 加载到内存 */
        loadDataList();
        refreshListData();
        InfoBarView bar = getActivity().getInfoBarView();
        if(bar != null) {
        		// The count is the size of the list loaded just above, so it matches the rows on
        		// screen.
        		bar.setCommonText( String.format(getResources().getString(R.string.sync_business_log_info), mDataList.size()));
        }
    }

	@Override
	public void onTitleButtonClick(View arg0) {
		showClearAllDialog();
	}

	@Override
	public void refreshListData() {
		BaseUIAdapter<SyncLogRecord> adapter = getAdapter();
        List<ListModel<SyncLogRecord>> list = new ArrayList<ListModel<SyncLogRecord>>();
        ListModel<SyncLogRecord> list_model = new ListModel<SyncLogRecord>(mDataList, null,
            1, false);
        list.add(list_model);
        adapter.setDataList(list);
        getAdapter().notifyDataSetChanged();
        setReloadData(false);
        // Needs mContext to be a SyncAssistantActivity whose current button is a Button. Both
        // branches set the same label plus the count; for example, 3 records give "(3)" with the
        // button enabled, and 0 records give "(0)" with it disabled so there is nothing to clear.
        if(mDataList.size() > 0){
			((SyncAssistantActivity) mContext).getCurrentButton()
					.setEnabled(true);
			((Button) ((SyncAssistantActivity) mContext).getCurrentButton())
				.setText( mContext.getString(R.string.sync_clear_all_sync_log) + "(" + mDataList.size() + ")");
			hideMessage();
		}else{
			((SyncAssistantActivity) mContext).getCurrentButton()
					.setEnabled(false);
			((Button) ((SyncAssistantActivity) mContext).getCurrentButton())
					.setText( mContext.getString(R.string.sync_clear_all_sync_log) + "(" + mDataList.size() + ")");
		}
    }
	
	/**
	 * The positive button gets SyncLogRetryClickListener and the neutral button
	 * SyncLogDismissClickListener; both receive this view and the dialog.
	 */
	public final void showClearAllDialog() {
		Dialog dialog = new Dialog(mContext);
		dialog.setTitle(R.string.sync_dialog_tips);
		dialog.setMessage(R.string.sync_confirm_delete_all_sync_log);
		dialog.setPositiveButton(R.string.ok, new SyncLogRetryClickListener(this, dialog),
            2);
		dialog.setNeutralButton(R.string.cancel, new SyncLogDismissClickListener(this, dialog),
				2);
		dialog.show();
	}

	/**
	 * Gives the dialog listeners access to the log store that this view reads from.
	 */
	public static SyncInitializer getLogManager(SyncCheckLogView v) {
		return v.logManager;
	}
}
