/*
 * Shows the secure (list type 2) contacts kept by a BlackWhiteDao and lets the user act on them
 * through a dialog and the options menu. On resume, loadDataList pulls all rows into mDataList and
 * refreshListData wraps them as a single ListModel section for the BlockListAdapter. The info bar
 * and the empty-list message are then updated from the DAO count and the list size. Context menu
 * choices go to SecureContactMenuListener and adapter events to SecureContactHandler. Both of
 * these reach back into the view through the static accessors at the end.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.SecureRoomSettingActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.BlockListAdapter;
import unnamed.ContactItem;
import unnamed.SecureContactHandler;
import unnamed.SecureContactMenuListener;

public class SecureContactView extends BaseContactListView<ContactItem> {

	/**
	 * Read only through getLogTag.
	 */
	private String tag = SecureContactView.class.getSimpleName();
	/**
	 * Created with this view and handed to every adapter built in createUiAdapter.
	 */
	private Handler  handler  = new SecureContactHandler(this) ;

	// the type argument is ignored; this view always shows list type 2
	public SecureContactView(Context context, int type) {
		super(context, 2);
		deleteRequest  = new BlackWhiteDao(2);
		listType = 2;
	}
	  
	public SecureContactView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The DAO of list type 2 is the single source for rows, the count and delete-all; listType
		// is kept in step with it.
		deleteRequest  = new BlackWhiteDao(2);
		listType = 2;
	}

	@Override
	public final BaseUIAdapter<ContactItem> createUiAdapter() {
		// One section that wraps mDataList, the same shape that refreshListData rebuilds.
		List list = new ArrayList<>();
		list.add(new ListModel(mDataList, null, 1, false));
		return new BlockListAdapter(mContext, list, listType, handler);
	}

	@Override
	public BaseAdapter createAdapter() {
		return createUiAdapter();
	}

	@Override
	public int getAddItemButtonType() {
		// Type 1, unlike the 0 in SecureCallLogView.
		return 1;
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
		// Replaces the list reference rather than filling it, so the adapter shows the new rows
		// only after refreshListData wraps them again.
		mDataList = deleteRequest.getAll();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAddItemClicked() {
		// Only a SecureSpaceActivity host can add a number; under any other host the click does
		// nothing.
		if(getActivity() instanceof SecureSpaceActivity){
			((SecureSpaceActivity)getActivity()).addBlockNumber();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// a position stored in the list view's tag takes precedence over the menu info
		int position = mListView.getTag() != null ? (Integer)mListView.getTag() : ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
		// A new dialog is built on each long press, and it stores the row position so the listener
		// knows which entry was chosen.
		contextMenuDialog = new ContextMenuDialog(mContext);
		contextMenuDialog.setContextItemPosition(position);
		// Entries appear in this order: edit (1), delete (2), import from call log (5), import
		// from SMS (6), call (3), message (4). The listener acts on the event code, not on the
		// position.
		ArrayList<ContextMenuModel> adapter = new ArrayList<ContextMenuModel>();
		Resources rs = getResources();
		ContextMenuModel deleteItemMenu = new ContextMenuModel();
		deleteItemMenu.name = rs.getString(R.string.edit);
		deleteItemMenu.eventCode = 1;
		adapter.add(deleteItemMenu);
		deleteItemMenu = new ContextMenuModel();
		deleteItemMenu.name = rs.getString(R.string.delete);
		deleteItemMenu.eventCode = 2;
		adapter.add(deleteItemMenu);
		// Both constructors set listType to 2, so the two import entries are added.
		if ( listType == 2 ){
			deleteItemMenu = new ContextMenuModel();
			deleteItemMenu.name = rs.getString(R.string.menu_import_callLog);
			deleteItemMenu.eventCode = 5;
			adapter.add(deleteItemMenu);
			deleteItemMenu = new ContextMenuModel();
			deleteItemMenu.name = rs.getString(R.string.menu_import_sms);
			deleteItemMenu.eventCode = 6;
			adapter.add(deleteItemMenu);
		}
		deleteItemMenu = new ContextMenuModel();
		deleteItemMenu.name = rs.getString(R.string.outcall);
		deleteItemMenu.eventCode = 3;
		adapter.add(deleteItemMenu);
		deleteItemMenu = new ContextMenuModel();
		deleteItemMenu.name = rs.getString(R.string.send_message);
		deleteItemMenu.eventCode = 4;
		adapter.add(deleteItemMenu);
		contextMenuDialog.setDataAdapter(adapter);
		contextMenuDialog.setOnItemClickListener(new SecureContactMenuListener(this));
		contextMenuDialog.setTitle(getResources().getString(
				R.string.KUAI_JIE_CAO_ZUO));
		contextMenuDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		switch(item.getId()) {
			case 19:{
				// Asks for confirmation before clearing the whole DAO, and reports through
				// uiHandler.
				contactOperator.confirmDeleteAll(deleteRequest, null, uiHandler);
				break;
			}
			case 28: {
				Intent intent = new Intent(mContext ,SecureRoomSettingActivity.class);
				mContext.startActivity(intent);
				break;
			}
			case 99:{
				HelpActivity.onHelpMenuSelected(item, (Activity)mContext);
				break;
			}
			default:
				break;
		}
		// Returns true for every id, including unrecognised ones.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on each call, so the delete-all item follows the current list size.
		menu.clear();
		// A null list counts as empty. With 0 rows only settings and help are offered. With 3
		// rows, delete-all (order 0) is added ahead of settings (order 1).
		final int listSize = mDataList != null ? mDataList.size() : 0;
		if (menu.findItem(28) == null){
			menu.add(Menu.NONE, 28, 1, BelnoNorApplication.getAppContext().getResources().getString(R.string.SI_MI_SHE_ZHI)).setIcon(R.drawable.menu_icon_setting);				
		}
		if ( listSize > 0 ){
			if (menu.findItem(19) == null) {
				menu.add(Menu.NONE, 19, 0, BelnoNorApplication.getAppContext()
						.getResources().getString(R.string.QUAN_BU_SHAN_CHU)).setIcon(
						R.drawable.menu_icon_delete_all);
			}
		}
		HelpActivity.addHelpMenuItem(menu);
		return true;
	}

	@Override
	public void onResume() {
		// Loading must come before refreshing, because refreshListData wraps whatever mDataList
		// holds at that moment.
		loadDataList();
		refreshListData();
		InfoBarView infobarView = null;
		if(getActivity() instanceof SecureSpaceActivity){
			infobarView = ((SecureSpaceActivity)getActivity()).getInfoBarView();
			if(infobarView!= null){
				// The DAO count is formatted into the hint. For example, 4 stored numbers puts "4"
				// into the string's placeholder.
				infobarView.setCommonText(String.format(getResources().getString(
						R.string.hint_secure_contact_infobar),String.valueOf(deleteRequest.getCount())));
			}
		}
		((SecureSpaceActivity)mContext).updateNavigationMessages();
		// An empty list shows the secure_null_tips message instead of rows.
		if ( mDataList.size() <= 0 ){
			setMessage(R.string.secure_null_tips) ;
		}else{
			hideMessage();
		}
	}

	@Override
	public void refreshListData() {
		BaseUIAdapter<ContactItem> adapter = getAdapter();
		List list = new ArrayList<>();
		list.add(new ListModel(mDataList, null, 1, false));
		// Reuses the existing adapter and swaps in a fresh single-section list, so the adapter is
		// not recreated.
		adapter.setDataList(list);
		getAdapter().notifyDataSetChanged();
		// Clears the reload flag once the adapter holds current data.
		setReloadData(false);
	}

    // Static access for the menu listener and handler.
    public static List getContactEntries(SecureContactView v) { return v.mDataList; }
    /**
     * Each list accessor returns whatever list loadDataList last assigned, so callers should read
     * it again after a reload.
     */
    public static List getContactList(SecureContactView v) { return v.mDataList; }
    public static List getDataItems(SecureContactView v) { return v.mDataList; }
    public static List getDataRecords(SecureContactView v) { return v.mDataList; }
    /**
     * All three adapter accessors return the same inherited mAdapter field.
     */
    public static BaseAdapter getDialAdapter(SecureContactView v) { return v.mAdapter; }
    public static BaseAdapter getListAdapter(SecureContactView v) { return v.mAdapter; }
    public static BaseAdapter getBaseAdapter(SecureContactView v) { return v.mAdapter; }
    public static Context getDialContext(SecureContactView v) { return v.mContext; }
    public static Context getViewContext(SecureContactView v) { return v.mContext; }
    public static Context getParentContext(SecureContactView v) { return v.mContext; }
    /**
     * Both handler accessors return uiHandler, the handler that delete-all also reports through,
     * not the SecureContactHandler given to the adapter.
     */
    public static Handler getMessageHandler(SecureContactView v) { return v.uiHandler; }
    public static Handler getResultHandler(SecureContactView v) { return v.uiHandler; }
    public static String getLogTag(SecureContactView v) { return v.tag; }
}
