/*
 * Shows battery-saving options for wireless networking and keeps each option in a
 * BatteryManagerDao obtained from ServiceFacade. initView builds eight row models with fixed
 * titles and summaries. onResume copies the stored flags into those rows and refreshes the timeout
 * summary. onItemClick flips a stored flag together with its row, or opens a choice dialog for the
 * screen-off timeout. The static getSettings and updateSummary helpers give other classes access
 * to the private store and to the summary refresh.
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

import unnamed.BatteryManagerDao;
import unnamed.BatterySaveSelectListener;
import unnamed.CheckStore;
import unnamed.DialogFactory;
import unnamed.ServiceFacade;

/**
 * 功能：无线省电管理
 */
public class NetWorkBatterySaveView extends BaseListView<PreferenceAdapterModel>
        implements CheckBoxPreferenceView.OnCheckBoxClickListener {

    /**
     * Single settings store read and written by every method; it is fetched once in the
     * constructor.
     */
    private BatteryManagerDao batterySettings = null;
    private PreferenceAdapterModel batterySavePref;
    private PreferenceAdapterModel networkOuterClosePref;
    private PreferenceAdapterModel networkAutoClosePref;

    private PreferenceAdapterModel outerCloseByScreenPref;
    private PreferenceAdapterModel autoCloseByScreenSettingPref;

    private PreferenceAdapterModel autoOpenPref;
    private PreferenceAdapterModel autoOpenByScreenPref;

    private PreferenceAdapterModel autoOpenByChargePref;

    public NetWorkBatterySaveView(Context context) {
        super(context);
        batterySettings = ServiceFacade.getCacheStore();
    }

    /**
     * Static accessor that exposes the private store to other classes, such as code holding this
     * view.
     */
    public static BatteryManagerDao getSettings(NetWorkBatterySaveView netWorkBatterySaveView) {
        return netWorkBatterySaveView.batterySettings;
    }

    /**
     * Builds the summary as the "current setting" prefix followed by the stored timeout, formatted
     * by CheckStore.formatDuration.
     */
    private void refreshSummary() {
        String currSummary = mContext.getString(R.string.battery_save_settingnow);
        currSummary += CheckStore.formatDuration(batterySettings.getNetworkAutoCloseByScreenTime(), mContext);
        autoCloseByScreenSettingPref.setSummary(currSummary);
    }

    /**
     * Static entry point that lets a class holding this view re-run the private summary refresh.
     */
    public static void updateSummary(NetWorkBatterySaveView netWorkBatterySaveView) {
        netWorkBatterySaveView.refreshSummary();
    }

    @Override
    public BaseAdapter createAdapter() {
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

    /**
     * Rows of type 5 get no key, so onItemClick ignores taps on them; the order of the adds below
     * is the display order.
     */
    @Override
    public void initView() {
        super.initView();
        // initial list
        batterySavePref = new PreferenceAdapterModel();
        batterySavePref.setPreferenceViewType((byte) 5);
        mDataList.add(batterySavePref);

        networkOuterClosePref = new PreferenceAdapterModel();
        networkOuterClosePref.setPreferenceViewType((byte) 1);
        networkOuterClosePref.setKey("key_network_outer_close");
        mDataList.add(networkOuterClosePref);

        networkAutoClosePref = new PreferenceAdapterModel();
        networkAutoClosePref.setPreferenceViewType((byte) 5);
        mDataList.add(networkAutoClosePref);

        // This row's check state and the timeout row's enabled state are kept in step: onResume
        // sets them equal, and onItemClick flips both together.
        outerCloseByScreenPref = new PreferenceAdapterModel();
        outerCloseByScreenPref.setPreferenceViewType((byte) 2);
        outerCloseByScreenPref.setKey("key_network_outer_close_by_screen");
        outerCloseByScreenPref.setShowLine(true);
        mDataList.add(outerCloseByScreenPref);

        autoCloseByScreenSettingPref = new PreferenceAdapterModel();
        autoCloseByScreenSettingPref.setPreferenceViewType((byte) 1);
        autoCloseByScreenSettingPref.setKey("key_network_auto_close_by_screen_setting");
        mDataList.add(autoCloseByScreenSettingPref);

        autoOpenPref = new PreferenceAdapterModel();
        autoOpenPref.setPreferenceViewType((byte) 5);
        mDataList.add(autoOpenPref);

        autoOpenByScreenPref = new PreferenceAdapterModel();
        autoOpenByScreenPref.setPreferenceViewType((byte) 2);
        autoOpenByScreenPref.setKey("key_network_auto_open_by_screen");
        autoOpenByScreenPref.setShowLine(true);
        mDataList.add(autoOpenByScreenPref);

        autoOpenByChargePref = new PreferenceAdapterModel();
        autoOpenByChargePref.setPreferenceViewType((byte) 2);
        autoOpenByChargePref.setKey("key_network_auto_open_by_charge");
        autoOpenByChargePref.setShowLine(true);
        mDataList.add(autoOpenByChargePref);

        getListView().setPadding(0, 0, 0, 0);

        // initial contain
        batterySavePref.setTitle(mContext.getString(R.string.battery_save_network_manager));
        batterySavePref.setSummary(mContext.getString(R.string.battery_save_network_mgr_summary));

        networkOuterClosePref.setTitle(mContext.getString(R.string.network_outer_close));
        networkOuterClosePref.setSummary(mContext.getString(R.string.network_outer_close_summary));

        networkAutoClosePref.setTitle(mContext.getString(R.string.network_auto_close));

        outerCloseByScreenPref.setTitle(mContext.getString(R.string.network_auto_close_by_screen));
        outerCloseByScreenPref.setSummary(mContext.getString(R.string.network_auto_close_by_screen_summary));

        autoCloseByScreenSettingPref.setTitle(mContext.getString(R.string.network_auto_close_by_screen_setting));

        autoOpenPref.setTitle(mContext.getString(R.string.network_auto_open));

        autoOpenByScreenPref.setTitle(mContext.getString(R.string.network_auto_open_by_screen));
        autoOpenByScreenPref.setSummary(mContext.getString(R.string.network_auto_open_by_screen_summary));

        autoOpenByChargePref.setTitle(mContext.getString(R.string.network_auto_open_by_charge));
        autoOpenByChargePref.setSummary(mContext.getString(R.string.network_auto_open_by_charge_summary));
    }

    @Override
    public void loadDataList() {
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public void onCheckBoxClick(BasePreferenceView basePreferenceView) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Handles four keys: the screen-off close flag, the timeout row and the two auto-open flags.
     * Each toggle writes the negated stored value back to the store and then flips the row's check
     * state, so the store and the row stay matched.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (((BasePreferenceView) view).isEnabled()) {
            String key = mDataList.get(position).getKey();
            if (key != null) {
                boolean updatedList = false;
                if (key.equals("key_network_outer_close_by_screen")) {
                    batterySettings.setNetworkAutoCloseByScreen(!batterySettings.isNetworkAutoCloseByScreen());
                    outerCloseByScreenPref.setChecked(!outerCloseByScreenPref.isChecked());
                    // Relies on the timeout row being enabled exactly when the close-by-screen row
                    // is checked, as onResume sets it, so flipping both keeps them matched.
                    autoCloseByScreenSettingPref.setEnabled(!autoCloseByScreenSettingPref.isEnabled());
                    updatedList = true;
                } else if (key.equals("key_network_auto_close_by_screen_setting")) {
                    String[] labels = mContext.getResources().getStringArray(R.array.entries_wifi_auto_close_screen_time);
                    String[] values = mContext.getResources().getStringArray(R.array.value_wifi_auto_close_screen_time);

                    // Maps the stored timeout to the dialog's preselected item: 5000 gives 0,
                    // 60000 gives 2, 120000 gives 3 and 600000 gives 4, and any other value falls
                    // back to 1. Example: a stored 120000 preselects index 3.
                    int value = batterySettings.getNetworkAutoCloseByScreenTime();
                    int index = 1;
                    switch (value) {
                        case 5000:
                            index = 0;
                            break;
                        case 60000:
                            index = 2;
                            break;
                        case 120000:
                            index = 3;
                            break;
                        case 600000:
                            index = 4;
                            break;
                        default:
                    }
                    // The listener is given this view and the same value array that the dialog
                    // shows, so positions in the dialog line up with entries in values.
                    DialogFactory.showChoiceDialog(mContext, index, labels, values, mContext.getString(R.string.network_auto_close_by_screen_setting),
                            new BatterySaveSelectListener(this, values));
                } else if (key.equals("key_network_auto_open_by_screen")) {
                    batterySettings.setNetworkAutoOpenByScreen(!batterySettings.isNetworkAutoOpenByScreen());
                    autoOpenByScreenPref.setChecked(!autoOpenByScreenPref.isChecked());
                    updatedList =  true;
                } else if (key.equals("key_network_auto_open_by_charge")) {
                    batterySettings.setNetworkAutoOpenByCharge(!batterySettings.isNetworkAutoOpenByCharge());
                    autoOpenByChargePref.setChecked(!autoOpenByChargePref.isChecked());
                    updatedList = true;
                }

                // Only the toggle branches set updatedList, so opening the timeout dialog does not
                // redraw the list.
                if (updatedList)
                    getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel model) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Re-reads every stored flag on each resume so changes made elsewhere are shown. The timeout
     * row is enabled only while closing on screen-off is checked, and its summary is rebuilt from
     * the stored timeout.
     */
    @Override
    public void onResume() {
        super.onResume();
        outerCloseByScreenPref.setChecked(batterySettings.isNetworkAutoCloseByScreen());
        autoCloseByScreenSettingPref.setEnabled(outerCloseByScreenPref.isChecked());

        autoOpenByScreenPref.setChecked(batterySettings.isNetworkAutoOpenByScreen());
        autoOpenByChargePref.setChecked(batterySettings.isNetworkAutoOpenByCharge());

        refreshSummary();
    }

    @Override
    public void onTitleButtonClick(View view) {
    }

    @Override
    public void refreshListData() {
    }
}
