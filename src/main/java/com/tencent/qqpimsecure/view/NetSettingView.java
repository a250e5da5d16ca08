/*
 * Presents a list of network toggles (Wi-Fi, mobile data, a WAP/NET access-point switch) and a row
 * that opens the system wireless settings. initView builds the row models, and updatePreferences
 * fills them from live Wi-Fi, mobile-data and APN state. onItemClick and onListPreferenceChange
 * apply user changes through WifiManager and NetSetManager, and update a row only after the system
 * call reports success. While the view is resumed, a receiver built with this view listens for
 * Wi-Fi and connectivity broadcasts. initView must run before onResume, because updatePreferences
 * reads fields that initView sets.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.PreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetSetManager;

import unnamed.NetSettingObserver;
import unnamed.NetSettingReceiver;
import unnamed.NetworkUtil;
import unnamed.ProductConfig;
import unnamed.PrimaryPreferenceAdapter;
import unnamed.SecondaryPreferenceAdapter;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.StatReporter;
import unnamed.ToastUtil;

/**
 * Rows are backed by mDataList; only rows with a non-null key react to taps, matched by key string
 * in onItemClick and onListPreferenceChange.
 */
public class NetSettingView extends BaseListView<PreferenceAdapterModel>
        implements BaseUIPrefenrenceActivity.OnTabResumeListener, ListPreferenceView.OnListPreferenceChangeListener {
    private String wifiStateAction = WifiManager.WIFI_STATE_CHANGED_ACTION;
    private String wifiStateChangeAction = WifiManager.NETWORK_STATE_CHANGED_ACTION;

    private String anyDataStateAction = "android.intent.action.ANY_DATA_STATE";
    private WifiManager wifiManager;
    private SettingStore mobileDataController;
    /**
     * Created once in the constructor and reused across every resume/pause cycle, so the same
     * instance is passed to both registerReceiver and unregisterReceiver.
     */
    private final BroadcastReceiver statusReceiver;
    private NetSetManager netSetManager;
    /**
     * List position of the WAP/NET row, captured when its chooser is opened;
     * onListPreferenceChange uses it to find the model to update.
     */
    private int selectedPosition;
    /**
     * Item index the WAP/NET row showed before the chooser opened; onListPreferenceChange restores
     * it when switching the access point fails.
     */
    private int lastSelectIndex;
    /**
     * Tracks whether statusReceiver is registered, so onResume never registers it twice and
     * onPause never unregisters a receiver Android does not hold, which would throw
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;

    private PreferenceAdapterModel wifiPref;
    private PreferenceAdapterModel mobileDataPref;
    private PreferenceAdapterModel wapNetPref;
    private PreferenceAdapterModel moreNetPref;
    public String connectivityChangeAction = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * The receiver is given a reference to this view; wifiManager and mobileDataController are
     * left for initView to set.
     */
    public NetSettingView(Context context) {
        super(context);
        statusReceiver = new NetSettingReceiver(this);
        new NetSettingObserver(this);

        if (null == netSetManager)
            netSetManager = ((NetSetManager) ManagerCreator.getManager(NetSetManager.class));
    }

    /**
     * Rebuilds titles, summaries and check states from current system state without notifying the
     * adapter; the static notifyDataChanged helper does that separately.
     */
    private void updatePreferences() {
        boolean open = wifiManager.isWifiEnabled();
        wifiPref.setTitle(mContext.getString(R.string.wifi));
        wifiPref.setSummary(open ? getResources().getString(R.string.open) : getResources().getString(R.string.close));
        wifiPref.setShowLine(true);
        wifiPref.setChecked(open);

        // Repeats the tab-mode test from initView, because mobileDataPref and wapNetPref are only
        // created outside NETWORK mode and stay null inside it.
        boolean isNetworkMode = ProductConfig.getInstance().getTabMode() == ProductConfig.TabMode.NETWORK ? true : false;
        if (!isNetworkMode) {
            boolean value = netSetManager.getMobileDataEnabled();
            mobileDataPref.setTitle(value ? mContext.getString(R.string.mobile_net_connect) : mContext.getString(R.string.mobile_net_disconnect));
            mobileDataPref.setSummary(getResources().getString(R.string.gprs_edge_wcdma_status));
            mobileDataPref.setShowLine(true);
            mobileDataPref.setEnabled(true);
            // The check mark follows the stored user choice rather than the live mobile-data
            // state, and the next line pushes that stored choice back to the system, so each
            // refresh re-applies it.
            boolean isMobileNetDataService = mobileDataController.isMobileNetDataService();
            mobileDataPref.setChecked(isMobileNetDataService);
            netSetManager.setMobileDataEnabledFromReflect(isMobileNetDataService);
            // Any type other than "net" is treated as WAP: for example "net" gives item 0 and the
            // NET summary, and any other string gives item 1 and the WAP summary.
            String type = netSetManager.WapOrNet();
            if (type.equals("net"))
                wapNetPref.setSelectItemIndex(0);
            else
                wapNetPref.setSelectItemIndex(1);
            wapNetPref.setTitle(mContext.getString(R.string.wap_net_switch));
            wapNetPref.setSummary(type.equals("net") ? mContext.getString(R.string.switch_net_point_net)
                    : mContext.getString(R.string.switch_net_point_wap));
            wapNetPref.setEntries(mContext.getResources().getStringArray(R.array.entry_apn_type));
            wapNetPref.setEntryValues(mContext.getResources().getStringArray(R.array.entryvalues_apn_type));
            wapNetPref.setShowLine(true);
        }

        moreNetPref.setTitle(mContext.getString(R.string.more_net_set));
        moreNetPref.setSummary(getResources().getString(R.string.go_to_system_set));
        moreNetPref.setShowLine(true);

        getInfoBarView().setCommonText(R.string.add_net_short_cuts);
    }

    /**
     * Static entry point that lets a class holding this view redraw the list through its adapter.
     */
    public static void notifyDataChanged(NetSettingView netSettingView) {
        netSettingView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Static entry point that lets a class holding this view re-run the private updatePreferences.
     */
    public static void refreshPreferences(NetSettingView netSettingView) {
        netSettingView.updatePreferences();
    }

    public static Dialog getDialog(NetSettingView netSettingView) {
        return null;
    }

    @Override
    public BaseAdapter createAdapter() {
        // Build.VERSION.SDK is a string, so it is parsed before being compared with API level 9
        // (GINGERBREAD); API 9 or later gets SecondaryPreferenceAdapter, earlier releases
        // PrimaryPreferenceAdapter.
        return Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.GINGERBREAD ? new SecondaryPreferenceAdapter(mContext, mDataList,
                this) : new PrimaryPreferenceAdapter(mContext, mDataList, this);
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
     * Sets wifiManager and mobileDataController, which updatePreferences reads, and adds the row
     * models in display order.
     */
    @Override
    public void initView() {
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mobileDataController = ServiceFacade.getSettings();

        wifiPref = new PreferenceAdapterModel();
        wifiPref.setPreferenceViewType((byte) 2);
        wifiPref.setKey("key_wifi");
        mDataList.add(wifiPref);
        boolean isNetworkMode = ProductConfig.getInstance().getTabMode() == ProductConfig.TabMode.NETWORK ? true : false;
        if (!isNetworkMode) {
            mobileDataPref = new PreferenceAdapterModel();
            mobileDataPref.setPreferenceViewType((byte) 2);
            mobileDataPref.setKey("key_mobile_network_settings_service");
            // The mobile-data and WAP/NET models are created whenever the tab mode is not NETWORK,
            // but they are added to the list only below API 9. For example, on API 8 the rows are
            // Wi-Fi (0), mobile data (1), WAP/NET (2) and more settings (3); on API 10 only Wi-Fi
            // (0) and more settings (1) appear.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.GINGERBREAD)
                mDataList.add(mobileDataPref);
            wapNetPref = new PreferenceAdapterModel();
            wapNetPref.setPreferenceViewType((byte) 3);
            wapNetPref.setKey("key_wap_net");
            if (Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.GINGERBREAD)
                mDataList.add(wapNetPref);
        }
        moreNetPref = new PreferenceAdapterModel();
        moreNetPref.setPreferenceViewType((byte) 1);
        moreNetPref.setKey("key_more_net_set");
        mDataList.add(moreNetPref);

        super.initView();
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void loadDataList() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    /**
     * Dispatches a tap by the row's key. Taps do nothing on views that are not PreferenceView, on
     * positions past the end of mDataList, on rows without a key and on disabled rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("position:", position + "");
        if (view instanceof PreferenceView) {
            if (position <= mDataList.size() - 1) {
                String key = mDataList.get(position).getKey();
                if ((key != null) && (((PreferenceView) view).isEnabled())) {
                    if (key.equals("key_wifi")) {
                        boolean isCheck = mDataList.get(position).isChecked();
                        // When setWifiEnabled returns false, the model keeps its old check state
                        // and only a failure toast is shown. Example: a checked row calls
                        // setWifiEnabled(false) and, on success, becomes unchecked with the
                        // "close" summary.
                        if (wifiManager.setWifiEnabled(!isCheck)) {// 设置成功，则更新状态
                            mDataList.get(position).setChecked(!isCheck ? true : false);
                            int resId = isCheck ? R.string.close : R.string.open;
                            ((CheckBoxPreferenceView) view).doClickEvent(-1, resId);
                            ((CheckBoxPreferenceView) view).setEnabled(true);
                            ToastUtil.showLongText(mContext,
                                    isCheck ? mContext.getString(R.string.wifi_close_tips) : mContext.getString(R.string.wifi_open_tips));
                        } else {
                            ToastUtil.showLongText(mContext, mContext.getString(R.string.set_fail_tips));
                        }
                    } else if (key.equals("key_mobile_network_settings_service")) {
                        boolean isCheck = mDataList.get(position).isChecked();
                        // Requests the opposite of the current check state; the stored preference
                        // and the row change only when the manager reports success.
                        boolean result = isCheck ? netSetManager.setMobileDataEnabledFromReflect(false)
                                : netSetManager.setMobileDataEnabledFromReflect(true);
                        if (result) {
                            mobileDataController.setMobileNetDataService(!isCheck);
                            mDataList.get(position).setChecked(!isCheck ? true : false);
                            ((CheckBoxPreferenceView) view).doClickEvent(-1, R.string.gprs_edge_wcdma_status);
                            ((CheckBoxPreferenceView) view).setEnabled(true);
                            // Sends a custom broadcast after the stored mobile-data preference has
                            // been updated.
                            Intent intent = new Intent("com.netset.action.mybroadcast");
                            mContext.sendBroadcast(intent);
                            ToastUtil.showLongText(mContext,
                                    isCheck ? mContext.getString(R.string.mobile_connect_close_tips) : mContext
                                            .getString(R.string.mobile_connect_open_tips));
                        } else {
                            ToastUtil.showLongText(mContext, mContext.getString(R.string.set_fail_tips));
                        }
                    } else if (key.equals("key_wap_net")) {
                        // Without an APN state the chooser is not opened, so the connection type
                        // cannot be changed.
                        if (!netSetManager.getApnState()) {// 没有Apn状态就不让用户修改网络连接类型
                            ToastUtil.showLongText(mContext, mContext.getString(R.string.switch_before_apn));
                        } else {
                            // Both values are saved before doClickEvent opens the chooser, because
                            // onListPreferenceChange relies on them for the update or the
                            // rollback.
                            selectedPosition = position;
                            lastSelectIndex = mDataList.get(position).getSelectItemIndex();
                            ((ListPreferenceView) view).doClickEvent();
                        }
                    } else if (key.equals("key_more_net_set")) {
                        // Opens the system wireless settings screen with an implicit intent;
                        // startActivity throws ActivityNotFoundException if no activity handles
                        // it.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.WIRELESS_SETTINGS");
                        intent.addCategory("android.intent.category.DEFAULT");
                        mContext.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Applies the choice from the WAP/NET chooser: index 0 calls setNet and any other index calls
     * setWap. On success the model and the row show the new choice; on failure both revert to the
     * lastSelectIndex saved by onItemClick. A toast is shown either way.
     */
    @Override
    public boolean onListPreferenceChange(ListPreferenceView prefrenceView, Object curlValue) {
        Log.e("lastListSelectIndex:", lastSelectIndex + "");
        int index = ((Integer) curlValue).intValue();
        if (prefrenceView.getKey().toString().equals("key_wap_net")) {
            String information;
            if (index == 0 ? netSetManager.setNet() : netSetManager.setWap()) {
                mDataList.get(selectedPosition).setSelectItemIndex(index);
                String currSummary = index == 0 ? mContext.getString(R.string.switch_net_point_net) : mContext.getString(R.string.switch_net_point_wap);
                prefrenceView.doClickEvent(mContext.getString(R.string.wap_net_switch), currSummary);
                information = index == 0 ? mContext.getString(R.string.apn_switch_net_tips) : mContext
                        .getString(R.string.apn_switch_wap_tips);
            } else {
                // Example: the row showed NET (0), the user picks WAP (1) and setWap fails, so the
                // model and the view are set back to 0 with the NET summary.
                mDataList.get(selectedPosition).setSelectItemIndex(lastSelectIndex);
                ((ListPreferenceView) prefrenceView).setItemSelectIndex(lastSelectIndex);
                String currSummary = lastSelectIndex == 0 ? mContext.getString(R.string.switch_net_point_net)
                        : mContext.getString(R.string.switch_net_point_wap);
                prefrenceView.doClickEvent(mContext.getString(R.string.wap_net_switch), currSummary);
                information = mContext.getString(R.string.set_fail_tips);
            }
            ToastUtil.showLongText(mContext, information);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menu) {
        menu.getId();
        HelpActivity.onHelpMenuSelected(menu, (Activity) mContext);
        return true;
    }

    /**
     * Unregisters only when onResume registered the receiver, keeping registration paired with the
     * resumed state.
     */
    @Override
    public void onPause() {
        if (receiverRegistered) {
            mContext.unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared first so that repeated preparation leaves a single help item.
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return false;
    }

    /**
     * Refreshes the rows from current system state each time the view comes back, then listens for
     * Wi-Fi state, network state, connectivity and data-state broadcasts until onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePreferences();

        if (!receiverRegistered) {
            IntentFilter statusFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
            statusFilter.addAction(wifiStateAction);
            statusFilter.addAction(wifiStateChangeAction);
            statusFilter.addAction(connectivityChangeAction);
            statusFilter.addAction(anyDataStateAction);
            mContext.registerReceiver(statusReceiver, statusFilter);
            receiverRegistered = true;
        }
        StatReporter.getInstance().report(26);
    }

    @Override
    public void onTabResume() {
    }

    @Override
    public void onTitleButtonClick(View view) {
    }

    @Override
    public void refreshListData() {
    }
}
