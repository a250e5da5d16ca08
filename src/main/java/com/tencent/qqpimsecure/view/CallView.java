/*
 * Shows a list of call records in one of two modes: mode 0 uses the "smslog" tables and mode 1
 * uses the "secure" ones. The mode picks which CallLogQuery and MmsQuery stores feed the list,
 * which click listeners each row gets, and which context-menu and options-menu entries appear.
 * onResume shows a progress dialog and sends message 0 to the handler. Loading then goes through
 * loadDataList and refreshListData, and reloadAndBindListeners sends message 2 when it finishes.
 * The adapter's check mode holds the selection state: 1 is normal browsing and 0 is multi-select,
 * with allSelected choosing the next select-all action. The many static peek and helper methods
 * give the separate handler and listener classes access to this view's private fields.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallLogDao;
import unnamed.CallLogItem;
import unnamed.CallLogQuery;
import unnamed.CallRecordAdapter;
import unnamed.CallViewCallListener;
import unnamed.CallViewCallback;
import unnamed.CallViewDialListener;
import unnamed.CallViewDismissListener;
import unnamed.CallViewHandler;
import unnamed.CallViewMenuItemClickListener;
import unnamed.CallViewRecordActionListener;
import unnamed.CallViewSelectionConfirmListener;
import unnamed.CallViewSendSmsListener;
import unnamed.CallViewContextMenuListener;
import unnamed.ContactDialogManager;
import unnamed.GroupedCallLog;
import unnamed.ResultCallback;
import unnamed.MmsQuery;
import unnamed.PhoneNumberUtil;
import unnamed.SettingStore;
import unnamed.SmsReportManager;
import unnamed.ServiceFacade;
import unnamed.ToastUtil;

public class CallView extends BaseUIListView {
   /**
    * Besides loading resources, this context is cast to Activity when the context menu is built
    * and when help is opened, so those paths need an Activity here.
    */
   private Context context;

   /**
    * Only 0 and 1 are handled; any other value leaves recordManager and recordDao null.
    */
   private int mode;

   private ResultCallback callback;

   private Thread loadThread;

   private ContactDialogManager recordManager;
   private SettingStore filterSettings;

   private CallLogQuery recordDao;
   private CallLogDao recordCache;
   private Dialog progressDialog;

   /**
    * When true, the next "select all" action (menu id 30) selects every row; it flips after each
    * such action and goes back to true whenever selection mode is left.
    */
   private boolean allSelected = true;

   /**
    * Gets message 0 from onResume and message 2 from reloadAndBindListeners; the helper classes
    * also get this handler through their constructors and the delete dialog.
    */
   public Handler handler;

	/**
	 * The listener fields below are created by their initializers after super(context) returns and
	 * before this body runs, so they already hold this view when the body starts.
	 */
	public CallView(final Context context, final int mode) {
		super(context);
		this.mode = mode;
		this.context = context;
		callback = new CallViewCallback(this);
		handler = new CallViewHandler(this);
		new SmsReportManager();
		filterSettings = ServiceFacade.getSettings();
		recordCache = new CallLogDao();
		// recordManager and recordDao each get their own CallLogQuery built with the same mode
		// value.
		if (this.mode == 0) {
			recordManager = new ContactDialogManager(getActivity(), new CallLogQuery(0),
					new MmsQuery("smslog", "mms_part"));
			recordDao = new CallLogQuery(0);
		}
		else if (this.mode == 1) {
			recordManager = new ContactDialogManager(getActivity(), new CallLogQuery(1),
					new MmsQuery("securesmslog", "secure_mms_part"));
			recordDao = new CallLogQuery(1);
		}
	}

   	@Override
	public BaseAdapter createAdapter() {
		// The whole list goes into one ListModel section; refreshListData builds the same shape so
		// the adapter always sees a single section.
		List tmpDataList = new ArrayList();
		tmpDataList.add(new ListModel(mDataList, null, 1, false));
		BaseAdapter adapter = new CallRecordAdapter(context,
				tmpDataList, mode);
		return adapter;
	}


	@Override
	public void onTitleButtonClick(View paramView) {
	}

   @Override
   public int getAddItemButtonType() {
	   return 0;
   }

   // Static accessors used by the handler and listener classes.
   public static List peekDataList(CallView view) {
	   return view.mDataList;
   }
   public static ListView peekListView(CallView view) {
	   return view.mListView;
   }
   /**
    * Returns the thread it just stored, so a caller can store and start it in one expression.
    */
   public static Thread setLoadThread(CallView view, final Thread thread) {
	   view.loadThread = thread;
	   return view.loadThread;
   }
   /**
    * The text depends on the hosting activity. The secure space screen shows the record count from
    * recordDao, and the interrupt center shows the current filter mode name. Any other activity
    * leaves the info bar untouched, and a missing info bar ends the method early.
    */
   public static void updateInfoBarText(CallView view) {
		   if (view.getActivity() instanceof SecureSpaceActivity) {
			   InfoBarView secureSpaceInfoBarView = ((SecureSpaceActivity) view.getActivity()).getInfoBarView();
			   if(null == secureSpaceInfoBarView) {
				   return;
			   }
			   String oTemplate = view.getResources().getString(R.string.hint_secure_call_infobar );
			   String commonText = String.format(oTemplate,
			   String.valueOf(view.recordDao.getCount()));
			   secureSpaceInfoBarView.setCommonText(commonText);
		   } else if (view.getActivity() instanceof InterruptCenterActivity) {
			   // Filter modes 0 to 3 map to the four setting strings; any other value leaves
			   // modeStr empty, so the format string gets an empty mode name.
			   view.filterMode = view.filterSettings.getFilterMod();
			   String modeStr = "";
			   if (view.filterMode == 0) {
				   modeStr = view.getResources().getString(R.string.setting_standard_mod);
			   } else if (view.filterMode == 1) {
				   modeStr = view.getResources().getString(R.string.setting_block_blacklist_only);
			   } else if (view.filterMode == 2) {
				   modeStr = view.getResources()
						   .getString(R.string.setting_accept_white_only);
			   } else if (view.filterMode == 3) {
				   modeStr = view.getResources().getString(R.string.setting_custom);
			   }
			   String commonText = String.format(
					   view.getResources().getString(R.string.interrupt_msg_infobar_format), modeStr);
			   InfoBarView interruptInfoBarView = ((InterruptCenterActivity) view.getActivity()).getInfoBarView();
			   if(null == interruptInfoBarView) {
				   return;
			   }
			   interruptInfoBarView.setCommonText(commonText);
		   }
   }
   public static void showNotCallFilterMessage(CallView view, final int arg0) {
       view.setMessage(R.string.not_call_filter_record);
   }


   /**
    * Must run after the adapter exists, because it casts getAdapter() to CallRecordAdapter. It
    * replaces mDataList but does not refresh the adapter itself; message 2 sent at the end follows
    * that up.
    */
   public static void reloadAndBindListeners(CallView view) {
	   view.loadDataList();
       // Mode 0 binds callClickListener, checkClickListener and moreClickListener; other modes
       // bind smsClickListener and smsLongClickListener instead of the first two. The third slot
       // always gets moreClickListener.
       if(view.mode == 0) {
   		    ((CallRecordAdapter) view.getAdapter()).setFirstClickListener(view.callClickListener);
   		    ((CallRecordAdapter) view.getAdapter()).setSecondClickListener(view.checkClickListener);
   		    ((CallRecordAdapter) view.getAdapter()).setThirdClickListener(view.moreClickListener);
       } else {
    	    ((CallRecordAdapter) view.getAdapter()).setFirstClickListener(view.smsClickListener);
    	    ((CallRecordAdapter) view.getAdapter()).setSecondClickListener(view.smsLongClickListener);
   		    ((CallRecordAdapter) view.getAdapter()).setThirdClickListener(view.moreClickListener);
       }
       view.handler.sendEmptyMessage(2);
   }

   private View.OnClickListener checkClickListener = new CallViewCallListener(this);

   private View.OnClickListener callClickListener = new CallViewRecordActionListener(this);
   private View.OnClickListener smsClickListener = new CallViewDialListener(this);
   private View.OnClickListener smsLongClickListener = new CallViewSendSmsListener(this);
   private View.OnClickListener moreClickListener = new CallViewContextMenuListener(this);

   public static void showNotCallSecureMessage(CallView view, final int arg0) {
       view.setMessage(R.string.not_call_secure_record);
   }


   public static Thread peekLoadThread(CallView view) {
	   return view.loadThread;
   }
   public static int peekMode(CallView view) {
	   return view.mode;
   }
   public static Context peekContext(CallView view) {
	   return view.context;
   }
   public static List peekDataListFirst(CallView view) {
	   return view.mDataList;
   }
   public static void hideCallMessage(CallView view) {
	   view.hideMessage();
   }
   public static List peekDataListSecond(CallView view) {
	   return view.mDataList;
   }
   public static void hideSecureMessage(CallView view) {
	   view.hideMessage();
   }
   public static Dialog peekProgressDialog(CallView view) {
	   return view.progressDialog;
   }

   public static List peekDataListThird(CallView view) {
	   return view.mDataList;
   }

   /**
    * Written and read only inside updateInfoBarText, which refreshes it from filterSettings each
    * time.
    */
   private int filterMode = 0;
   public static BaseAdapter peekAdapter(CallView view) {
	   return view.mAdapter;
   }
   public static ResultCallback peekCallback(CallView view) {
	   return view.callback;
   }

   public static ContactDialogManager peekRecordManager(CallView view) {
	   return view.recordManager;
   }

   public static CallLogDao peekRecordCache(CallView view) {
	   return view.recordCache;
   }
   public static BaseAdapter peekAdapterSecond(CallView view) {
	   return view.mAdapter;
   }
   public static BaseAdapter peekAdapterThird(CallView view) {
	   return view.mAdapter;
   }
   public static BaseAdapter peekAdapterFourth(CallView view) {
	   return view.mAdapter;
   }

   /**
    * Does the same work as exitSelectionMode, but always, whether or not selection mode was
    * active.
    */
   public static void resetSelection(CallView view) {
   		CallRecordAdapter adapter = (CallRecordAdapter)view.mAdapter;
   		adapter.setCheckMode(1);
   		adapter.notifyDataSetChanged();
   		view.allSelected = true;
   		adapter.getSelectedIds().clear();
	}

   public static ListView peekListViewSecond(CallView view) {
	   return view.mListView;
   }
   public static List peekDataListFourth(CallView view) {
	   return view.mDataList;
   }
   public static ListView peekListViewThird(CallView view) {
	   return view.mListView;
   }
   public static List peekDataListFifth(CallView view) {
	   return view.mDataList;
   }
   public static ListView peekListViewFourth(CallView view) {
	   return view.mListView;
   }
   public static List peekDataListSixth(CallView view) {
	   return view.mDataList;
   }
   public static ListView peekListViewFifth(CallView view) {
	   return view.mListView;
   }

   /**
    * Leaves multi-select and clears the selected ids. Returns true only when the adapter was not
    * already in check mode 1, so a false result means nothing changed.
    */
   public final boolean exitSelectionMode()
   {
   		boolean inSelectionMode = false;
   		CallRecordAdapter adapter = (CallRecordAdapter)mAdapter;
   		if(adapter.getCheckMode() != 1)
   		{
   			adapter.setCheckMode(1);
   			adapter.notifyDataSetChanged();
   			allSelected = true;
   			adapter.getSelectedIds().clear();
   			inSelectionMode = true;
   		}
   		return inSelectionMode;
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
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// -2 stands for "position unknown"; the position can also come from the list's tag, which
		// onItemClick sets.
		int pos = -2;
		if(menuInfo instanceof AdapterView.AdapterContextMenuInfo)
		{
			AdapterView.AdapterContextMenuInfo aInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
			pos = aInfo.position;

			// The position is copied into pos and then reset in the info object, so a later menu
			// built from the same info object finds -2 and falls back to the list tag.
			aInfo.position = -2;
		}
		else
			pos = (Integer) this.mListView.getTag();


		// Covers an AdapterContextMenuInfo whose position was already reset to -2.
		if(pos == -2)
			pos = (Integer) this.mListView.getTag();
		// A negative position shows no menu.
		if (pos >= 0) {
			ContextMenuDialog menuDialog = new ContextMenuDialog((Activity) context);
			menuDialog.setContextItemPosition(pos);
			CallLogItem vo = (CallLogItem) mAdapter.getItem(pos);
			String strNumber = vo.phoneNum;
			String name = vo.getName();
			final ArrayList<ContextMenuModel> dataSrc = new ArrayList<ContextMenuModel>();
			// Delete comes first in mode 0 and last in mode 1; the number-based actions sit
			// between them.
			if (this.mode == 0) {
				ContextMenuModel tmp = new ContextMenuModel();
				tmp.name = context.getString(R.string.delete);
				tmp.eventCode = 2;
				dataSrc.add(tmp);
			}
			String formattedNumber = PhoneNumberUtil.format(strNumber);
			// Number actions need a non-null formatted number and a raw number longer than 2
			// characters. For example, a record with number "10" gets only the delete entry.
			if ((formattedNumber != null) && (strNumber != null) && strNumber.length() > 2) {
				ContextMenuModel tmp;
				tmp = new ContextMenuModel();
				// The label is the call-back string plus the contact name, or the raw number when
				// the name is null or empty.
				tmp.name = context.getString(R.string.backcall)
						+ (((name == null) || name.equals("")) ? strNumber : name);
				tmp.eventCode = 8;
				dataSrc.add(tmp);
				tmp = new ContextMenuModel();
				tmp.name = context.getString(R.string.reply_message);
				tmp.eventCode = 6;
				dataSrc.add(tmp);
				tmp = new ContextMenuModel();
				tmp.name = context.getString(R.string.save_to_contacts);
				tmp.eventCode = 4;
				dataSrc.add(tmp);
				tmp = new ContextMenuModel();
				tmp.name = context.getString(R.string.add_to_whitelist);
				tmp.eventCode = 5;
				dataSrc.add(tmp);
				tmp = new ContextMenuModel();
				tmp.name = context.getString(R.string.add_to_blacklist);
				tmp.eventCode = 9;
				dataSrc.add(tmp);
			}
			if (this.mode == 1) {
				ContextMenuModel tmp = new ContextMenuModel();
				tmp.name = context.getString(R.string.delete);
				tmp.eventCode = 2;
				dataSrc.add(tmp);
			}
			menuDialog.setDataAdapter(dataSrc);
			// The listener gets the dialog so it can act on the chosen event code (2, 4, 5, 6, 8
			// or 9) and the stored item position.
			menuDialog.setOnItemClickListener(new CallViewMenuItemClickListener(this, menuDialog));

			String title = vo.getName();
			String number = vo.phoneNum;
			String tmpNum = number;
			// As with the actions above, a number shorter than 3 characters counts as missing, so
			// the title falls back to the name, then the number, then the "unnamed" string.
			if ((tmpNum != null) && (tmpNum.length() < 3)) {
				tmpNum = null;
			}
			title = ((title != null) && (title.length() > 0)) ? title
					:((tmpNum != null) ? tmpNum : this.context.getResources().getString(R.string.WEI_MING_MING));
			menuDialog.setTitle(title);
			menuDialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Each row's isSecure flag works as a collapsed flag: true hides the shortcut buttons and
	 * false shows them. Tapping a collapsed row (true) gives newState false and expands it. Every
	 * other row is then forced to collapse, so at most one row is open. Tapping the open row again
	 * gives true and collapses it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the tapped position on the list so onCreateContextMenu can fall back to it.
		parent.setTag(position);
		CallRecordAdapter.CallRecordViewHolder views = (CallRecordAdapter.CallRecordViewHolder) view.getTag();
		CallLogItem vo = (CallLogItem) getDataList().get(position);
		boolean newState = !vo.isSecure();
		if(newState)
		{
			views.shortcutBar.setVisibility(View.GONE);
			views.firstButton.setVisibility(View.GONE);
			views.secondButton.setVisibility(View.GONE);
			views.thirdButton.setVisibility(View.GONE);
			views.detailLayout.setVisibility(View.GONE);
			views.detailDivider.setVisibility(View.GONE);
			views.backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_bg));
		}
		else
		{
			views.shortcutBar.setVisibility(View.VISIBLE);
			views.firstButton.setVisibility(View.VISIBLE);
			views.secondButton.setVisibility(View.VISIBLE);
			views.thirdButton.setVisibility(View.VISIBLE);
			// Only mode 1 shows the detail area and its divider when a row expands.
			if(mode == 1)
			{
				views.detailLayout.setVisibility(View.VISIBLE);
				views.detailDivider.setVisibility(View.VISIBLE);
			}
			views.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.list_item_bg_color_focus));
		}
		// Collapses every row first, so only the clicked row can end up expanded.
		for(int x=0; x < mDataList.size(); x++)
			((CallLogItem)mDataList.get(x)).setSecure(true);
		vo.setSecure(newState);
		this.getAdapter().notifyDataSetChanged();
	}

	/**
	 * The ids match the items added in onPrepareOptionsMenu. 9 enters multi-select (check mode 0)
	 * and 13 leaves it. 30 toggles select all, 47 deletes the selected rows after confirmation, 28
	 * and 48 open settings screens, and 99 opens help.
	 */
	@Override
	public boolean onOptionsItemSelected(final TabMenuView.MenuModel item) {
		int id = item.getId();
		CallRecordAdapter adapter = (CallRecordAdapter)mAdapter;
		switch(id){
		    case 9:
		    	adapter.setCheckMode(0);
		    	adapter.notifyDataSetChanged();
		    	break;
		    case 13:
		    	adapter.setCheckMode(1);
		    	adapter.notifyDataSetChanged();
		    	allSelected = true;
		    	adapter.getSelectedIds().clear();
		    	break;
		    case 30:
		    {
		    	List<Integer> selectedIds = adapter.getSelectedIds();
		    	selectedIds.clear();
		    	// With allSelected true, every adapter item id is added; otherwise the list stays
		    	// empty, which unselects all. Either way the flag then flips, so the next action
		    	// does the opposite.
		    	if(allSelected)
		    	{
		    		for(int x=0; x < adapter.getCount(); x++)
		    		{
		    			long id1 = adapter.getItemId(x);
		    			selectedIds.add((int)id1);
		    		}
		    	}
		    	adapter.notifyDataSetChanged();
		    	allSelected = !allSelected;
		    }
		    	break;
		    case 47:
		    {
		    	// The adapter's own list is passed to the confirm listener without copying, so
		    	// later changes to the selection are seen by that listener.
		    	final List<Integer> selectedIds = adapter.getSelectedIds();
		    	if(selectedIds.size() > 0)
				{
		    		Handler handler = this.handler;
					Dialog alertConfirmDeleteAllDialog = new Dialog(context);
					alertConfirmDeleteAllDialog.setTitle(R.string.delete);
					alertConfirmDeleteAllDialog.setMessage(R.string.alert_confirm_delete_select);
					alertConfirmDeleteAllDialog.setPositiveButton(R.string.ok,
							new CallViewSelectionConfirmListener(this, selectedIds,
									1, handler, alertConfirmDeleteAllDialog),
							2);
					alertConfirmDeleteAllDialog.setNegativeButton(R.string.cancel,
						new CallViewDismissListener(this, alertConfirmDeleteAllDialog),
						2);
					alertConfirmDeleteAllDialog.show();
				}
		    	else
		    		ToastUtil.showText(context, context.getResources().getString(R.string.MEI_YOU_XUAN_ZHONG_XIANG));
		    }
		    	break;
		    case 28:
		    	Intent it = new Intent(context, SecureRoomSettingActivity.class);
		    	context.startActivity(it);
		    	break;
		    case 48:
		    	this.context.startActivity(new Intent(this.context,
		    			FilterSettingModeActivity.class));
		    	break;
		    case 99:
		    	HelpActivity.onHelpMenuSelectedWithType(item, (Activity)context, 7);
		    	break;
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt on every call, so its items always match the current
		// list size, selection state and mode.
		menu.clear();
		int size = (mDataList != null) ? mDataList.size() : 0;
		boolean normalMode = (((CallRecordAdapter)mAdapter).getCheckMode()
				== 1);
		int mode = this.mode;
		boolean chooseAll = this.allSelected;
		boolean isEnabled = CallRecordAdapter.isEnabled;
		// The private-space settings entry appears only in mode 1.
		if((menu.findItem(28) == null) &&
				(mode == 1))
		{
			MenuItem item = menu.add(Menu.NONE, 28,
					1, BelnoNorApplication.getAppContext().getResources().getString(R.string.SI_MI_SHE_ZHI));
			item.setIcon(R.drawable.menu_icon_setting);
		}
		// An empty list offers no delete or selection items, only the settings entry (in mode 1)
		// and help.
		if(size != 0)
		{
			// Normal mode offers batch delete; multi-select offers "delete selected" plus a
			// select-all or unselect-all item.
			if(normalMode)
			{
				if((menu.findItem(9) == null))
				{
					MenuItem item = menu.add(Menu.NONE, 9,
							2, BelnoNorApplication.getAppContext().getResources().getString(R.string.batch_delete));
					item.setIcon(R.drawable.menu_icon_delete_all);
				}
			}
			else
			{
				if((menu.findItem(47) == null) )
				{
					MenuItem item = menu.add(Menu.NONE, 47,
							4, BelnoNorApplication.getAppContext().getResources().getString(R.string.SHAN_CHU_XUAN_ZHONG));
					item.setIcon(R.drawable.menu_icon_delete_all);
				}
				// The label shows the action the next id-30 press will take, matching the
				// allSelected flip in onOptionsItemSelected.
				if(chooseAll)
				{
					if((menu.findItem(30) == null))
					{
						MenuItem item1 = menu.add(Menu.NONE, 30,
								5, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_XUAN));
						item1.setIcon(R.drawable.menu_icon_select_all);
					}
				}
				else
				{
					if(menu.findItem(30) == null)
					{
						MenuItem item1 = menu.add(Menu.NONE, 30,
								5, BelnoNorApplication.getAppContext().getResources().getString(R.string.QUAN_BU_XUAN));
						item1.setIcon(R.drawable.menu_icon_unselect_all);
					}
				}
			}
		}

		HelpActivity.addHelpMenuItem(menu);
		return true;
	}


	@Override
	public void onResume() {

		// The progress dialog is built and shown only on the first resume; later resumes reuse it
		// without showing it again.
		if(progressDialog == null){
			progressDialog = new Dialog(context);
			progressDialog.addProgressDialog();
			progressDialog.setMessage(context.getResources().getString(R.string.loading_data));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		// Message 0 starts each reload through the handler.
		handler.sendEmptyMessage(0);
	}


	@Override
	public void onAddItemClicked() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void loadDataList() {
		// Mode 1 groups records by phone number before listing them; mode 0 lists every record as
		// returned by recordDao.
		if(mode == 1){
			mDataList = GroupedCallLog.groupByNumber(this.recordDao.getAll());
		} else {
			mDataList = recordDao.getAll();
		}
	}

	@Override
	public void refreshListData() {
		// Wraps the current mDataList the same way createAdapter does, so it must run after
		// loadDataList to show new data. setReloadData(false) then marks the reload as done.
		BaseUIAdapter adapter = this.getAdapter();
		List tmpDataList = new ArrayList();
		tmpDataList.add(new ListModel(mDataList, null, 1, false));
		adapter.setDataList(tmpDataList);
		this.getAdapter().notifyDataSetChanged();
		this.setReloadData(false);
	}
}
