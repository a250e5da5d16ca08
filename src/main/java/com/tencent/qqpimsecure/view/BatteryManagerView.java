/*
 * Shows the battery-saving settings list: a battery-state header on top, and rows built once in
 * initView as PreferenceAdapterModel entries in mDataList. The adapter shares mDataList with this
 * view, so row clicks in onItemClick change that list and then call notifyDataSetChanged. The
 * smart and extreme groups expand and collapse by splicing prepared item lists in and out of
 * mDataList. Helper listener classes get a reference to this view and reach its private state
 * through the static accessors at the end. onResume registers the battery receiver and onPause
 * unregisters it, so the two calls must stay paired.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SeekBar;

import com.tencent.qqpimsecure.ui.activity.BlueToothManagerActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.NetWorkBatterySaveActivity;
import com.tencent.qqpimsecure.ui.activity.WiFiManagerActivity;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BatteryManagerAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.BatteryStateView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.BasePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

import unnamed.BatteryManagerDao;
import unnamed.AutoBrightnessClickListener;
import unnamed.BatteryManagerIntervalListener;
import unnamed.BatteryManagerLevelListener;
import unnamed.BatteryManagerRefreshListener;
import unnamed.BatteryStatsHelper;
import unnamed.BatteryTestClickListener;
import unnamed.BrightnessConfirmClickListener;
import unnamed.BrightnessHelper;
import unnamed.BrightnessSeekBarListener;
import unnamed.DialogCloseClickListener;
import unnamed.CheckStore;
import unnamed.DialogFactory;
import unnamed.ServiceFacade;

/**
 * Row keys are the only link between rows and click handling: initView assigns each key, and
 * onCheckBoxClick and onItemClick compare against the same literals, so renaming one side breaks
 * the dispatch silently.
 */
public class BatteryManagerView extends BaseListView<PreferenceAdapterModel>
		implements CheckBoxPreferenceView.OnCheckBoxClickListener {

	private BatteryStateView batteryStateView;
	/**
	 * Holds the stored battery-save settings; initView reads the switch state from it and the
	 * screen-time code reads the timeout from it.
	 */
	private BatteryManagerDao batterySaveConfig = null;

	private PreferenceAdapterModel batterySaveSwitch;
	private PreferenceAdapterModel batterySaveSmart;
	private PreferenceAdapterModel smartSettingItem;
	private PreferenceAdapterModel batterySaveExtream;
	private PreferenceAdapterModel extreamSettingItem;

	/**
	 * Rows kept outside mDataList while the smart group is collapsed; they are inserted and
	 * removed as one block.
	 */
	private ArrayList<PreferenceAdapterModel> smartItems;
	private PreferenceAdapterModel smartBgBright;
	private PreferenceAdapterModel smartScreenTime;
	private PreferenceAdapterModel smartWifiManager;
	private PreferenceAdapterModel smartNetworkManager;
	private PreferenceAdapterModel smartBluetoothManager;
	private PreferenceAdapterModel smartWifiSetting;
	private PreferenceAdapterModel smartNetworkSetting;
	private PreferenceAdapterModel smartBluetoothSetting;

	/**
	 * Same role as smartItems for the extreme group, which currently holds only the
	 * background-brightness row.
	 */
	private ArrayList<PreferenceAdapterModel> extreamItems;
	private PreferenceAdapterModel extreamBgBright;
	/**
	 * A single instance lives for the whole view, so onPause unregisters exactly the object that
	 * onResume registered.
	 */
	private BatteryReceiver batteryReceiver = new BatteryReceiver();

	public BatteryManagerView(Context context) {
		super(context);
		batterySaveConfig = ServiceFacade.getCacheStore();
	}

	@Override
	public BaseAdapter createAdapter() {
		// The adapter gets mDataList itself rather than a copy made here, which is why the expand
		// and collapse code edits mDataList directly.
		return new BatteryManagerAdapter(this.mContext, mDataList, this);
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
		// A new header is made on each call and stored, so the receiver always updates the header
		// most recently handed out.
		batteryStateView = new BatteryStateView(mContext);
		return batteryStateView;
	}

	@Override
	public void initView() {
		super.initView();
		this.batterySaveSwitch = new PreferenceAdapterModel();
		this.batterySaveSwitch
				.setPreferenceViewType((byte) 6);
		this.batterySaveSwitch.setKey("key_battery_save_switch");
		this.mDataList.add(this.batterySaveSwitch);
		this.batterySaveSmart = new PreferenceAdapterModel();
		this.batterySaveSmart
				.setPreferenceViewType((byte) 7);
		this.batterySaveSmart.setKey("key_battery_save_smart");
		this.batterySaveSmart.setShowLine(true);
		this.mDataList.add(this.batterySaveSmart);

		this.smartSettingItem = new PreferenceAdapterModel();
		this.smartSettingItem
				.setPreferenceViewType((byte) 8);
		this.smartSettingItem.setKey("key_battery_save_smart_setting");
		this.smartSettingItem.setShowLine(true);
		this.mDataList.add(this.smartSettingItem);
		this.smartItems = new ArrayList<PreferenceAdapterModel>();
		this.smartBgBright = new PreferenceAdapterModel();
		this.smartBgBright.setKey("key_save_smart_bgbright");
		this.smartBgBright
				.setPreferenceViewType((byte) 10);
		this.smartBgBright.setShowLine(true);
		this.smartItems.add(this.smartBgBright);

		this.smartScreenTime = new PreferenceAdapterModel();
		this.smartScreenTime.setKey("key_save_smart_screen_time");
		this.smartScreenTime
				.setPreferenceViewType((byte) 10);
		this.smartScreenTime.setShowLine(true);
		this.smartItems.add(this.smartScreenTime);

		this.smartWifiManager = new PreferenceAdapterModel();
		this.smartWifiManager.setKey("key_save_smart_wifi_manager");
		this.smartWifiManager
				.setPreferenceViewType((byte) 9);
		this.smartWifiManager
				.setCheckBoxType(1);
		this.smartWifiManager.setShowLine(true);
		this.smartItems.add(this.smartWifiManager);

		this.smartWifiSetting = new PreferenceAdapterModel();
		this.smartWifiSetting.setKey("key_save_smart_wifi_setting");
		this.smartWifiSetting
				.setPreferenceViewType((byte) 10);
		this.smartWifiSetting.setShowLine(true);
		this.smartItems.add(this.smartWifiSetting);

		// Build.VERSION.SDK is the API level as a string; it is parsed once, and the same n gates
		// both the creation and the titling of the network rows below.
		int n = new Integer(Build.VERSION.SDK).intValue();
		// Network rows exist only below API level 9 (GINGERBREAD). Otherwise smartNetworkManager
		// and smartNetworkSetting stay null, and their keys never appear in the list.
		if (n < Build.VERSION_CODES.GINGERBREAD) {
			this.smartNetworkManager = new PreferenceAdapterModel();
			this.smartNetworkManager.setKey("key_save_smart_network_manager");
			this.smartNetworkManager
					.setPreferenceViewType((byte) 9);
			this.smartNetworkManager
					.setCheckBoxType(1);
			this.smartNetworkManager.setShowLine(true);
			this.smartItems.add(this.smartNetworkManager);
			this.smartNetworkSetting = new PreferenceAdapterModel();
			this.smartNetworkSetting.setKey("key_save_smart_network_setting");
			this.smartNetworkSetting
					.setPreferenceViewType((byte) 10);
			this.smartNetworkSetting.setShowLine(true);
			this.smartItems.add(this.smartNetworkSetting);
		}

		// smartItems order is bgbright, screen time, wifi manager, wifi setting, then the two
		// network rows when present, then bluetooth manager and setting. That gives 8 rows below
		// API 9 and 6 otherwise.
		this.smartBluetoothManager = new PreferenceAdapterModel();
		this.smartBluetoothManager.setKey("key_save_smart_bluetooth_manager");
		this.smartBluetoothManager
				.setPreferenceViewType((byte) 9);
		this.smartBluetoothManager
				.setCheckBoxType(1);
		this.smartBluetoothManager.setShowLine(true);
		this.smartItems.add(this.smartBluetoothManager);
		this.smartBluetoothSetting = new PreferenceAdapterModel();
		this.smartBluetoothSetting.setKey("key_save_smart_bluetooth_setting");
		this.smartBluetoothSetting
				.setPreferenceViewType((byte) 10);
		this.smartBluetoothSetting.setShowLine(true);
		this.smartItems.add(this.smartBluetoothSetting);

		this.batterySaveExtream = new PreferenceAdapterModel();
		this.batterySaveExtream
				.setPreferenceViewType((byte) 7);
		this.batterySaveExtream.setKey("key_battery_save_extream");
		this.batterySaveExtream.setShowLine(true);
		this.mDataList.add(this.batterySaveExtream);

		this.extreamSettingItem = new PreferenceAdapterModel();
		this.extreamSettingItem
				.setPreferenceViewType((byte) 8);
		this.extreamSettingItem.setKey("key_battery_save_extream_setting");
		this.extreamSettingItem.setShowLine(true);
		this.mDataList.add(this.extreamSettingItem);

		this.extreamItems = new ArrayList<PreferenceAdapterModel>();
		this.extreamBgBright = new PreferenceAdapterModel();
		this.extreamBgBright.setKey("key_save_extream_bgbright");
		this.extreamBgBright
				.setPreferenceViewType((byte) 10);
		this.extreamBgBright.setShowLine(true);
		this.extreamItems.add(this.extreamBgBright);
		getListView().setPadding(0, 0, 0, 0);

		this.batterySaveSwitch.setTitle(this.mContext
				.getString(R.string.battery_save_mode));
		this.batterySaveSwitch.setSummary(this.mContext
				.getString(R.string.battery_save_mode_summary));
		this.batterySaveSwitch.setChecked(this.batterySaveConfig
				.isBatterySaveSwitch());
		this.batterySaveSmart.setTitle(this.mContext
				.getString(R.string.battery_save_mode_smart));
		this.batterySaveSmart.setSummary(this.mContext
				.getString(R.string.battery_save_mode_smart_summary));
		this.smartSettingItem.setTitle(this.mContext
				.getString(R.string.battery_save_smart_setting));
		this.smartBgBright.setTitle(this.mContext
				.getString(R.string.battery_save_bgbright));
		this.smartScreenTime.setTitle(this.mContext
				.getString(R.string.battery_save_screen_time));
		this.smartWifiSetting.setTitle(this.mContext
				.getString(R.string.battery_save_wifi_setting));
		// Each setting row starts enabled exactly when its manager checkbox is checked. The click
		// toggles in onItemClick flip both flags independently, so they stay in step only because
		// of this starting state.
		this.smartWifiSetting.setEnabled(this.smartWifiManager.isChecked());
		if (n < Build.VERSION_CODES.GINGERBREAD) {
			this.smartNetworkSetting.setTitle(this.mContext
					.getString(R.string.battery_save_network_setting));
			this.smartNetworkSetting.setEnabled(this.smartNetworkManager
					.isChecked());
		}
		this.smartBluetoothSetting.setTitle(this.mContext
				.getString(R.string.battery_save_bluetooth_setting));
		this.smartBluetoothSetting.setEnabled(this.smartBluetoothManager
				.isChecked());

		this.batterySaveExtream.setTitle(this.mContext
				.getString(R.string.battery_save_mode_extream));
		this.batterySaveExtream.setSummary(this.mContext
				.getString(R.string.battery_save_mode_extream_summary));
		this.extreamSettingItem.setTitle(this.mContext
				.getString(R.string.battery_save_extream_setting));
	}

	@Override
	public void loadDataList() {
	}

	@Override
	public void onAddItemClicked() {
	}

	@Override
	public void onCheckBoxClick(BasePreferenceView preferenceView) {
		boolean bool = false;
		// Only the master switch row is handled here; any other key just falls through to the
		// refresh below.
		if (preferenceView.getKey().equals("key_battery_save_switch")) {
			bool = this.batterySaveConfig.isBatterySaveSwitch();
			this.batterySaveConfig.setBatterySaveSwitch(!bool);
			// bool is the state before the toggle. Example: the switch was on (true), so false is
			// stored, applyMode gets 0, and the row is unchecked. From off, the saved mode from
			// batterySaveConfig is applied instead.
			new BatteryStatsHelper().applyMode(this.mContext, bool ? 0 : this.batterySaveConfig.getBatterySaveMode());
			this.batterySaveSwitch.setChecked(bool ? false : true);
		}
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		HelpActivity.addHelpMenuItem(menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean hasChanged = false;
		// Position 0 opens a test dialog with a text field. Its OK button hands the text to
		// BatteryTestClickListener, which is wired to a BatteryManagerLevelListener on this view.
		// The method then returns without touching the list.
		if (position == 0) {
			Context context = this.mContext;
			BatteryManagerLevelListener batteryManagerLevelListener = new BatteryManagerLevelListener(
					this);
			Dialog dialog = new Dialog(context);
			EditText editText = new EditText(context);
			dialog.setTitle("电量测试");
			dialog.setContentView(editText);
			dialog.setPositiveButton(R.string.ok, new BatteryTestClickListener(
					batteryManagerLevelListener, editText, dialog),
					1);
			dialog.show();
		}
		// Disabled rows do nothing. For example, the wifi setting row does not open its activity
		// while the wifi manager checkbox is off.
		if (position == 0 || !((BasePreferenceView) view).isEnabled()) {
			return;
		}
		// List positions are shifted by one against mDataList because position 0 never maps to a
		// data row.
		String key = mDataList.get(position - 1).getKey();
		if (key.equals("key_battery_save_smart")
				|| key.equals("key_battery_save_extream")) {
			// The mode rows have no click action of their own
		} else if (key.equals("key_battery_save_smart_setting")) {
			boolean isExpand = this.smartSettingItem.isExpand();
			this.smartSettingItem.setIsExpand(!isExpand);
			if (!isExpand) {
				// Index 3 is the slot just after smartSettingItem when the three rows added first
				// in initView sit at 0, 1 and 2. Summaries are refreshed on each expand so they
				// show the current system values.
				mDataList.addAll(3, this.smartItems);
				updateBrightnessSummary();
				updateScreenTimeSummary();
			} else {
				mDataList.removeAll(this.smartItems);
			}
			hasChanged = true;
		} else if (key.equals("key_battery_save_extream_setting")) {
			this.extreamSettingItem.setIsExpand(!this.extreamSettingItem.isExpand());
			// Expanding smart pushes the extreme rows down by 6 or 8 positions, so the insert
			// point here is looked up rather than fixed. For example, batterySaveExtream moves
			// from index 3 to 9 with six smart rows.
			if (this.extreamSettingItem.isExpand()) {
				// The slot right after extreamSettingItem, wherever the smart items leave it.
				mDataList.addAll(mDataList.indexOf(this.extreamSettingItem) + 1,
						this.extreamItems);
			} else {
				mDataList.removeAll(this.extreamItems);
			}
			hasChanged = true;
		} else if (key.equals("key_save_smart_bgbright")) {
			Context context = this.mContext;
			BatteryManagerRefreshListener batteryManagerRefreshListener = new BatteryManagerRefreshListener(
					this);
			BrightnessHelper brightnessHelper = BrightnessHelper.getInstance();
			Dialog dialog = new Dialog(context);
			dialog.setTitle(R.string.battery_save_bgbright);
			LayoutInflater inflater = LayoutInflater.from(context);
			View contentView = inflater.inflate(
					R.layout.layout_brightness_setting_dialog, null);
			SeekBar seekBar = (SeekBar) contentView
					.findViewById(R.id.seekBar);
			CheckBoxView checkBox = (CheckBoxView) contentView
					.findViewById(R.id.checkbox_bright_auto);
			dialog.setContentView(contentView);
			// Auto brightness hides the seek bar, so the manual level is only adjustable when auto
			// is off. AutoBrightnessClickListener receives both views so it can keep that rule
			// when the box is toggled.
			checkBox.setChecked(BrightnessHelper.isAutoBrightness(context
					.getContentResolver()));
			checkBox.setClickListener(new AutoBrightnessClickListener(checkBox,
					seekBar));
			seekBar.setVisibility(checkBox.getChecked() ? View.GONE
					: View.VISIBLE);
			seekBar.setProgress(BrightnessHelper.getBrightness(context
					.getContentResolver()));
			seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(
					brightnessHelper, context));
			// BrightnessConfirmClickListener gets the refresh listener bound to this view, so
			// confirming can update the row summary through refreshBrightnessSummary.
			dialog.setPositiveButton(R.string.ok, new BrightnessConfirmClickListener(
					checkBox, brightnessHelper, context, seekBar, batteryManagerRefreshListener, dialog),
					2);
			dialog.setNegativeButton(R.string.cancel, new DialogCloseClickListener(dialog),
					2);
			dialog.show();
		} else if (key.equals("key_save_smart_screen_time")) {
			// Index of the current timeout in the selection dialog
			int i = 0;
			// Maps the saved timeout to a dialog choice, with -1 meaning the last choice. A value
			// matching no case keeps i at 0, so the first choice is preselected.
			switch (batterySaveConfig.getScreenOffTimeout()) {
			case 15000:
				i = 0;
				break;
			case 30000:
				i = 1;
				break;
			case 60000:
				i = 2;
				break;
			case 120000:
				i = 3;
				break;
			case 600000:
				i = 4;
				break;
			case -1:
				i = 5;
				break;
			}
			DialogFactory.showScreenTimeDialog(this.mContext, i,
					new BatteryManagerIntervalListener(this));
		} else if (key.equals("key_save_smart_wifi_manager")) {
			// Toggles the checkbox and flips the enabled state of the matching setting row, which
			// unlocks or locks that row for the disabled-row check above.
			this.smartWifiManager.setChecked(!this.smartWifiManager
					.isChecked());
			PreferenceAdapterModel wifiPA = this.smartWifiSetting;
			wifiPA.setEnabled(!this.smartWifiSetting.isEnabled());
			hasChanged = true;
		} else if (key.equals("key_save_smart_wifi_setting")) {
			Intent intent = new Intent(this.mContext,
					WiFiManagerActivity.class);
			this.mContext.startActivity(intent);
		} else if (key.equals("key_save_smart_network_manager")) {
			this.smartNetworkManager.setChecked(!this.smartNetworkManager
					.isChecked());
			PreferenceAdapterModel networkPA = this.smartNetworkSetting;
			networkPA.setEnabled(!this.smartNetworkSetting.isEnabled());
			hasChanged = true;
		} else if (key.equals("key_save_smart_network_setting")) {
			Intent intent = new Intent(this.mContext,
					NetWorkBatterySaveActivity.class);
			this.mContext.startActivity(intent);
		} else if (key.equals("key_save_smart_bluetooth_manager")) {
			this.smartBluetoothManager.setChecked(!this.smartBluetoothManager
					.isChecked());
			PreferenceAdapterModel bluetoothPA = this.smartBluetoothSetting;
			bluetoothPA.setEnabled(!this.smartBluetoothSetting.isEnabled());
			hasChanged = true;
		} else if (key.equals("key_save_smart_bluetooth_setting")) {
			Intent intent = new Intent(this.mContext,
					BlueToothManagerActivity.class);
			this.mContext.startActivity(intent);
		}

		// Only branches that change flags or list contents refresh the adapter; dialogs and
		// activity launches update the list later, if at all.
		if (hasChanged) {
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
		// Id 99 opens help; false is returned in every case.
		switch (item.getId()) {
		case 99:
			HelpActivity.onHelpMenuSelected(item, getActivity());
			break;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		((Activity) mContext).unregisterReceiver(this.batteryReceiver);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest battery state
		// right away and the header fills in as soon as the view resumes.
		IntentFilter intentFilter = new IntentFilter(
				"android.intent.action.BATTERY_CHANGED");
		((Activity) mContext).registerReceiver(this.batteryReceiver,
				intentFilter);
	}

	@Override
	public void onTitleButtonClick(View view) {
	}

	@Override
	public void refreshListData() {
	}

	final class BatteryReceiver extends BroadcastReceiver {
		private BatteryManagerView batteryManagerView;

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
				// Converts the raw level to a percentage with integer division. Example: level 45
				// on scale 50 gives 4500 / 50 = 90. Missing extras give 0 * 100 / 100 = 0.
				int level = intent.getIntExtra("level", 0)
						* 100
						/ intent.getIntExtra("scale", 100);
				// Relies on getHeaderView having created the header before the receiver is
				// registered.
				BatteryManagerView.getBatteryStateView(this.batteryManagerView)
						.setBatteryLevel(level);
				int t = intent.getIntExtra("temperature", 300);
				int v = intent.getIntExtra("voltage", 3000);
				int s = intent.getIntExtra("status",
						BatteryManager.BATTERY_STATUS_UNKNOWN);
				// Charging starts the charge display, and full or not-charging ends it.
				// Discharging and unknown leave the header in its current charge state.
				if (s == BatteryManager.BATTERY_STATUS_CHARGING) {
					BatteryManagerView.getBatteryStateView(this.batteryManagerView)
							.startBatteryCharge();
				} else if (s == BatteryManager.BATTERY_STATUS_FULL) {
					BatteryManagerView.getBatteryStateView(this.batteryManagerView)
							.endBatteryCharge();
				} else if (s == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
					BatteryManagerView.getBatteryStateView(this.batteryManagerView)
							.endBatteryCharge();
				}
			}
		}

		private BatteryReceiver() {
			// Stores the enclosing view explicitly so onReceive can reach the header through the
			// static accessor.
			this.batteryManagerView = BatteryManagerView.this;
		}
	}

	/**
	 * Static accessors like this one let helper classes reach private members of a given view
	 * instance, so the manager argument must not be null.
	 */
	public static BatteryStateView getBatteryStateView(
			BatteryManagerView manager) {
		return manager.batteryStateView;
	}

	private void updateBrightnessSummary() {
		String summary = this.mContext
				.getString(R.string.battery_save_settingnow);
		BrightnessHelper.getInstance();
		// Shows the auto-brightness label when auto is on; otherwise it shows the 0–255 level as a
		// percentage.
		if (BrightnessHelper.isAutoBrightness(this.mContext.getContentResolver())) {
			summary += this.mContext
					.getString(R.string.battery_bgbright_auto);
		} else {
			BrightnessHelper.getInstance();
			// The arithmetic is integer and runs before the string concatenation. Example: 128 *
			// 100 / 255 = 12800 / 255 = 50, giving "50%".
			summary += BrightnessHelper.getBrightness(this.mContext
					.getContentResolver()) * 100 / 255 + "%";
		}
		this.smartBgBright.setSummary(summary);
	}

	private void updateScreenTimeSummary() {
		String summary = this.mContext
				.getString(R.string.battery_save_settingnow);
		int timeout = this.batterySaveConfig.getScreenOffTimeout();
		// -1 is the same value that maps to the last dialog choice above, and it is shown with its
		// own label instead of a formatted duration.
		if (timeout == -1) {
			summary += this.mContext
					.getString(R.string.battery_save_screen_time_never);
		} else {
			summary += CheckStore.formatDuration(timeout, this.mContext);
		}
		this.smartScreenTime.setSummary(summary);
	}

	/**
	 * Entry point for helper listeners to refresh the brightness summary after the dialog is
	 * confirmed.
	 */
	public static void refreshBrightnessSummary(BatteryManagerView manager) {
		manager.updateBrightnessSummary();
	}

	public static BatteryManagerDao getBatterySaveConfig(
			BatteryManagerView manager) {
		return manager.batterySaveConfig;
	}

	/**
	 * Entry point for helper listeners to refresh the screen-time summary after the stored timeout
	 * has changed.
	 */
	public static void refreshScreenTimeSummary(BatteryManagerView manager) {
		manager.updateScreenTimeSummary();
	}
}
