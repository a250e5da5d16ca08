/*
 * Builds and runs a Bluetooth settings list: an outer-close row, an auto-close switch with two
 * dependent rows (check frequency and close setting), and auto-open toggles for screen and charge.
 * initView adds the row models in display order and sets their texts. onResume copies stored flags
 * into the rows and enables the dependent rows only while auto close is checked. onItemClick flips
 * stored flags and row flags together, starts or stops the auto-close helper, or opens choice
 * dialogs whose listeners receive this view; checkbox clicks reported by the adapter are ignored.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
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
import com.tencent.qqpimsecure.uilib.view.preference.BasePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecurepad.R;

import unnamed.BluetoothAutoCloseHelper;
import unnamed.DialogFactory;
import unnamed.BatteryManagerDao;
import unnamed.ServiceFacade;
import unnamed.BlueToothSelectListener;
import unnamed.BlueToothModeSelectListener;

/**
 * Row state is kept in the PreferenceAdapterModel fields, and mDataList positions follow the order
 * in which initView adds them.
 */
public class BlueToothManagerView extends BaseListView<PreferenceAdapterModel> implements CheckBoxPreferenceView.OnCheckBoxClickListener{

	private PreferenceAdapterModel managerHeader;
	private PreferenceAdapterModel outerCloseSwitch;
	
	private PreferenceAdapterModel autoCloseHeader;
	private PreferenceAdapterModel autoCloseSwitch;
	private PreferenceAdapterModel checkFrequencyPref;
	private PreferenceAdapterModel autoCloseSettingPref;
	
	private PreferenceAdapterModel autoOpenHeader;
	private PreferenceAdapterModel autoOpenByScreen;
	private PreferenceAdapterModel autoOpenByCharge;
	
	/**
	 * Persisted Bluetooth flags, check frequency and close setting, read and written directly by
	 * onResume and onItemClick.
	 */
	private BatteryManagerDao settings = null;

	public BlueToothManagerView(Context context)
	{
		super(context);
		settings = ServiceFacade.getCacheStore();
	}
	
	// accessor used by the dialog listeners
	public static BatteryManagerDao getSettings(BlueToothManagerView view)
	{
		return view.settings;
	}
	
	@Override
	public BaseAdapter createAdapter() {
		// This view is passed as the checkbox listener, but onCheckBoxClick is empty, so only row
		// taps change settings.
		return new BatteryManagerAdapter(mContext, mDataList, this);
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
     
     	
     	{
     		// Each block creates one row and appends it, so the block order is the on-screen order
     		// that onItemClick relies on when it maps a position to a key.
     		managerHeader = new PreferenceAdapterModel();
     		managerHeader.setPreferenceViewType((byte) 5);
     		mDataList.add(managerHeader);
     	}
     	
     	{
     		outerCloseSwitch = new PreferenceAdapterModel();
     		outerCloseSwitch.setPreferenceViewType((byte) 1);
     		// No branch in onItemClick matches this key, so a tap on this row reaches the final
     		// else branch and changes nothing.
     		outerCloseSwitch.setKey("key_bluetooth_outer_close");
     		mDataList.add(outerCloseSwitch);
     	}
     	
     	
     	{
     		autoCloseHeader = new PreferenceAdapterModel();
     		autoCloseHeader.setPreferenceViewType((byte) 5);
     		mDataList.add(autoCloseHeader);
     	}
     	
     	{
     		// Its checked state decides whether the frequency and close-setting rows below are
     		// enabled.
     		autoCloseSwitch = new PreferenceAdapterModel();
     		autoCloseSwitch.setPreferenceViewType((byte) 2);
     		autoCloseSwitch.setKey("key_bluetooth_auto_close");
     		autoCloseSwitch.setShowLine(true);
     		mDataList.add(autoCloseSwitch);
     	}
     	
     	
     	{
     		checkFrequencyPref = new PreferenceAdapterModel();
     		checkFrequencyPref.setPreferenceViewType((byte) 1);
     		checkFrequencyPref.setKey("key_bluetooth_check_frequency");
     		checkFrequencyPref.setShowLine(true);
     		mDataList.add(checkFrequencyPref);
     	}
     	
     	{
     		autoCloseSettingPref = new PreferenceAdapterModel();
     		autoCloseSettingPref.setPreferenceViewType((byte) 1);
     		autoCloseSettingPref.setKey("key_bluetooth_auto_close_setting");
     		mDataList.add(autoCloseSettingPref);
     	}
     	
     	
     	{
     		autoOpenHeader = new PreferenceAdapterModel();
     		autoOpenHeader.setPreferenceViewType((byte) 5);
     		mDataList.add(autoOpenHeader);
     	}
     	
     	{
     		autoOpenByScreen = new PreferenceAdapterModel();
     		autoOpenByScreen.setPreferenceViewType((byte) 2);
     		autoOpenByScreen.setKey("key_bluetooth_auto_open_by_screen");
     		autoOpenByScreen.setShowLine(true);
     		mDataList.add(autoOpenByScreen);
     	}
     	
     	{
     		autoOpenByCharge = new PreferenceAdapterModel();
     		autoOpenByCharge.setPreferenceViewType((byte) 2);
     		autoOpenByCharge.setKey("key_bluetooth_auto_open_by_charge");
     		autoOpenByCharge.setShowLine(true);
     		mDataList.add(autoOpenByCharge);
     	}
     
     	
		getListView().setPadding(0, 0, 0, 0);
		
		
		managerHeader.setTitle(mContext.getString(R.string.battery_save_bluetooth_manager));
		managerHeader.setSummary(mContext.getString(R.string.battery_save_bluetooth_mgr_summary));
		
		outerCloseSwitch.setTitle(mContext.getString(R.string.bluetooth_outer_close));
		outerCloseSwitch.setSummary(mContext.getString(R.string.bluetooth_outer_close_summary));
		
		autoCloseHeader.setTitle(mContext.getString(R.string.bluetooth_auto_close));
		autoCloseSwitch.setTitle(mContext.getString(R.string.bluetooth_auto_close));
		
		checkFrequencyPref.setTitle(mContext.getString(R.string.bluetooth_check_frequency));
		checkFrequencyPref.setSummary(mContext.getString(R.string.bluetooth_check_frequency_summary));
		


		autoCloseSettingPref.setTitle(mContext.getString(R.string.bluetooth_auto_close_setting));
		autoCloseSettingPref.setSummary(mContext.getString(R.string.bluetooth_auto_close_setting_summary));
	
		autoOpenHeader.setTitle(mContext.getString(R.string.bluetooth_auto_open_title));
		autoOpenByScreen.setTitle(mContext.getString(R.string.bluetooth_auto_open_by_screen));
		autoOpenByScreen.setSummary(mContext.getString(R.string.bluetooth_auto_open_by_screen_summary));
		autoOpenByCharge.setTitle(mContext.getString(R.string.bluetooth_auto_open_by_charge));
		autoOpenByCharge.setSummary(mContext.getString(R.string.bluetooth_auto_open_by_charge_summary));
		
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

	
	/**
	 * Builds the summary from the stored flag, not from the row, by appending the open or close
	 * word to the state prefix.
	 */
	private void updateAutoCloseSummary()
	{
		
		String summary = mContext.getString(R.string.bluetooth_auto_close_state);
		
		if( settings.isBluetoothAutoClose() )
		{
			summary += mContext.getString(R.string.open);
		}
		else 
		{
			summary += mContext.getString(R.string.close);
		}
		
		autoCloseSwitch.setSummary(summary);
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		if (((BasePreferenceView) view).isEnabled())
		{
			String key = mDataList.get(position).getKey();
			if(key == null){
				return;
			}
			
			boolean needRefresh = true;
			
			if( key.equals("key_bluetooth_auto_close") )
			{
				// The store flag, the row check and the two enabled flags are each negated on
				// their own, so they stay in step only because onResume set them from the same
				// stored value. Example: stored false gives an unchecked switch with disabled
				// dependents; after a tap everything is on and the helper starts if it is not
				// running.
				settings.setBluetoothAutoClose(!settings.isBluetoothAutoClose());
				autoCloseSwitch.setChecked(!autoCloseSwitch.isChecked());
				checkFrequencyPref.setEnabled(!checkFrequencyPref.isEnabled());
				autoCloseSettingPref.setEnabled(!autoCloseSettingPref.isEnabled());
				updateAutoCloseSummary();
				// Uses the row's new checked state to decide whether to start or stop the helper.
				if( autoCloseSwitch.isChecked() )
				{
					if( !BluetoothAutoCloseHelper.getInstance(mContext).isRunning() )
					{
						BluetoothAutoCloseHelper.getInstance(mContext).start();
					}
				}
				else
				{
					BluetoothAutoCloseHelper.getInstance(mContext).stop();
				}
			}
			
			else if( key.equals("key_bluetooth_check_frequency") )
			{
				final String[] timeStrings = mContext.getResources().getStringArray(R.array.entries_bluetooth_check_time);
				final String[] intValues =mContext.getResources().getStringArray(R.array.values_bluetooth_check_time);
				
				// Stored frequencies are in milliseconds. 300000 maps to index 0, 600000 to 2,
				// 900000 to 3 and 1800000 to 4; any other value keeps index 1.
				int selIndex = 1;
				
				int frequency = settings.getBluetoothCheckFrequency();
				switch (frequency)
				{
				case 5 * 60 * 1000:
					selIndex = 0;
					break;
				case 10 * 60 * 1000:
					selIndex = 2;
					break;
				case 15 * 60 * 1000:
					selIndex = 3;
					break;
				case 30 * 60 * 1000:
					selIndex = 4;
					break;	
				}
				
				// The dialog gets display entries and matching value strings;
				// BlueToothSelectListener gets this view and the values. Nothing has changed yet,
				// so no refresh is needed.
				DialogFactory.showChoiceDialog(mContext, selIndex, timeStrings, intValues, 
						mContext.getString(R.string.bluetooth_check_frequency), 
						new BlueToothSelectListener(this,intValues));
				
				needRefresh = false;
			}
			
			else if( key.equals("key_bluetooth_auto_close_setting") )
			{
				final String[] turnOffOptions = mContext.getResources().getStringArray(R.array.entries_bluetooth_setting);
				// Stored settings 1, 2 and 3 map to indices 0, 1 and 2, and any other value maps
				// to 2; every switch branch overwrites the initial index.
				final String[] turnOffOptionsValues =new String[]{"0","1","2"};
				int selIndex = 1;
				
				int setting = settings.getBluetoothAutoCloseSetting();
				switch (setting)
				{
				case 1:
					selIndex = 0;
					break;
				case 2:
					selIndex = 1;
					break;
				case 3:
					selIndex = 2;
					break;
				default:
					selIndex = 2;
					break;
				}
				DialogFactory.showChoiceDialog(mContext, selIndex, turnOffOptions, turnOffOptionsValues, 
						mContext.getString(R.string.bluetooth_auto_close_setting), 
						new BlueToothModeSelectListener(this));
				
				needRefresh = false;
			}			
			
			else if( key.equals("key_bluetooth_auto_open_by_screen") )
			{
				// The same paired flip as auto close: the store and the row are negated separately
				// and rely on onResume having synced them.
				settings.setBluetoothAutoOpenByScreen(!settings.isBluetoothAutoOpenByScreen());
				autoOpenByScreen.setChecked(!autoOpenByScreen.isChecked());
			}
			
			else if( key.equals("key_bluetooth_auto_open_by_charge") )
			{
				settings.setBluetoothAutoOpenByCharge(!settings.isBluetoothAutoOpenByCharge());
				autoOpenByCharge.setChecked(!autoOpenByCharge.isChecked());
			}
			
			else
			{
				// Unmatched keys, including the outer-close row, skip the adapter refresh.
				needRefresh = false;
			}
			
			if( needRefresh )
				getAdapter().notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Restores the row flags from storage; the dependent rows follow the auto-close switch's
		// checked state set just above.
		autoCloseSwitch.setChecked(settings.isBluetoothAutoClose());
		updateAutoCloseSummary();
		checkFrequencyPref.setEnabled(autoCloseSwitch.isChecked());
		autoCloseSettingPref.setEnabled(autoCloseSwitch.isChecked());
		autoOpenByScreen.setChecked(settings.isBluetoothAutoOpenByScreen());
		autoOpenByCharge.setChecked(settings.isBluetoothAutoOpenByCharge());
		
	}

	/**
	 * Left empty, so checkbox clicks reported by the adapter change nothing on this screen.
	 */
	@Override
	public void onCheckBoxClick(BasePreferenceView preference) {

	}
}
