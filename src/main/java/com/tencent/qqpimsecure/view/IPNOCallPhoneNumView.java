/*
 * Shows and edits a list of name/number pairs that it shares with
 * IPCallView.numbersOutOfUseIpCall, and hands the whole list to IpCallSettings after each change.
 * New entries come either from a contact picker, whose reply arrives in onActivityResult, or from
 * a manual entry dialog, both offered by the add-mode menu. Tapping a row stores its index in
 * selectedPosition and sets itemClicked, then opens the context menu. Listener classes in another
 * package reach the list, context, settings and selected index through the static accessors at the
 * end. initView must run before any add or delete, because it creates numberManager and binds
 * mDataList.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.ContactSelectActivity;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddPhoneNumListener;
import unnamed.CancelDialogListener;
import unnamed.CallUtil;
import unnamed.CloseDialogListener;
import unnamed.DialCommonAdapter;
import unnamed.EditPhoneNumListener;
import unnamed.IpCallSettings;
import unnamed.NamePair;
import unnamed.PhoneNumContextMenuListener;
import unnamed.PhoneNumItemClickListener;
import unnamed.ToastUtil;

public class IPNOCallPhoneNumView extends BaseUIListView
{
	public IPNOCallPhoneNumView(Context context)
	{
		super(context);
	}
	/**
	 * Set by onItemClick so that the next onCreateContextMenu uses selectedPosition instead of the
	 * position in the menu info. It is cleared once that menu is shown.
	 */
	private boolean itemClicked = false;
	/**
	 * Index into mDataList of the row whose context menu was opened last. Listeners read it
	 * through getSelectedPosition.
	 */
	private int selectedPosition;
	/**
	 * Created lazily in initView and null before then, so onActivityResult and deleteNumber depend
	 * on initView having run.
	 */
	private IpCallSettings numberManager;

	/**
	 * Static flag set just before the contact picker is launched. Nothing in this class resets it.
	 */
	public static boolean contactSelecting;

	/**
	 * The five entries take event codes 0 to 4, which match their indexes in R.array.add_mode, and
	 * PhoneNumItemClickListener dispatches on those codes. The array needs at least five items, or
	 * the indexing throws.
	 */
	public final void showAddModeMenu()
	{
		String[] selects = getResources().getStringArray(R.array.add_mode);
		ContextMenuDialog contextMenu = new ContextMenuDialog(mContext);

		ArrayList<ContextMenuModel> dataList = new ArrayList<ContextMenuModel>();

		ContextMenuModel menuModel = new ContextMenuModel();
		menuModel.name = selects[0];
		menuModel.eventCode = 0;
		dataList.add(menuModel);

		menuModel = new ContextMenuModel();
		menuModel.name = selects[1];
		menuModel.eventCode = 1;
		dataList.add(menuModel);
                
		// for a CDMA phone the card entry is labelled "Uim" instead of "Sim"
		if (CallUtil.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
		{
			selects[2] = selects[2].replace("Sim", "Uim");
		}        
		menuModel = new ContextMenuModel();
		menuModel.name = selects[2];
		menuModel.eventCode = 2;
		dataList.add(menuModel);

		menuModel = new ContextMenuModel();
		menuModel.name = selects[3];
		menuModel.eventCode = 3;
		dataList.add(menuModel);
        
		menuModel = new ContextMenuModel();
		menuModel.name = selects[4];
		menuModel.eventCode = 4;
		dataList.add(menuModel);

		contextMenu.setDataAdapter(dataList);
		contextMenu.setOnItemClickListener(new PhoneNumItemClickListener(this, contextMenu));
		contextMenu.setTitle(R.string.shortcut);
		contextMenu.show();
	}

	/**
	 * An empty list hides the ListView and shows the no-numbers hint, and mHideText_White is
	 * optional. A null list goes to the else branch, so the list stays visible.
	 */
	private void updateEmptyState()
	{
		if (mDataList != null && mDataList.size() == 0)
		{
			getListView().setVisibility(View.INVISIBLE);
			mHideText.setText(R.string.hint_no_numbers);
			if (mHideText_White != null)
			{
				mHideText_White.setText(R.string.hint_no_numbers);
			}
			mHideTextLinearLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			getListView().setVisibility(View.VISIBLE);
			mHideTextLinearLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onTitleButtonClick(View traggerView)
	{
	}

	@Override
	public void loadDataList()
	{
	}

	@Override
	public void refreshListData()
	{
	}

	/**
	 * eventCode is sent both as the "from" extra and as the request code. The context must be an
	 * Activity, or the cast throws ClassCastException.
	 */
	public static void startContactSelect(IPNOCallPhoneNumView view, int eventCode)
	{
		contactSelecting = true;
		Intent intent = new Intent(view.mContext, ContactSelectActivity.class);
		intent.putExtra("from", eventCode);
		intent.putExtra("type", 1);
		((Activity)view.mContext).startActivityForResult(intent, eventCode);        
	}

	public static void showAddNumberDialog(IPNOCallPhoneNumView view)
	{
		LayoutInflater optionInflater = LayoutInflater.from(view.mContext);
		View optionLayout = optionInflater.inflate(R.layout.ipcall_self_add_phonenum, null);
		final EditText numberTxt = (EditText)optionLayout.findViewById(R.id.ipcall_phone_number);
		final EditText nameEditText =(EditText)optionLayout.findViewById(R.id.ipcall_contact_name);
		Dialog numberDialog = new Dialog(view.mContext);
		numberDialog.setTitle(view.getResources().getString(R.string.TIAN_JIA));
		numberDialog.setView(optionLayout);
		// AddPhoneNumListener gets both fields and the dialog, so it can read the input and close
		// the dialog itself.
		numberDialog.setPositiveButton(R.string.ok, new AddPhoneNumListener(view, numberTxt, nameEditText, numberDialog), 2);
		numberDialog.setNegativeButton(R.string.cancel, new CancelDialogListener(view, numberDialog), 2);
		numberDialog.show();        
	}

	public static void showEditNumberDialog(IPNOCallPhoneNumView view, NamePair pair)
	{
		LayoutInflater optionInflater = LayoutInflater.from(view.mContext);
		View optionLayout = optionInflater.inflate(R.layout.ipcall_self_add_phonenum, null);
		final EditText numberTxt = (EditText)optionLayout.findViewById(R.id.ipcall_phone_number);
		numberTxt.setText(pair.second);
		final EditText nameEditText =(EditText)optionLayout.findViewById(R.id.ipcall_contact_name);
		// A stored name equal to the WEI_MING_MING string opens as an empty field, so the user
		// starts with a blank name instead of that text.
		if (pair.first.equals(view.getResources().getString(R.string.WEI_MING_MING)))
		{
			nameEditText.setText("");
		}
		else
		{
			nameEditText.setText(pair.first);
		}

		Dialog numberDialog = new Dialog(view.mContext);
		numberDialog.setTitle(view.getResources().getString(R.string.BIAN_JI));
		numberDialog.setView(optionLayout);
		numberDialog.setPositiveButton(R.string.ok, new EditPhoneNumListener(view, numberTxt, nameEditText, pair, numberDialog), 2);
		numberDialog.setNegativeButton(R.string.cancel, new CloseDialogListener(view, numberDialog), 2);
		numberDialog.show();        
	}

	/**
	 * requestCode and resultCode are ignored: any reply with a "selecteddata" list is merged into
	 * mDataList.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (data == null)
		{
			return;
		}
		ArrayList<String> contacts = data.getStringArrayListExtra("selecteddata");
		if (contacts == null)
		{
			return;
		}
		// Counts the duplicates that were skipped, so that one toast covers the whole batch.
		int unsuccessful = 0;
		for (String contact : contacts)
		{
			// each entry is "number;name;..."
			int index = contact.indexOf(';');
			// For "13800000000;Alice;x", pair.second becomes "13800000000", number becomes
			// "Alice;x" and pair.first becomes "Alice". With no ';' the whole entry is used as
			// both name and number.
			String number = contact.substring(index + 1);
			index = number.indexOf(';');

			NamePair pair = new NamePair();
			pair.second = contact.indexOf(';') == -1 ? contact : contact.substring(0, contact.indexOf(';'));
			pair.first = index == -1 ? number : number.substring(0, index);

			String phoneNumber = pair.second; 

			boolean isNull = true;

			// mDataList grows inside the outer loop, so an entry is also checked against pairs
			// added earlier from the same batch. An entry counts as a duplicate only if both the
			// name and the number match.
			for (int i = 0; i < mDataList.size(); i++)
			{
				// compare numbers without the +86 prefix
				String tmpPhoneNumber = phoneNumber;
				// For example, "+8613800000000" and "13800000000" compare equal once the first
				// three characters are dropped.
				if (tmpPhoneNumber.indexOf("+86") != -1)
				{
					tmpPhoneNumber = tmpPhoneNumber.substring(3);
				}
				String sameNumber = ((NamePair)mDataList.get(i)).second;
				if (sameNumber.indexOf("+86") != -1)
				{
					sameNumber = sameNumber.substring(3);
				}
				if (((NamePair)mDataList.get(i)).first.equals(pair.first) && sameNumber.equals(tmpPhoneNumber))
				{
					isNull = false;
					break;
				}

			}

			if (isNull)
			{
				mDataList.add(pair);
			}
			else
			{
				unsuccessful++;
			}
		}
		if (unsuccessful > 0)
		{
			ToastUtil.showLongText(mContext, getResources().getString(R.string.CUN_ZAI_ZHONG_FU_HAO_MA_ZHONG_FU_HAO_MA_BU_TIAN_JIA));
		}
		// The empty state is refreshed before the adapter is notified, so the list view is already
		// visible when it redraws with the first added item.
		updateEmptyState();

		getAdapter_2().notifyDataSetChanged();

		// The full list is passed on every change, not just the added pairs.
		numberManager.setNumberOutOfUseIpCall(mDataList);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	/**
	 * Chooses the row from three cases. A long press with itemClicked false uses the position in
	 * the AdapterContextMenuInfo. After a tap, -2 marks that selectedPosition should be used
	 * instead. Menu info of another kind also falls back to selectedPosition. A negative result
	 * shows no menu.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu conmenu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		int select = selectedPosition;
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo)
		{
			select = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
			// after onItemClick the stored position is used instead
			if (itemClicked)
			{
				select = -2;
			}
		}
		if (select == -2)
		{
			select = selectedPosition;
		}
		if (select >= 0)
		{
			if (itemClicked)
			{
				itemClicked = false;
			}
			// Stored so that PhoneNumContextMenuListener can find the chosen row through
			// getSelectedPosition.
			selectedPosition = select;
			ContextMenuDialog contextMenu = new ContextMenuDialog(mContext);
			ArrayList<ContextMenuModel> dataList = new ArrayList<ContextMenuModel>();
			ContextMenuModel menuModel = new ContextMenuModel();
			menuModel.name = getResources().getString(R.string.SHAN_CHU);
			// The four entries use event codes 2 to 5, and PhoneNumContextMenuListener dispatches
			// on these codes.
			menuModel.eventCode = 2;
			dataList.add(menuModel);

			menuModel = new ContextMenuModel();
			menuModel.name = getResources().getString(R.string.BIAN_JI);
			menuModel.eventCode = 3;
			dataList.add(menuModel);

			menuModel = new ContextMenuModel();
			menuModel.name = getResources().getString(R.string.HU_JIAO);
			menuModel.eventCode = 4;
			dataList.add(menuModel);

			menuModel = new ContextMenuModel();
			menuModel.name = getResources().getString(R.string.FA_DUAN_XIN);
			menuModel.eventCode = 5;
			dataList.add(menuModel);


			contextMenu.setDataAdapter(dataList);
			contextMenu.setOnItemClickListener(new PhoneNumContextMenuListener(this, contextMenu));
			contextMenu.setTitle(R.string.shortcut);
			contextMenu.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
	{
		// The order matters: both fields must be set before showContextMenu, because
		// onCreateContextMenu reads them during that call.
		selectedPosition = position;
		itemClicked = true;
		view.showContextMenu();

	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item)
	{
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return false;
	}

	/**
	 * The pair is removed by equals. If no element matches, the list stays unchanged, but the
	 * settings are still updated and the success toast still shows.
	 */
	public static void deleteNumber(IPNOCallPhoneNumView view, NamePair namePair)
	{
		view.mDataList.remove(namePair);
		view.updateEmptyState();
		view.getAdapter_2().notifyDataSetChanged();
		view.numberManager.setNumberOutOfUseIpCall(view.mDataList);

		ToastUtil.showLongText(view.mContext, view.getResources().getString(R.string.SHAN_CHU_CHENG_GONG));        
	}

	@Override
	public void initView()
	{
		super.initView();
		// mDataList is the same list object as the static IPCallView.numbersOutOfUseIpCall, so
		// changes made here are seen there too.
		mDataList = IPCallView.numbersOutOfUseIpCall;
		List<ListModel> sections = new ArrayList<ListModel>();
		sections.add(new ListModel(mDataList, null, 1, false));
		// Replaces the adapter's sections with a single section holding the shared list, so the
		// adapter shows the list bound on the line above.
		getAdapter_2().setDataList(sections);        
		getAdapter_2().notifyDataSetChanged();
		// numberManager is created only once per view, so calling initView again keeps the
		// existing instance.
		if (numberManager == null)
		{
			numberManager = new IpCallSettings();
		}
		updateEmptyState();            
	}

	@Override
	public View getFooterView()
	{
		return null;
	}

	@Override
	public View getHeaderView()
	{
		return null;
	}

	@Override
	public int getAddItemButtonType()
	{
		return 1;
	}

	/**
	 * Wraps mDataList in a single section for DialCommonAdapter. It uses whatever mDataList holds
	 * at this point, and initView later sets the sections again through setDataList.
	 */
	@Override
	public BaseAdapter createAdapter()
	{
		List<ListModel<NamePair>> listdata = new ArrayList<ListModel<NamePair>>();
		listdata.add(new ListModel<NamePair>(mDataList, null, 1, false));

		DialCommonAdapter adapter = new DialCommonAdapter(mContext, listdata);
		return adapter;
	}

	@Override
	public void onAddItemClicked()
	{
		showAddModeMenu();
	}

	// Static access for the add, edit and context menu listeners.
	public static List getDataList1(IPNOCallPhoneNumView v) { return v.mDataList; }
	/**
	 * getDataList1 to getDataList9 all return the same mDataList field, so callers share and
	 * change one list.
	 */
	public static List getDataList2(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static List getDataList3(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static List getDataList4(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static List getDataList5(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static List getDataList6(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static List getDataList7(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static List getDataList8(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static List getDataList9(IPNOCallPhoneNumView v) { return v.mDataList; }
	public static Context getContext1(IPNOCallPhoneNumView v) { return v.mContext; }
	public static Context getContext2(IPNOCallPhoneNumView v) { return v.mContext; }
	public static Context getContext3(IPNOCallPhoneNumView v) { return v.mContext; }
	public static Context getContext4(IPNOCallPhoneNumView v) { return v.mContext; }
	public static Context getContext5(IPNOCallPhoneNumView v) { return v.mContext; }
	public static Context getContext6(IPNOCallPhoneNumView v) { return v.mContext; }
	/**
	 * getContext1 to getContext6 and getViewContext all return the same mContext.
	 */
	public static Context getViewContext(IPNOCallPhoneNumView v) { return v.mContext; }
	/**
	 * Returns null until initView has run.
	 */
	public static IpCallSettings getNumberManager(IPNOCallPhoneNumView v) { return v.numberManager; }
	public static int getSelectedPosition(IPNOCallPhoneNumView v) { return v.selectedPosition; }
	/**
	 * Lets listeners show or hide the empty hint after they change the list.
	 */
	public static void refreshEmptyState(IPNOCallPhoneNumView v) { v.updateEmptyState(); }
	public BaseAdapter getNumberAdapter() { return mAdapter; }
}
