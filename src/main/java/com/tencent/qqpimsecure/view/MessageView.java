/*
 * Shows the stored SMS records held in the "smslog"/"mms_part" tables as a list whose rows expand
 * one at a time, and offers selection, batch delete, full/summary body view, restore to the system
 * inbox, reporting and a long-press action menu. onResume shows a progress dialog and posts
 * message 0 to handler, and restoreMessage posts the same message after a successful restore.
 * reloadData re-reads the rows, wires the three row listeners into the SmsListAdapter and posts
 * message 2. The view, its adapter and the selectAll flag are shared with the listener and handler
 * classes, which receive this view and reach its private state through the static accessors at the
 * end. The static SmsListAdapter.showFullBody flag also affects rendering.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.FilterSettingModeActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.ui.activity.SecureRoomSettingActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BatchDeleteClickListener;
import unnamed.CallAddressClickListener;
import unnamed.CallLogQuery;
import unnamed.MessageDeleteCancelListener;
import unnamed.ContactLookup;
import unnamed.ContactDialogManager;
import unnamed.DeleteCategoryClickListener;
import unnamed.DeliveryModule;
import unnamed.MessageDeleteAllCancelListener;
import unnamed.HandlerMessageListener;
import unnamed.ManagerProvider;
import unnamed.MessageContextMenuListener;
import unnamed.MessageDeleteClickListener;
import unnamed.MessageDismissClickListener;
import unnamed.MessageHandler;
import unnamed.MessageItemClickListener;
import unnamed.MessageItemDetailClickListener;
import unnamed.MessageMenuClickListener;
import unnamed.MessageRefreshCallback;
import unnamed.MessageResultCallback;
import unnamed.MmsQuery;
import unnamed.PhoneNumberUtil;
import unnamed.ResultCallback;
import unnamed.SettingStore;
import unnamed.SendAddressClickListener;
import unnamed.SmsItem;
import unnamed.SmsListAdapter;
import unnamed.SmsReportManager;
import unnamed.SmsReportThread;
import unnamed.SmsReportTypeClickListener;
import unnamed.ToastUtil;

public class MessageView extends BaseUIListView {
	
	private Context context;
	/**
	 * Public so the listener classes that receive this view can post to it; what codes 0 and 2 do
	 * is decided by MessageHandler.
	 */
	public Handler handler = new MessageHandler(this);
	private MmsQuery smsLogDao;
	private ContactLookup dataHelper;
	private SmsReportManager taskManager;
	private ContactDialogManager dialogHelper;
	private Dialog progressDialog;
	private Thread workerThread;
	private SettingStore settingPrefs;
	/**
	 * Meaning of the next press of menu item 30: true selects every row, false clears the
	 * selection. Item 30 flips it on each press, and every switch to selection mode 1 sets it back
	 * to true.
	 */
	private boolean selectAll = true;
	/**
	 * Cached filter mode read in updateInfoBar; values 0 to 3 map to mode labels, and any other
	 * value gives an empty label.
	 */
	private int interruptMode = 0;
    /**
     * Handed to dialogHelper.confirmBlockNumber after a successful restore, so the block prompt
     * reports back through this view.
     */
    private ResultCallback messageListener = new HandlerMessageListener(this);

	public MessageView(Context context) {
		super(context);
		new CallAddressClickListener(this);
		new SendAddressClickListener(this);
		// Assigned here because the field has no initializer; reloadData later installs it as the
		// adapter's "more" listener.
		menuClickListener = new MessageMenuClickListener(this);
		this.context = context;
		dataHelper = new ContactLookup();
		taskManager = new SmsReportManager();
		settingPrefs = ManagerProvider.getSettings();
		// getActivity() is called after super(context) has run; the dialog manager is bound to
		// that activity.
		BaseUIActivity activity = getActivity();
		CallLogQuery callLogDao = new CallLogQuery(0);
		MmsQuery smsLogDao = new MmsQuery("smslog", "mms_part");
		// The dialog manager gets its own MmsQuery instance, separate from this.smsLogDao,
		// although both open the same two tables.
		dialogHelper = new ContactDialogManager(activity, callLogDao, smsLogDao);
		this.smsLogDao = new MmsQuery("smslog", "mms_part");
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public int getAddItemButtonType() {
		return 0;
	}

	@Override
	public void onTitleButtonClick(View view) {
	}

	@Override
	public void onAddItemClicked() {
	}

	@Override
	public void onResume() {
		// The progress dialog is built and shown only while the field is still null, so later
		// resumes reuse it.
		if (progressDialog == null) {
	    	progressDialog = new Dialog(context);
	    	progressDialog.addProgressDialog();
	    	progressDialog.setMessage(context.getResources().getString(R.string.loading_data));
	    	progressDialog.setCancelable(true);
	    	progressDialog.show();
		}
		// Runs on every resume, whether or not a dialog was just created, to start the data load
		// through the handler.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * 创建List中单项的Adapter
	 */
	@Override
	public BaseAdapter createAdapter() {
		Context context = this.context;
		// The adapter sees the rows as a single ListModel section built over the current
		// mDataList; refreshListData rebuilds the same shape after a reload.
		List<ListModel<SmsItem>> lm = new ArrayList<ListModel<SmsItem>>();
		List<SmsItem> dataList = mDataList;
		lm.add(new ListModel<SmsItem>(dataList, null, 1, false));
		BaseAdapter a = new SmsListAdapter(context, lm);
		return a;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first makes each findItem(...) == null check below true, so items are rebuilt
		// from scratch on every preparation.
		menu.clear();
		int count = 0;
		if (mDataList != null)
			count = mDataList.size();
		boolean isSelectionMode = ((SmsListAdapter) mAdapter).getSelectionMode() == 1;
		boolean allSelected = selectAll;
		boolean showDetail = SmsListAdapter.showFullBody;
		MenuItem mi = menu.findItem(28);
		mi = menu.findItem(55);
		
		// The report entry (55) is added even when the list is empty. With zero rows the menu
		// holds only this entry and the help item.
		if (mi == null)
			menu.add(Menu.NONE, 55, Menu.NONE, BelnoNorApplication.getAppContext().getResources().getString(R.string.sms_report))
			.setIcon(R.drawable.menu_icon_information);
		
		// Example: 5 rows, selection mode 1 and showFullBody false give items 55, 19, 9, 33 and
		// help. In mode 0 the same rows give 55, 47, 30, 33 and help.
		if(count != 0) {
			if (isSelectionMode) {
				if (menu.findItem(19) == null)
					menu.add(Menu.NONE, 19, 0, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_BU_SHAN_CHU))
					.setIcon(R.drawable.menu_icon_delete_all);
				if (menu.findItem(9) == null)
					menu.add(Menu.NONE, 9, 2, BelnoNorApplication.getAppContext().getResources().getString(R.string.batch_delete))
					.setIcon(R.drawable.menu_icon_delete_all);
			} else {
				if (menu.findItem(47) == null)
					menu.add(Menu.NONE, 47, 4, BelnoNorApplication.getAppContext().getResources().getString(R.string.SHAN_CHU_XUAN_ZHONG))
					.setIcon(R.drawable.menu_icon_delete_all);
				
				// Item 30 keeps one id, but its label and icon follow selectAll so they always
				// describe what the next press will do.
				if (allSelected) {
					if (menu.findItem(30) == null)
						menu.add(Menu.NONE, 30, 5, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_XUAN))
						.setIcon(R.drawable.menu_icon_select_all);
				} else {
					if (menu.findItem(30) == null)
						menu.add(Menu.NONE, 30, 5, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_BU_XUAN))
						.setIcon(R.drawable.menu_icon_unselect_all);
				}
			}
			// Items 34 and 33 share order 7 and exactly one of them is present; both toggle the
			// same flag in onOptionsItemSelected.
			if (showDetail) {
				if (menu.findItem(34) == null)
					menu.add(Menu.NONE, 34, 7, BelnoNorApplication.getAppContext().getResources().getString(R.string.ZHAI_YAO_XIAN_SHI))
					.setIcon(R.drawable.menu_icon_abstract);
			} else {
				if (menu.findItem(33) == null)
					menu.add(Menu.NONE, 33, 7, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_WEN_XIAN_SHI))
					.setIcon(R.drawable.menu_icon_detail);
			}
		}
		HelpActivity.addHelpMenuItem(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		int id = item.getId();
		SmsListAdapter adapter = (SmsListAdapter) mAdapter;
		switch (id) {
		// Moves to selection mode 0, which onPrepareOptionsMenu treats as the mode that offers
		// delete-selected (47) and select-all (30).
		case 9:
			adapter.setSelectionMode(0);
			adapter.notifyDataSetChanged();
	        break;
		// Same steps as clearSelection and resetSelection: mode 1, a redraw, selectAll reset and
		// selected ids emptied.
		case 13: {
				adapter.setSelectionMode(1);
				adapter.notifyDataSetChanged();
				selectAll = true;
				adapter.getSelectedIds().clear();
			}
        	break;
		case 19: {
			// Builds a confirm-delete-all dialog. The positive listener gets category 0 and a
			// refresh callback, and both buttons receive the dialog so they can close it.
			ContactDialogManager manager = dialogHelper;
			MessageRefreshCallback refreshCallback = new MessageRefreshCallback(this);
			String title = manager.context.getString(R.string.all_delete);
			String message = manager.context.getString(R.string.alert_confirm_delete_all_logs_1)
					+ manager.context.getString(R.string.message_blocked_logs);
			String question = message + "?";
			Dialog dialog = new Dialog(manager.context);
			dialog.setIcon(R.drawable.ic_alert_dialog);
			dialog.setTitle(title);
			dialog.setMessage(question);
			dialog.setPositiveButton(R.string.yes, new DeleteCategoryClickListener(manager, 0, refreshCallback, dialog), 2);
			dialog.setNegativeButton(R.string.no, new MessageDeleteAllCancelListener(manager, dialog), 2);
			dialog.show();
		}
			break;
		case 28: {
			Intent roomIntent = new Intent(context, SecureRoomSettingActivity.class);
			context.startActivity(roomIntent);
		}
			break;
		case 33:
		case 34:
			// 33 and 34 both flip the static flag, so the view changes for every SmsListAdapter.
			// The new value is saved to settings and passed to the adapter before the redraw.
			SmsListAdapter.showFullBody = !SmsListAdapter.showFullBody;
			if (SmsListAdapter.showFullBody) {
				ToastUtil.showResId(context, R.string.already_use_detail_view);
			} else {
				ToastUtil.showResId(context, R.string.already_use_summry_view);
			}
        	settingPrefs.setSmslogShowDetail(SmsListAdapter.showFullBody);
        	SmsListAdapter.setShowFullBody(SmsListAdapter.showFullBody);
        	adapter.notifyDataSetChanged();
			break;
        case 30: {
        	// The selection is always cleared first, then filled only if selectAll is set.
        	// Example: 3 rows with selectAll true adds their 3 ids and sets the flag to false; the
        	// next press leaves the list empty and sets it back to true.
        	List<Integer> selectedIds = adapter.getSelectedIds();
        	selectedIds.clear();
        	if (selectAll) {
            	for (int i = 0; i < adapter.getCount(); i++) {
            		// Adapter item ids are long and are narrowed to int to fit the selection list.
            		selectedIds.add((int) adapter.getItemId(i));
            	}
        	}
        	adapter.notifyDataSetChanged();
        	selectAll = !selectAll;
        }
    	break;
        case 47:
       	 List<Integer> selectedIds = adapter.getSelectedIds();
       	 // Deleting needs at least one selected id; otherwise only a toast appears. The selection
       	 // list and the handler go to the confirm listener, which does the deletion.
       	 if (selectedIds.size() > 0) {
       		 final Handler handler = this.handler;
       		 Dialog m = new Dialog(context);
       		 m.setTitle(R.string.delete);
       		 m.setMessage(R.string.alert_confirm_delete_select);
       		 m.setPositiveButton(R.string.ok, new BatchDeleteClickListener(this, selectedIds, 0, handler, m), 2);
       		 m.setNegativeButton(R.string.cancel, new MessageDeleteCancelListener(this, m), 2);
       		 m.show();
       	 } else {
			 ToastUtil.showText(context, context.getResources().getString(R.string.MEI_YOU_XUAN_ZHONG_XIANG));
       	 }
       	break;
		case 48:
			Intent intent = new Intent(context, FilterSettingModeActivity.class);
			context.startActivity(intent);
			break;
		case 99:
			// Casts context to Activity, so this view must be hosted by an Activity for the help
			// item to work.
			HelpActivity.onHelpMenuSelectedWithType(item, (Activity) context, 6);
			break;
		case 55:
			// Offers the two report kinds; SmsReportTypeClickListener receives event code 0 for
			// the filter report and 1 for the system report.
			ContextMenuDialog smsMenuDialog = new ContextMenuDialog(context);
			List<ContextMenuModel> smsMenuData = new ArrayList<ContextMenuModel>();
			ContextMenuModel smsMenuItem = new ContextMenuModel();
			smsMenuItem.name = context.getString(R.string.sms_report_filter);
			smsMenuItem.eventCode = 0;
			smsMenuData.add(smsMenuItem);
			smsMenuItem = new ContextMenuModel();
			smsMenuItem.name = context.getString(R.string.sms_report_system);
			smsMenuItem.eventCode = 1;
			smsMenuData.add(smsMenuItem);
			smsMenuDialog.setDataAdapter(smsMenuData);
			smsMenuDialog.setOnItemClickListener(new SmsReportTypeClickListener(this, smsMenuDialog));
			smsMenuDialog.setTitle(R.string.sms_report);
			smsMenuDialog.show();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 当List的某一项被点击时的监听
	 * 
	 * @param parent
	 *            List所对应的View
	 * @param view
	 *            选中项的View
	 * @param position
	 *            选中项的下标值
	 * @param id
	 *            选中项的id值
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Records the clicked position on the AdapterView; onCreateContextMenu reads mListView's
		// tag when the menu info gives no usable position.
		parent.setTag(position);

		SmsListAdapter.ItemHolder holder
				= (SmsListAdapter.ItemHolder) view.getTag();
		SmsItem item
				= (SmsItem) getDataList().get(position);

		// Here item.read marks a collapsed row, so isOpen is true when the clicked row is
		// currently expanded and is about to close.
		boolean isOpen = (item.read == false);

		// The holder is changed directly for immediate feedback before the full redraw below
		// rebinds the rows.
		if (SmsListAdapter.showFullBody) {
			holder.bodyView.setSingleLine(false);
			holder.bodyView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			holder.bodyView.setSingleLine(true);
		}
		if(isOpen){
			holder.shortcutBar.setVisibility(View.GONE);
			
			holder.firstButton.setVisibility(View.GONE);
			holder.secondButton.setVisibility(View.GONE);
			holder.thirdButton.setVisibility(View.GONE);
			
			holder.rootLayout.setBackgroundDrawable(this.context.getResources().
				getDrawable(R.drawable.list_item_bg));
		}else{
			// An expanding row always shows its whole body and its three shortcut buttons,
			// whatever showFullBody says.
			holder.bodyView.setSingleLine(false);
			holder.bodyView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			holder.shortcutBar.setVisibility(View.VISIBLE);
			
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.VISIBLE);
			holder.rootLayout.setBackgroundColor(
					this.context.getResources().getColor(R.color.list_item_bg_color_focus));
		}

		// smsType 0 means not yet opened. The change is saved once through markAsRead, and the
		// hosting activity refreshes its navigation counters.
		if(item.smsType == 0) {
			item.smsType = 1;
			smsLogDao.markAsRead(item.id);
			if(context instanceof InterruptCenterActivity){
				((InterruptCenterActivity)context).refreshNavigationMessages();
			} else if(context instanceof SecureSpaceActivity) {
				((SecureSpaceActivity)context).updateNavigationMessages();
			}
		}
	  	
		// 关闭别的item
		for(int i=0;i<mDataList.size();i++) {
			((SmsItem)mDataList.get(i)).read = true;
		}
		
		// Every row is collapsed first, then the clicked row takes the opposite of its old state,
		// so at most one row stays expanded. Example: clicking an expanded row leaves every row
		// with read true.
		item.read = isOpen;
	  	getAdapter_2().notifyDataSetChanged();
	  	
	  	updateInfoBar();
	}

	/**
	 * 加载Database中保存的信息
	 */
	@Override
	public void loadDataList() {
		// Only replaces mDataList; the adapter still shows the old rows until refreshListData
		// pushes the new list and notifies it.
		mDataList =  smsLogDao.getAll();
	}

	/**
	 * 刷新列表
	 */
	@Override
	public void refreshListData() {
		BaseUIAdapter adapter = getAdapter_2();
		List<ListModel> lm = new ArrayList<ListModel>();
		List<SmsItem> dataList = mDataList;
		lm.add(new ListModel(dataList, null, 1, false));
		adapter.setDataList(lm);
		getAdapter_2().notifyDataSetChanged();
		// Clears the reload flag once the adapter holds the current list.
		setReloadData(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Works out which row was long-pressed, checking the AdapterView menu info first and
		// falling back to the tag that onItemClick set.
		Object info = menuInfo;
		int position = -1;
		if (info != null && info instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo adInfo = (AdapterView.AdapterContextMenuInfo) info;
			position = adInfo.position;
			adInfo.position = -2;
		} else {
			// Unboxing the tag needs an Integer there, so this path depends on onItemClick having
			// run first.
			position = (Integer) mListView.getTag();
		}
		if (position == -2)
			position = (Integer) mListView.getTag();
		// Negative positions produce no menu.
		if (position >= 0) {
			ContextMenuDialog smsMenuDialog = new ContextMenuDialog((Activity) context);
			smsMenuDialog.setContextItemPosition(position);
			SmsItem item = (SmsItem) mAdapter.getItem(position);
			List<ContextMenuModel> smsMenuData = new ArrayList<ContextMenuModel>();
			String phoneNum = item.phoneNum;
			String name = item.name;
			ContextMenuModel smsMenuItem = new ContextMenuModel();
			// Report (11) and delete (2) are offered for every row; restore (3) is always added
			// last.
			smsMenuItem.name = context.getResources().getString(R.string.JU_BAO);
			smsMenuItem.eventCode = 11;
			smsMenuData.add(smsMenuItem);
			smsMenuItem = new ContextMenuModel();
			smsMenuItem.name = context.getString(R.string.delete);
			smsMenuItem.eventCode = 2;
			smsMenuData.add(smsMenuItem);
			
			String parsedNumber = PhoneNumberUtil.parseNumber(phoneNum);
			// Call-back (9), forward (6), reply (7), save to contacts (4), whitelist (5) and
			// blacklist (10) appear only when the number parses and is longer than 2 characters.
			if (parsedNumber != null && phoneNum != null && phoneNum.length() > 2) {
				smsMenuItem = new ContextMenuModel();
				// The call-back label ends with the contact name if one is stored, or else with
				// the raw number.
				smsMenuItem.name = context.getString(R.string.backcall)
						+ ((name != null && !name.equals("")) ? name : phoneNum);
				smsMenuItem.eventCode = 9;
				smsMenuData.add(smsMenuItem);

				smsMenuItem = new ContextMenuModel();
				smsMenuItem.name = context.getString(R.string.transmit);
				smsMenuItem.eventCode = 6;
				smsMenuData.add(smsMenuItem);

				smsMenuItem = new ContextMenuModel();
				smsMenuItem.name = context.getString(R.string.reply_message);
				smsMenuItem.eventCode = 7;
				smsMenuData.add(smsMenuItem);

				smsMenuItem = new ContextMenuModel();
				smsMenuItem.name = context.getString(R.string.save_to_contacts);
				smsMenuItem.eventCode = 4;
				smsMenuData.add(smsMenuItem);
				
				smsMenuItem = new ContextMenuModel();
				smsMenuItem.name = context.getString(R.string.add_to_whitelist);
				smsMenuItem.eventCode = 5;
				smsMenuData.add(smsMenuItem);

				smsMenuItem = new ContextMenuModel();
				smsMenuItem.name = context.getString(R.string.add_to_blacklist);
				smsMenuItem.eventCode = 10;
				smsMenuData.add(smsMenuItem);
			}
			
			smsMenuItem = new ContextMenuModel();
			smsMenuItem.name = context.getString(R.string.restore_messages_to_sys);
			smsMenuItem.eventCode = 3;
			smsMenuData.add(smsMenuItem);

			smsMenuDialog.setDataAdapter(smsMenuData);
			smsMenuDialog.setOnItemClickListener(new MessageContextMenuListener(this, smsMenuDialog));
			
			String title = item.name;
			String number = item.getAddress();
			// Title rule: a non-empty name wins, then an address of 3 or more characters, then the
			// unnamed placeholder. Example: no name and address "10" give the placeholder.
			if (number != null && number.length() < 3)
				number = null;
			if (title != null && title.length() > 0) {
				number = title;
			} else if (number == null) {
				number = context.getResources().getString(R.string.WEI_MING_MING);
			}
			smsMenuDialog.setTitle(number);
			smsMenuDialog.show();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being built here; entries are built in
		// onPrepareOptionsMenu instead.
		return false;
	}
	
	/**
	 * Static read access to the worker thread; in this class the field is set only through
	 * setWorkerThread.
	 */
	public static Thread getWorkerThread(MessageView view) {
		return view.workerThread;
	}

	private void updateInfoBar() {
		// The info bar text depends on the host: SecureSpaceActivity shows unread and total
		// counts, and InterruptCenterActivity shows the current filter mode.
		if (getActivity() instanceof SecureSpaceActivity) {
			InfoBarView infoBar
					= ((SecureSpaceActivity) getActivity()).getInfoBarView();
		    if (infoBar != null) {
		    	Resources r = getResources();
		    	// Both counts are read fresh from smsLogDao and formatted as strings into the hint
		    	// template.
		    	infoBar.setCommonText(
		    			String.format(r.getString(R.string.hint_secure_msg_infobar),
					    		String.valueOf(smsLogDao.getUnreadCount()),
					    		String.valueOf(smsLogDao.getTotalCount())));
		    }
		} else if (getActivity() instanceof InterruptCenterActivity) {
			interruptMode = settingPrefs.getFilterMod();
			String modStr = "";
			// Example: filter mode 2 gives the accept-whitelist-only label; a value outside 0 to 3
			// leaves modStr empty.
			if (interruptMode == 0) {
				modStr = getResources().getString(R.string.setting_standard_mod);
			} else if (interruptMode == 1) {
				modStr = getResources().getString(R.string.setting_block_blacklist_only);
			} else if (interruptMode == 2) {
				modStr = getResources().getString(R.string.setting_accept_white_only);
			} else if (interruptMode == 3) {
				modStr = getResources().getString(R.string.setting_custom);
			}
		    InfoBarView infoBar = ((InterruptCenterActivity) getActivity()).getInfoBarView();
		    if (infoBar != null) {
		    	infoBar.setCommonText(String.format(getResources().getString(R.string.interrupt_msg_infobar_format), modStr));
		    }
		}
	}

	public static void refreshInfoBar(MessageView view) {
        view.updateInfoBar();
	}

	/**
	 * Reloads the rows and re-attaches the three row listeners to the SmsListAdapter, then lets
	 * the handler finish the refresh.
	 */
	public static void reloadData(MessageView view) {
		view.loadDataList();
		SmsListAdapter sms = (SmsListAdapter) view.getAdapter_2();
		sms.setReportListener(view.restoreClickListener);
		sms.setDeleteListener(view.deleteClickListener);
		sms.setMoreListener(view.menuClickListener);
		// A zero delay still queues message 2 after the current one instead of running it inline.
		view.handler.sendEmptyMessageDelayed(2, 0);
	}
 
	/**
	 * Asks before restoring; the positive listener gets the row position and both listeners get
	 * the dialog so it can be closed.
	 */
	public final void showRestoreConfirm(final int position) {
		Dialog m = new Dialog(context);
		m.setTitle(R.string.restore);
		m.setMessage(R.string.alert_confirm_restore);
		m.setPositiveButton(R.string.ok, new MessageDeleteClickListener(this, position, m), 2);
		m.setNegativeButton(R.string.cancel, new MessageDismissClickListener(this, m), 2);
		m.show();
	}

	/**
	 * Installed by reloadData as the adapter's report listener.
	 */
	private View.OnClickListener restoreClickListener = new MessageItemDetailClickListener(this);

	/**
	 * Installed by reloadData as the adapter's delete listener.
	 */
	private View.OnClickListener deleteClickListener = new MessageItemClickListener(this);

	private View.OnClickListener menuClickListener;

	/**
	 * Looks up the row by adapter position and restores it through smsLogDao. A toast reports the
	 * outcome either way, and a failure stops there and returns false.
	 */
	public final boolean restoreMessage(int position) {
		boolean success = false;
		SmsItem item = (SmsItem) mAdapter.getItem(position);
		success = (smsLogDao).restoreToSystem(item);
		int restoreSucc =  R.string.hint_restore_success;
		if (!success) {
			restoreSucc =  R.string.hint_restore_fail;
		}
		ToastUtil.showResId(context, restoreSucc);
		if (success) {
			String number = item.getAddress();
			String parsedNumber = PhoneNumberUtil.parseNumber(number);
			// After a successful restore of a parseable number, the user is offered to block it.
			// The period options use the message timestamp and 15, and the reply goes to
			// messageListener.
			if (parsedNumber != null) {
				 DeliveryModule.PeriodOptions options = new DeliveryModule.PeriodOptions(true,
				  item.date.getTime(), 15);
				 dialogHelper.confirmBlockNumber(item.name, number, 1, options, messageListener, true);
			}
			// Posts the same message 0 that onResume uses so the list reloads without the restored
			// row, and records user action 12 with the message time.
			handler.sendEmptyMessage(0);
			taskManager.updateUserAction(12, item.date.getTime(), true);
		}
		return success;
	}

	/**
	 * Returns false with no change if the adapter is already in mode 1. Otherwise it switches to
	 * mode 1, redraws, resets selectAll, empties the selection and returns true.
	 */
	public final boolean clearSelection() {
		SmsListAdapter adapter = (SmsListAdapter) mAdapter;
		if (adapter.getSelectionMode() == 1) {
			return false;
		} else {
			adapter.setSelectionMode(1);
			adapter.notifyDataSetChanged();
			selectAll = true;
			adapter.getSelectedIds().clear();
			return true;
		}
	}

	public final void restoreMessages(final SmsItem item) {
		// The report runs on a new thread through taskManager, and MessageResultCallback receives
		// its result.
		new SmsReportThread(taskManager, true, item, new MessageResultCallback(this)).start();
	}

	// Static access to the view's state for the listener and handler classes.

	public static List dataListOf(MessageView view) {
		return view.mDataList;
	}

	public static ListView listViewOf(MessageView view) {
		return view.mListView;
	}

	/**
	 * Returns the thread it stored, so callers can assign and use it in one expression.
	 */
	public static Thread setWorkerThread(MessageView view, Thread thread) {
		view.workerThread = thread;
		return thread;
	}

	public static void showNoRecordMessage(MessageView view, int count) {
		// Puts the no-filter-record message in the list area; hideListMessage removes it. The
		// count argument does not affect the text.
		view.setMessage(R.string.not_sms_filter_record);
	}

	public static Context contextOf(MessageView view) {
		return view.context;
	}

	public static List currentDataList(MessageView view) {
		return view.mDataList;
	}

	public static void hideListMessage(MessageView view) {
		view.hideMessage();
	}

	public static MmsQuery smsLogDaoOf(MessageView view) {
		return view.smsLogDao;
	}

	public static Dialog progressDialogOf(MessageView view) {
		return view.progressDialog;
	}

	public static ListView currentListView(MessageView view) {
		return view.mListView;
	}

	public static List messageListOf(MessageView view) {
		return view.mDataList;
	}

	public static List itemListOf(MessageView view) {
		return view.mDataList;
	}

	public static BaseAdapter adapterOf(MessageView view) {
		return view.mAdapter;
	}

	public static ListView messageListViewOf(MessageView view) {
		return view.mListView;
	}

	public static ResultCallback messageListenerOf(MessageView view) {
		return view.messageListener;
	}

	public static ContactDialogManager dialogHelperOf(MessageView view) {
		return view.dialogHelper;
	}

	public static ContactLookup dataHelperOf(MessageView view) {
		return view.dataHelper;
	}

	public static BaseAdapter currentAdapter(MessageView view) {
		return view.mAdapter;
	}

	public static BaseAdapter listAdapterOf(MessageView view) {
		return view.mAdapter;
	}

	/**
	 * Does the same steps as menu item 13, but always, even when mode 1 is already set.
	 */
	public static void resetSelection(MessageView view) {
		SmsListAdapter adapter = (SmsListAdapter) view.mAdapter;
		adapter.setSelectionMode(1);
		adapter.notifyDataSetChanged();
		view.selectAll = true;
		adapter.getSelectedIds().clear();
	}

	public static ListView listWidgetOf(MessageView view) {
		return view.mListView;
	}

	public static List loadedDataListOf(MessageView view) {
		return view.mDataList;
	}

	public static ListView shownListViewOf(MessageView view) {
		return view.mListView;
	}

	public static List shownDataListOf(MessageView view) {
		return view.mDataList;
	}

	public static ListView attachedListViewOf(MessageView view) {
		return view.mListView;
	}

	public static List storedDataListOf(MessageView view) {
		return view.mDataList;
	}

	public static ListView hostListViewOf(MessageView view) {
		return view.mListView;
	}

}
