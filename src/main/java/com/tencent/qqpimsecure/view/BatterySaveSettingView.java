/*
 * Builds and runs a battery-saving settings list: a master switch row plus three mode rows that
 * stand for stored modes 0, 1 and 2. initView adds the row models in display order and fills in
 * their texts, then updateSaveModeState copies the stored switch and mode into the rows' checked
 * and enabled flags. Tapping the switch row or its checkbox flips the stored switch and calls
 * applyMode with mode 0 when turning off, or with the stored mode when turning on. Tapping a mode
 * row that is already active opens a device-status dialog; tapping any other mode row opens a
 * confirm dialog whose listeners receive this view and the target mode.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BatteryManagerAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.BasePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;

import unnamed.BatteryStatsHelper;
import unnamed.BluetoothAutoCloseHelper;
import unnamed.BrightnessHelper;
import unnamed.DialogFactory;
import unnamed.BatteryManagerDao;
import unnamed.ServiceFacade;
import unnamed.BatterySaveSettingConfirmListener;
import unnamed.BatterySaveSettingCancelListener;

/**
 * The adapter reports checkbox taps back through OnCheckBoxClickListener, so a switch change can
 * arrive either through onItemClick or through onCheckBoxClick.
 */
public class BatterySaveSettingView extends BaseListView<PreferenceAdapterModel> implements CheckBoxPreferenceView.OnCheckBoxClickListener{

	/**
	 * The header row carries the same key as the switch row, so onItemClick handles a tap on it
	 * like a switch tap whenever its view reports enabled.
	 */
	private PreferenceAdapterModel batteryHeader;
	private PreferenceAdapterModel saveSwitch;
	
	private PreferenceAdapterModel modeHeader;
	private PreferenceAdapterModel commonMode;
	private PreferenceAdapterModel strongMode;
	private PreferenceAdapterModel extremeMode;
	/**
	 * Holds the persisted switch, mode, airplane flag and screen-off timeout that this view reads
	 * and writes; updateSaveModeState and onItemClick dereference it without null checks.
	 */
	private BatteryManagerDao settings = null;
	/**
	 * Turns a mode number into device changes via applyMode; this view calls it only when the
	 * master switch is toggled.
	 */
	private BatteryStatsHelper modeController;
	
	public BatterySaveSettingView(Context context)
	{
		super(context);
		// Both fields are set here, before initView or onResume can reach code that dereferences
		// them.
		settings = ServiceFacade.getCacheStore();
		modeController = new BatteryStatsHelper();
	}
	
	// accessors used by the dialog listeners
	public static Context getViewContext(BatterySaveSettingView view)
	{
		return view.mContext;
	}
	
	public static BatteryStatsHelper getModeController(BatterySaveSettingView view)
	{
		return view.modeController;
	}
	
	public static BatteryManagerDao getSettings(BatterySaveSettingView view)
	{
		return view.settings;
	}
	
	public static void refreshSaveModeState(BatterySaveSettingView view)
	{
		view.updateSaveModeState();
	}
	
	@Override
	public BaseAdapter createAdapter() {
		
		// Passing this as the listener routes checkbox taps from the rows to onCheckBoxClick.
		return (new BatteryManagerAdapter(mContext, mDataList, this));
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
	public void initView() {
		
     	super.initView();	

     	// Rows are appended in on-screen order, and onItemClick looks up mDataList by the tapped
     	// position, so reordering these blocks changes which key a position maps to.
     	batteryHeader = new PreferenceAdapterModel();
     	batteryHeader.setPreferenceViewType((byte) 5);
     	batteryHeader.setKey("key_battery_save_switch");
     	mDataList.add(batteryHeader);
     	
     	saveSwitch = new PreferenceAdapterModel();
     	saveSwitch.setPreferenceViewType((byte) 9);
     	saveSwitch.setKey("key_battery_save_switch");
     	mDataList.add(saveSwitch);
     	
     	modeHeader = new PreferenceAdapterModel();
     	modeHeader.setPreferenceViewType((byte) 5);
     	// This header gets no key, so a tap on it stops at the null-key check in onItemClick.
     	mDataList.add(modeHeader);
     	
     	commonMode = new PreferenceAdapterModel();
     	commonMode.setPreferenceViewType((byte) 7);
     	commonMode.setKey("key_battery_save_common");
     	commonMode.setShowLine(true);
     	mDataList.add(commonMode);
     	
     	strongMode = new PreferenceAdapterModel();
     	strongMode.setPreferenceViewType((byte) 7);
     	strongMode.setKey("key_battery_save_strong");
     	strongMode.setShowLine(true);
     	mDataList.add(strongMode);
     	
     	extremeMode = new PreferenceAdapterModel();
     	extremeMode.setPreferenceViewType((byte) 7);
     	extremeMode.setKey("key_battery_save_extream");
     	extremeMode.setShowLine(true);
     	mDataList.add(extremeMode);
     	
		getListView().setPadding(0, 0, 0, 0);
		
		
		batteryHeader.setTitle(mContext.getString(R.string.battery_manager));
		saveSwitch.setTitle(mContext.getString(R.string.battery_manager));
		
		modeHeader.setTitle(mContext.getString(R.string.battery_save_mode));
		commonMode.setTitle(mContext.getString(R.string.battery_savemode_common));
		commonMode.setSummary(mContext.getString(R.string.savemode_detail_common));
		
		strongMode.setTitle(mContext.getString(R.string.battery_savemode_strong));
		strongMode.setSummary(mContext.getString(R.string.savemode_detail_strong));
		
		extremeMode.setTitle(mContext.getString(R.string.battery_savemode_extream));
		extremeMode.setSummary(mContext.getString(R.string.savemode_detail_extream));
		
		// Sets the initial checked and enabled flags from storage before the list is first shown.
		updateSaveModeState();
		
	}
	
	@Override
	public void loadDataList() {}

	@Override
	public void onAddItemClicked() {}

	@Override
	public void onTitleButtonClick(View view) {}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {}

	@Override
	public boolean onContextItemSelected(MenuItem item) { return false; }

	@Override
	public void refreshListData() {}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { return false; }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) { return false; }

	@Override
	public boolean onOptionsItemSelected(TabMenuView.MenuModel menuitem) {return false;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// Mode rows are disabled while the switch is off, so taps on them are dropped here.
		if (((BasePreferenceView) view).isEnabled())
		{
			String key = mDataList.get(position).getKey();
			if(key == null){
				return;
			}
			if (key.equals("key_battery_save_switch"))
			{
				// batterySaveOn keeps the value from before the flip. Example: switch off with
				// stored mode 2, so a tap stores true, applies mode 2 and shows the open summary.
				boolean batterySaveOn = settings.isBatterySaveSwitch();
				settings.setBatterySaveSwitch(!batterySaveOn);
				
				if(batterySaveOn)
				{
					modeController.applyMode(mContext, 0);
					saveSwitch.setSummary(mContext.getString(R.string.savemode_none_summary));
				}
				else
				{
					modeController.applyMode(mContext, settings.getBatterySaveMode());
					saveSwitch.setSummary(mContext.getString(R.string.open_save_mode));
				}
				
				// Re-syncs the row flags with the new stored switch value; the row models change
				// in place, so the adapter must be notified next.
				updateSaveModeState();
			
				
				getAdapter().notifyDataSetChanged();
			}
			else
			{
				
				// the selected mode is already active: show the current state instead
				boolean needPop = false;
				// changeTo, title and message stay unset when the tapped row's mode is already
				// active, because only the status dialog is shown then.
				int changeTo = -1;
				String title = null;
				String message = null;
				
				if(key.equals("key_battery_save_common"))
				{
					// Example: stored mode 0 and a tap on the common row shows the status dialog;
					// stored mode 1 and the same tap asks to confirm a change to 0.
					if( settings.getBatterySaveMode() == 0 )
					{
						needPop = true;
					}
					else
					{
						title = mContext.getString(R.string.battery_savemode_common);
						message = mContext.getString(R.string.savemode_message_common);
						changeTo = 0;
					}
					
				}
				else if(key.equals("key_battery_save_strong"))
				{
					if( settings.getBatterySaveMode() == 1 )
					{
						needPop = true;
					}
					else 
					{
						title = mContext.getString(R.string.battery_savemode_strong);
						message = mContext.getString(R.string.savemode_message_strong);
						changeTo = 1;
					}
				}
				else if(key.equals("key_battery_save_extream"))
				{
					if( settings.getBatterySaveMode() == 2 )
					{
						needPop = true;
					}
					else
					{
						title = mContext.getString(R.string.battery_savemode_extream);
						message = mContext.getString(R.string.savemode_message_extream);
						changeTo = 2;
						
					}
				}
				
			
				if(needPop)
				{
					String info = "";
					String stateTitle = mContext.getString(R.string.current_setting);
					// Collects current device state (airplane flag, brightness, timeout, Wi-Fi,
					// mobile data, Bluetooth helper) for the status dialog.
					boolean airplaneModeOff = !settings.isAirplaneModeOn();
					BrightnessHelper.getInstance();
					boolean brightnessAuto = BrightnessHelper.isAutoBrightness(mContext.getContentResolver());
					// Stays -1 when automatic brightness is on, because only the manual branch
					// reads a level.
					int brightness = -1;
					if( brightnessAuto == false )
					{
						BrightnessHelper.getInstance();
						// The integer division in the conversion below truncates: a raw value of
						// 128 gives 12800 / 255 = 50.
						brightness = BrightnessHelper.getBrightness(mContext.getContentResolver());
						// raw brightness 0-255 as a percentage
						brightness = brightness * 100 / 255;
						
					}
					int timeOff = settings.getScreenOffTimeout();
					boolean wifiOn = ((WifiManager)mContext.getSystemService(
							Context.WIFI_SERVICE)).isWifiEnabled();
					boolean trafficOn = ManagerCreator.getManager
					(NetSetManager.class).getMobileDataEnabled( );
					boolean autoClose = BluetoothAutoCloseHelper.getInstance(mContext).isRunning();
					
					// The dialog's text is only the current-setting title; the device values go in
					// as separate arguments.
					info += stateTitle;
				
					DialogFactory.showBatteryStatusDialog(mContext, airplaneModeOff, brightness, timeOff, 
							wifiOn, trafficOn, autoClose, info);
				
				}
				else
				{
					// This method changes no setting itself; the listeners receive this view, the
					// target mode and the dialog so they can act on a confirm or cancel.
					Dialog dialog = new Dialog(mContext);
					dialog.setTitle(title);
					dialog.setMessage(message);
					dialog.setPositiveButton(R.string.ok, new BatterySaveSettingConfirmListener(this, changeTo, dialog), 
							2);
					dialog.setNegativeButton(R.string.cancel, new BatterySaveSettingCancelListener(this, dialog), 
							2);
					dialog.show();
				}
				
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Re-reads storage so rows match values that changed while the screen was away, then
		// redraws.
		updateSaveModeState();
		getAdapter().notifyDataSetChanged();
	}
	
	/**
	 * Mode rows are enabled only while the stored switch is on. A stored mode of 0, 1 or 2 checks
	 * exactly that row; any other value leaves the mode rows' checked flags as they were. The
	 * adapter is not notified here, so callers do that.
	 */
	private void updateSaveModeState()
	{
		if( settings.isBatterySaveSwitch() )
		{
			saveSwitch.setChecked(true);
			commonMode.setEnabled(true);
			strongMode.setEnabled(true);
			extremeMode.setEnabled(true);
			saveSwitch.setSummary(mContext.getString(R.string.open_save_mode));
		}
		else
		{
			saveSwitch.setChecked(false);
			commonMode.setEnabled(false);
			strongMode.setEnabled(false);
			extremeMode.setEnabled(false);
			saveSwitch.setSummary(mContext.getString(R.string.savemode_none_summary));
		}
		
		switch(settings.getBatterySaveMode())
		{
		case 0:
			commonMode.setChecked(true);
			strongMode.setChecked(false);
			extremeMode.setChecked(false);
			break;
		case 1:
			commonMode.setChecked(false);
			strongMode.setChecked(true);
			extremeMode.setChecked(false);
			break;
		case 2:
			commonMode.setChecked(false);
			strongMode.setChecked(false);
			extremeMode.setChecked(true);
			break;
		}
	}

	@Override
	public void onCheckBoxClick(BasePreferenceView preference) {
		
		// Only the switch key is handled; a checkbox click on any other row does nothing.
		String key = preference.getKey();
		if( key.equals("key_battery_save_switch") )
		{
			boolean on = settings.isBatterySaveSwitch();
			settings.setBatterySaveSwitch(!on);
			// on holds the pre-flip value: true means switching off, so mode 0 is applied; false
			// applies the stored mode.
			modeController.applyMode(mContext, on ? 0 : settings.getBatterySaveMode());
			updateSaveModeState();
			getAdapter().notifyDataSetChanged();
		}
	}
}
