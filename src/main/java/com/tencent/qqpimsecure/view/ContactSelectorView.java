/*
 * Drives a contact-picking list screen inside a navigation activity. initView reads the "type" and
 * "from" intent extras, shows a progress dialog and starts ContactLoadTask with this view and that
 * dialog. Row check marks live in checkedStates, which is shared with the ContactAdapter, so
 * getCheckedEntries reflects every mark made in onItemClick. With type 3 a single tap returns the
 * picked entries to the caller as the activity result. Any other type toggles check boxes and
 * keeps the title button's count and enabled state current. The static accessors at the end let
 * helper classes elsewhere reach this view's private state.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView.MenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.dialog.MultiSelectDialog;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactIndexUpdater;
import unnamed.ContactImportListener;
import unnamed.ContactAdapter;
import unnamed.ContactLoadTask;
import unnamed.ContactPickConfirmListener;
import unnamed.ContactSelectorConfirmListener;
import unnamed.ContactSelectorDismissListener;
import unnamed.PickCancelListener;

public class ContactSelectorView extends BaseUIListView implements
		OnScrollListener {

	/**
	 * Holds one flag per list position, so onItemClick needs an entry at every tapped position;
	 * otherwise ArrayList.set throws IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
	private View titleButtonView;
	private TextView tipView;
	/**
	 * Read from the intent only in initView; 3 selects single-pick mode, where a tap returns at
	 * once and the title button is hidden.
	 */
	private int type;
	/**
	 * Also read from the intent in initView; only the value 1 makes scrolling post index updates.
	 */
	private int from;
	private Toast toast;

	private BaseNavigationActivity activity;
	/**
	 * Filled by a type-3 tap with the adapter's checked entries just before they are returned
	 * under the "selecteddata" extra.
	 */
	public ArrayList<String> selectedData;

	public ContactSelectorView(BaseNavigationActivity pActivity) {
		super(pActivity);
		this.activity = pActivity;
	}

	/**
	 * type is only set in initView, so the button is hidden for type 3 only if this runs after
	 * initView; the confirm listener is attached for every type.
	 */
	public void setTitleButtonView(View pView) {
		this.titleButtonView = pView;
		if (this.type== 3) {
			this.titleButtonView.setVisibility(View.INVISIBLE);
		}
		this.titleButtonView.setOnClickListener(new ContactSelectorConfirmListener(this));
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void initView() {
		super.initView();
		// The tip text view becomes the toast's custom view; getTipView hands it out so other
		// classes can change its text.
		tipView = new TextView(mContext);
		tipView.setTextSize(28);
		tipView.setTextColor(Color.WHITE);
		tipView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		tipView.setBackgroundResource(android.R.drawable.toast_frame);
		toast = new Toast(mContext);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(tipView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Both extras default to -1, so a missing one finishes the activity before any load
		// starts; the toast is already built by then, which onDestroy relies on.
		Intent intent = activity.getIntent();
		type = intent.getIntExtra("type", -1);
		from = intent.getIntExtra("from", -1);
		if (type == -1 || from == -1) {
			activity.finish();
			return;
		}

		// The progress dialog is shown before loading starts and handed to ContactLoadTask along
		// with this view.
		final Dialog dialog = new Dialog(mContext);
		dialog.addProgressDialog();
		dialog.setMessage(getResources().getString(
				R.string.QING_SHAO_DENG_ZHENG_ZAI_JIA_ZAI_SHU_JU));
		dialog.setCancelable(true);
		dialog.show();
		new ContactLoadTask(this, dialog).start();
	}


	@Override
	public BaseAdapter createAdapter() {
		// The adapter gets the same checkedStates list, not a copy made here, so marks set in
		// onItemClick show up in getCheckedEntries.
		return new ContactAdapter(mContext, mDataList, -1, -1,
				checkedStates);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// In single-pick mode the tapped row is marked and all checked entries are returned. For
		// example, tapping row 4 sets flag 4, and the result holds that entry plus any already
		// marked.
		if (type == 3) {
			checkedStates.set(position, true);
			selectedData = ((ContactAdapter) getAdapter())
					.getCheckedEntries();

			Intent data = new Intent();
			data.putStringArrayListExtra("selecteddata", selectedData);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			// The row's check box is flipped and its new state copied into checkedStates. The
			// title then reads the ok label plus the count in brackets, e.g. 2 checked gives ok,
			// left bracket, 2, right bracket. It is enabled only while the count is above zero.
			CheckBoxView checkBoxInItem = (CheckBoxView) view.findViewById(R.id.item_check);
			final boolean checked = !checkBoxInItem.getChecked();
			checkBoxInItem.setChecked(checked);
			checkedStates.set(position, checkBoxInItem.getChecked());
			ArrayList<String> selectedNumbers = ((ContactAdapter) getAdapter())
					.getCheckedEntries();
			StringBuffer sb = new StringBuffer();
			sb.append(mContext.getString(R.string.ok));
			sb.append(mContext.getString(R.string.left_bracket));
			sb.append(selectedNumbers.size());
			sb.append(mContext.getString(R.string.right_bracket));
			((TextView) titleButtonView).setText(sb.toString());
			if (selectedNumbers.size() > 0)
				titleButtonView.setEnabled(true);
			else
				titleButtonView.setEnabled(false);
		}
	}

	@Override
	public void refreshListData() {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs only for from == 1 with at least one row on screen. The index update is posted with
		// the first visible position and runs later on the UI thread.
		if (from == 1 && visibleItemCount > 0)
			post(new ContactIndexUpdater(this, firstVisibleItem));
	}

	@Override
	public void onScrollStateChanged(AbsListView view,int scrollState) {

	}

	@Override
	public int getAddItemButtonType() {
		return 0;
	}

	@Override
	public void onAddItemClicked() {
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuModel item) {
		return false;
	}

	@Override
	public void onTitleButtonClick(View button) {
	}

	/** Asks the user to confirm reporting the selected entries. */
	public void showReportDialog(List<String> selectedData) {
		Dialog reportConfirmDialog = new Dialog(mContext);
		reportConfirmDialog.setTitle(R.string.hint_notify_text);
		reportConfirmDialog
				.setMessage(R.string.hint_sure_to_report_sms);
		// The report button passes the selected list and this dialog to ContactImportListener;
		// cancel hands the dialog to the dismiss listener.
		reportConfirmDialog.setPositiveButton(R.string.report,
				new ContactImportListener(this, selectedData, reportConfirmDialog),
				1);
		reportConfirmDialog.setNegativeButton(R.string.cancel,
				new ContactSelectorDismissListener(this, reportConfirmDialog),
				2);
		reportConfirmDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void loadDataList() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any pending tip toast so it does not linger after the view is destroyed.
		toast.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		return false;
	}

	@Override
	public View getHeaderView() {
		return null;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	public final void showFilterModeDialog() {
		// One mode is built for each string in the select_mode array; each is named and coded by
		// its own text and starts selected.
		String[] modes = mContext.getResources().getStringArray(R.array.select_mode);
		ArrayList<RadioButtonMode> data = new ArrayList<RadioButtonMode>();
		RadioButtonMode dm;
		for (int i = 0; i < modes.length; i++) {
			dm = new RadioButtonMode();
			dm.setRadioButtonName(modes[i]);
			dm.setRadioEventCode(modes[i]);
			dm.setSelected(true);
			data.add(dm);
		}

		MultiSelectDialog dialog = new MultiSelectDialog(mContext);
		// Two check flags, both true, are passed alongside the mode list to the dialog adapter.
		boolean[] checkStatus = { true, true };
		dialog.setDataAdapter(data, checkStatus);
		dialog.setTitle(getResources()
				.getString(R.string.chose_filter_modes));
		dialog.setPositiveButton(R.string.ok, new ContactPickConfirmListener(this, dialog), 2);
		dialog.setNegativeButton(R.string.cancel, new PickCancelListener(this, dialog), 2);
		dialog.show();
	}

	// Static access for the loader, updater and listener classes.
	public static int getFrom(ContactSelectorView v) { return v.from; }
	public static int getType(ContactSelectorView v) { return v.type; }
	public static ArrayList<Boolean> getCheckedStates(ContactSelectorView v) { return v.checkedStates; }
	public static BaseNavigationActivity getActivity2(ContactSelectorView v) { return v.activity; }
	public static View getTitleButtonView(ContactSelectorView v) { return v.titleButtonView; }
	public static TextView getTipView(ContactSelectorView v) { return v.tipView; }
	/**
	 * Each resolver-named accessor returns this view's mContext.
	 */
	public static Context getContactResolver(ContactSelectorView v) { return v.mContext; }
	public static Context getSimResolver(ContactSelectorView v) { return v.mContext; }
	public static Context getCallLogResolver(ContactSelectorView v) { return v.mContext; }
	public static Context getSmsResolver(ContactSelectorView v) { return v.mContext; }
	public static Context getSmsFilterResolver(ContactSelectorView v) { return v.mContext; }
	public static Context getSmsSystemResolver(ContactSelectorView v) { return v.mContext; }
	/**
	 * Each uri-named accessor returns the shared mDataList, the same list the adapter was built
	 * on, so a caller that fills it changes what the list shows.
	 */
	public static List getContactUri(ContactSelectorView v) { return v.mDataList; }
	public static List getSimUri(ContactSelectorView v) { return v.mDataList; }
	public static List getCallLogUri(ContactSelectorView v) { return v.mDataList; }
	public static List getSmsUri(ContactSelectorView v) { return v.mDataList; }
	public static List getSmsFilterUri(ContactSelectorView v) { return v.mDataList; }
	public static List getSmsSystemUri(ContactSelectorView v) { return v.mDataList; }
	public static Context getSuccessContext(ContactSelectorView v) { return v.mContext; }
	public static Context getSuccessResourceContext(ContactSelectorView v) { return v.mContext; }
	public static Context getFailContext(ContactSelectorView v) { return v.mContext; }
	public static Context getFailResourceContext(ContactSelectorView v) { return v.mContext; }
	/**
	 * Each "none" message helper passes its resource id straight to setMessage.
	 */
	public static void showSimNoneMessage(ContactSelectorView v, int resId) { v.setMessage(resId); }
	public static void showPhoneNoneMessage(ContactSelectorView v, int resId) { v.setMessage(resId); }
	public static void showCallRecordNoneMessage(ContactSelectorView v, int resId) { v.setMessage(resId); }
	public static void showMessageRecordNoneMessage(ContactSelectorView v, int resId) { v.setMessage(resId); }
	public static void showSmsFilterNoneMessage(ContactSelectorView v, int resId) { v.setMessage(resId); }
	public static void hideMessageView(ContactSelectorView v) { v.hideMessage(); }
	/**
	 * Lets a helper class open the report confirmation for the given entries.
	 */
	public static void showReportConfirmDialog(ContactSelectorView v, ArrayList<String> data) { v.showReportDialog(data); }
	/** The report runs once: the confirm button is off until the selector is reopened. */
	public static void prepareImport(ContactSelectorView v) { v.titleButtonView.setEnabled(false); }
}
