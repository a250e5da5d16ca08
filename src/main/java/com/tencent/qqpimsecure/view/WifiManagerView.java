/*
 * Builds a settings list for automatic Wi-Fi switching. A fixed sequence of row models is created
 * once in initView, synced from the persisted store in onResume, and changed through onItemClick.
 * The store from ManagerProvider holds the persisted values, and each row model only mirrors them
 * for display. Toggle rows flip both the stored flag and the row's checked state, and enable or
 * disable the setting row paired with them. Setting rows open a single-choice dialog whose
 * listener is given this view, and the static helpers let such listeners reach the store and
 * rebuild the "current setting" summaries.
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
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.ui.adapter.BatteryManagerAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;
import com.tencent.qqpimsecure.uilib.view.preference.BasePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;

import unnamed.DialogFactory;
import unnamed.IntervalItemClickListener;
import unnamed.ManagerProvider;
import unnamed.BatteryManagerDao;
import unnamed.SizeFormatter;
import unnamed.WifiCountListener;
import unnamed.WifiIntervalListener;
import unnamed.WifiValueListener;

/**
 * Wifi管理界面
 * @see com.tencent.qqpimsecure.uilib.view.BaseListView
 */
public class WifiManagerView extends BaseListView<PreferenceAdapterModel> implements CheckBoxPreferenceView.OnCheckBoxClickListener{
    /**
     * Persisted settings store, read for every checkbox and summary and written on every toggle;
     * initView never touches it, so it only has to be ready by onResume and the first click.
     */
    private BatteryManagerDao manager = null;
    
    // 顶部描述
    private PreferenceAdapterModel headerModel;

    /**
     * Has a key but no matching branch in onItemClick, so tapping this row changes nothing in this
     * view.
     */
    private PreferenceAdapterModel outerCloseModel;

    // 自动关闭
    private PreferenceAdapterModel autoCloseTitleModel;
    /**
     * Each close toggle is paired with the setting field after it: the toggle's checked state
     * decides whether that setting row is enabled.
     */
    private PreferenceAdapterModel linkOutOfTimeModel;
    /**
     * Its summary shows the stored timeout and is rebuilt by applyLinkOutOfTimeSummary.
     */
    private PreferenceAdapterModel linkOutOfTimeSettingModel;
    private PreferenceAdapterModel lowSignalModel;
    /**
     * Its summary is the stored signal threshold with a percent sign appended.
     */
    private PreferenceAdapterModel lowSignalSettingModel;
    private PreferenceAdapterModel closeByScreenModel;
    private PreferenceAdapterModel closeByScreenSettingModel;

    // 自动开启
    private PreferenceAdapterModel autoOpenTitleModel;
    /**
     * The open toggles have no paired setting row, so a click only flips a flag.
     */
    private PreferenceAdapterModel openByScreenModel;
    private PreferenceAdapterModel openByChargeModel;

    public WifiManagerView(Context context) {
        super(context);

        // Fetched once per view instance and reused by every later read and write.
        manager = ManagerProvider.getCacheStore();
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter is handed mDataList itself, so rows added in initView and flags changed
        // later appear once notifyDataSetChanged runs; the view is also passed in, and it
        // implements OnCheckBoxClickListener, whose callback below is empty.
        return new BatteryManagerAdapter(mContext, mDataList, this);
    }

    @Override
    public int getAddItemButtonType() {
        // Zero is returned as the add-button type; onAddItemClicked is empty in any case.
        return 0;
    }

    @Override
    public View getHeaderView() {
        // No separate header view: the description header is an ordinary row model at the top of
        // mDataList.
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void initView() {
        // The order in which rows are added is the list order, and onItemClick looks rows up by
        // position, so each row must be added exactly once here.
        super.initView();
        
        // 头模型
        headerModel = new PreferenceAdapterModel();
        // View type 5 is used for the header and both section title rows, and none of them is
        // given a key, so onItemClick does nothing for them.
        headerModel.setPreferenceViewType((byte) 5);
        mDataList.add(headerModel);

        outerCloseModel = new PreferenceAdapterModel();
        
        outerCloseModel.setPreferenceViewType((byte) 1);
        outerCloseModel.setKey("key_wifi_outer_close");
        outerCloseModel.setShowLine(true);
        mDataList.add(outerCloseModel);
        
        // 自动关闭
        autoCloseTitleModel = new PreferenceAdapterModel();
        autoCloseTitleModel.setPreferenceViewType((byte) 5);
        mDataList.add(autoCloseTitleModel);
        linkOutOfTimeModel = new PreferenceAdapterModel();
        // Type 2 marks the rows that onItemClick handles as on/off toggles; type 1 marks the
        // setting rows and the outer-close row.
        linkOutOfTimeModel.setPreferenceViewType((byte) 2);
        linkOutOfTimeModel.setKey("key_wifi_link_out_of_time");
        // Only this toggle sets a checkbox type explicitly.
        linkOutOfTimeModel.setCheckBoxType(0);
        linkOutOfTimeModel.setShowLine(true);
        mDataList.add(linkOutOfTimeModel);
        linkOutOfTimeSettingModel = new PreferenceAdapterModel();
        linkOutOfTimeSettingModel.setPreferenceViewType((byte) 1);
        linkOutOfTimeSettingModel.setKey("key_wifi_link_out_of_time_setting");
        linkOutOfTimeSettingModel.setShowLine(true);
        mDataList.add(linkOutOfTimeSettingModel);
        lowSignalModel = new PreferenceAdapterModel();
        lowSignalModel.setPreferenceViewType((byte) 2);
        lowSignalModel.setKey("key_wifi_low_signal");
        lowSignalModel.setShowLine(true);
        mDataList.add(lowSignalModel);
        lowSignalSettingModel = new PreferenceAdapterModel();
        lowSignalSettingModel.setPreferenceViewType((byte) 1);
        lowSignalSettingModel.setKey("key_wifi_low_signal_setting");
        lowSignalSettingModel.setShowLine(true);
        mDataList.add(lowSignalSettingModel);
        closeByScreenModel = new PreferenceAdapterModel();
        closeByScreenModel.setPreferenceViewType((byte) 2);
        closeByScreenModel.setKey("key_wifi_close_by_screen");
        closeByScreenModel.setShowLine(true);
        mDataList.add(closeByScreenModel);
        closeByScreenSettingModel = new PreferenceAdapterModel();
        closeByScreenSettingModel.setPreferenceViewType((byte) 1);
        closeByScreenSettingModel.setKey("key_wifi_close_by_screen_setting");
        // Unlike the rows above it, this last close row sets no show-line flag.
        mDataList.add(closeByScreenSettingModel);

        // 自动开启
        autoOpenTitleModel = new PreferenceAdapterModel();
        autoOpenTitleModel.setPreferenceViewType((byte) 5);
        mDataList.add(autoOpenTitleModel);
        openByScreenModel = new PreferenceAdapterModel();
        openByScreenModel.setPreferenceViewType((byte) 2);
        openByScreenModel.setKey("key_wifi_open_by_screen");
        openByScreenModel.setShowLine(true);
        mDataList.add(openByScreenModel);
        openByChargeModel = new PreferenceAdapterModel();
        openByChargeModel.setPreferenceViewType((byte) 2);
        openByChargeModel.setKey("key_wifi_open_by_charge");
        openByChargeModel.setShowLine(true);
        mDataList.add(openByChargeModel);
        
        // 去掉列表内边距
        getListView().setPadding(0, 0, 0, 0);
        
        // 装数据
        headerModel.setTitle(mContext.getString(R.string.battery_save_wifi_manager));
        // Titles and summaries are filled only after every model is in the list; the setting rows'
        // summaries are left to onResume because they depend on stored values.
        headerModel.setSummary(mContext.getString(R.string.battery_save_wifi_mgr_summary));
        outerCloseModel.setTitle(mContext.getString(R.string.battery_wifi_outer_close));
        outerCloseModel.setSummary(mContext.getString(R.string.battery_wifi_outer_close_summary));
        autoCloseTitleModel.setTitle(mContext.getString(R.string.wifi_auto_close_title));
        linkOutOfTimeModel.setTitle(mContext.getString(R.string.wifi_out_of_time));
        linkOutOfTimeModel.setSummary(mContext.getString(R.string.wifi_out_of_time_summary));
        linkOutOfTimeSettingModel.setTitle(mContext.getString(R.string.wifi_time_setting));
        lowSignalModel.setTitle(mContext.getString(R.string.wifi_low_signal));
        lowSignalModel.setSummary(mContext.getString(R.string.wifi_low_signal_summary));
        lowSignalSettingModel.setTitle(mContext.getString(R.string.wifi_low_signal_setting));
        closeByScreenModel.setTitle(mContext.getString(R.string.wifi_close_by_screen));
        closeByScreenModel.setSummary(mContext.getString(R.string.wifi_close_by_screen_summary));
        closeByScreenSettingModel.setTitle(mContext.getString(R.string.wifi_close_by_screen_setting));
        autoOpenTitleModel.setTitle(mContext.getString(R.string.wifi_auto_open));
        openByScreenModel.setTitle(mContext.getString(R.string.wifi_open_by_screen));
        openByScreenModel.setSummary(mContext.getString(R.string.wifi_open_by_screen_summary));
        openByChargeModel.setTitle(mContext.getString(R.string.wifi_open_by_charge));
        openByChargeModel.setSummary(mContext.getString(R.string.wifi_open_by_charge_summary));
    }
    
    // 以下静态方法供设置对话框的监听器回调使用
    public static BatteryManagerDao getManager(WifiManagerView wifiManagerView) {
        // Gives listeners that hold this view access to the private store.
        return wifiManagerView.manager;
    }

    public static void updateLinkOutOfTimeSummary(WifiManagerView wifiManagerView) {
        // Each update helper only changes a model's summary; none of them notifies the adapter.
        wifiManagerView.applyLinkOutOfTimeSummary();
    }

    public static void updateLowSignalSummary(WifiManagerView wifiManagerView) {
        wifiManagerView.applyLowSignalSummary();
    }

    public static void updateCloseByScreenSummary(WifiManagerView wifiManagerView) {
        wifiManagerView.applyCloseByScreenSummary();
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuModel) {
        // No options menu actions; returning false leaves the selection unhandled.
        return false;
    }

    @Override
    public void onAddItemClicked() {
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void loadDataList() {
    }

    @Override
    public void refreshListData() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
    
    private void applyLinkOutOfTimeSummary() {
        // The summary is the "setting now" prefix followed by whatever
        // SizeFormatter.formatDuration makes of the stored close time, for example 30000.
        String content = mContext.getString(R.string.battery_save_settingnow) 
                + SizeFormatter.formatDuration(manager.getWifiAutoCloseTime(), mContext);
        linkOutOfTimeSettingModel.setSummary(content);
    }
    
    private void applyLowSignalSummary() {
        // Plain integer concatenation: a stored 30 gives the prefix followed by "30%".
        String content = mContext.getString(R.string.battery_save_settingnow) 
                + manager.getWifiAutoCloseSignal() + "%";
        lowSignalSettingModel.setSummary(content);
    }
    
    private void applyCloseByScreenSummary() {
        // Same pattern as the timeout summary, but it uses the stored screen-off close time.
        String content = mContext.getString(R.string.battery_save_settingnow) 
                + SizeFormatter.formatDuration(manager.getWifiAutoCloseByScreenSetting(), mContext);
        closeByScreenSettingModel.setSummary(content);
    }

    @Override
    public void onResume() {
        // Every toggle and its setting row are reset from the store on each resume, so values
        // changed while the view was away are picked up.
        super.onResume();
        
        // A setting row is enabled exactly when its toggle is on, and onItemClick later inverts
        // both together.
        if (manager.isWifiAutoCloseByTime()) {
            linkOutOfTimeModel.setChecked(true);
            linkOutOfTimeSettingModel.setEnabled(true);
        } else {
            linkOutOfTimeModel.setChecked(false);
            linkOutOfTimeSettingModel.setEnabled(false);
        }
        
        if (manager.isWifiAutoCloseBySignal()) {
            lowSignalModel.setChecked(true);
            lowSignalSettingModel.setEnabled(true);
        } else {
            lowSignalModel.setChecked(false);
            lowSignalSettingModel.setEnabled(false);
        }
        
        if (manager.isWifiAutoCloseByScreen()) {
            closeByScreenModel.setChecked(true);
            closeByScreenSettingModel.setEnabled(true);
        } else {
            closeByScreenModel.setChecked(false);
            closeByScreenSettingModel.setEnabled(false);
        }
        
        // The open toggles have no dependent row, so only their checked state is set.
        openByScreenModel.setChecked(manager.isWifiAutoOpenByScreen());
        openByChargeModel.setChecked(manager.isWifiAutoOpenByCharge());
        
        // Summaries are rebuilt last, from the current store values.
        applyLinkOutOfTimeSummary();
        applyLowSignalSummary();
        applyCloseByScreenSummary();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every row view is a BasePreferenceView; a click on a disabled row, such
        // as a setting row whose toggle is off, is ignored.
        if (((BasePreferenceView) view).isEnabled()) {
            // 此处要根据key来作各种动作
            String key = mDataList.get(position).getKey();
            
            // 切换开关后需要刷新列表
            boolean value = false;
            
            // Rows without a key fall through, and the outer-close key matches none of the
            // branches below.
            if (key != null) {
                if (key.equals("key_wifi_link_out_of_time")) {
                    // The store flag and the model are each inverted on their own, not copied from
                    // one another, so they stay equal only because onResume made them match first.
                    manager.setWifiAutoCloseByTime(!manager.isWifiAutoCloseByTime());
                    linkOutOfTimeModel.setChecked(!linkOutOfTimeModel.isChecked());
                    linkOutOfTimeSettingModel.setEnabled(!linkOutOfTimeSettingModel.isEnabled());
                    value = true;
                } else if (key.equals("key_wifi_link_out_of_time_setting")) {
                    int currValue = manager.getWifiAutoCloseTime();
                    
                    int index = 0;
                    // Maps the stored value to the preselected dialog index: for example, 60000
                    // gives index 2, and any value not listed leaves index 0, the first entry.
                    switch (currValue) {
                    case 15000 :
                        index = 0;
                        break;
                    case 30000 :
                        index = 1;
                        break;
                    case 60000 :
                        index = 2;
                        break;
                    case 120000 :
                        index = 3;
                        break;
                    case 600000 :
                        index = 4;
                        break;
                    default :break;
                    }
                    
                    // The listener is given this view, the same object the static helpers take.
                    WifiIntervalListener intervalListener = new WifiIntervalListener(this);
                    ArrayList<RadioButtonMode> modes = new ArrayList<RadioButtonMode>();
                    String[] intervalNames = mContext.getResources().getStringArray(R.array.entries_wifi_auto_close_time_preference);
                    String[] intervalValues = mContext.getResources().getStringArray(R.array.value_wifi_auto_close_time_preference);
                    // The names and values arrays are read in parallel by index, so the values
                    // array needs at least as many entries as names or an
                    // ArrayIndexOutOfBoundsException is thrown.
                    for (int i = 0; i < intervalNames.length; i++) {
                        RadioButtonMode mode = new RadioButtonMode();
                        mode.setRadioButtonName(intervalNames[i]);
                        mode.setRadioEventCode(intervalValues[i]);
                        modes.add(mode);
                    }
                    RadioButtonDialog dialog = new RadioButtonDialog(mContext);
                    dialog.setDataAdapter(modes, index);
                    dialog.setTitle(mContext.getString(R.string.battery_save_screen_time_setting));
                    // The click listener wraps the interval listener together with the dialog it
                    // belongs to.
                    dialog.setOnItemClickListener(new IntervalItemClickListener(intervalListener, dialog));
                    // value stays false in this branch, so opening the dialog does not refresh the
                    // list.
                    dialog.show();
                } else if (key.equals("key_wifi_low_signal")) {
                    manager.setWifiAutoCloseBySignal(!manager.isWifiAutoCloseBySignal());
                    lowSignalModel.setChecked(!lowSignalModel.isChecked());
                    lowSignalSettingModel.setEnabled(!lowSignalSettingModel.isEnabled());
                    value = true;
                } else if (key.equals("key_wifi_low_signal_setting")) {
                    int currValue = manager.getWifiAutoCloseSignal();
                    String[] percentNames = mContext.getResources().getStringArray(R.array.entries_wifi_auto_close_signal_preference);
                    String[] percentValues = mContext.getResources().getStringArray(R.array.value_wifi_auto_close_signal_preference);
                    int index = 0;
                    // For example, a stored 45 gives index 2; any other unlisted value gives 0.
                    switch (currValue) {
                    case 15 :
                        index = 0;
                        break;
                    case 30 :
                        index = 1;
                        break;
                    case 45 :
                        index = 2;
                        break;
                    default :break;
                    }
                    // Unlike the timeout branch, this dialog comes from DialogFactory, and the
                    // values array is also handed to the listener.
                    DialogFactory.showSelectDialog(mContext, index,
                              percentNames, percentValues,
                              mContext.getString(R.string.wifi_low_signal_setting),
                              new WifiValueListener(this, percentValues));
                } else if (key.equals("key_wifi_close_by_screen")) {
                    manager.setWifiAutoCloseByScreen(!manager.isWifiAutoCloseByScreen());
                    closeByScreenModel.setChecked(!closeByScreenModel.isChecked());
                    closeByScreenSettingModel.setEnabled(!closeByScreenSettingModel.isEnabled());
                    value = true;
                } else if(key.equals("key_wifi_close_by_screen_setting")) {
                    int currValue = manager.getWifiAutoCloseByScreenSetting();
                    String[] itemTimeNames = mContext.getResources().getStringArray(R.array.entries_wifi_auto_close_screen_time);
                    String[] itemTimeValues = mContext.getResources().getStringArray(R.array.value_wifi_auto_close_screen_time);
                    
                    int index = 0;
                    // For example, 5000 gives 0 and 600000 gives 4; this list starts at 5000,
                    // whereas the timeout list starts at 15000.
                    switch (currValue) {
                    case 5000 :
                        index = 0;
                        break;
                    case 30000 :
                        index = 1;
                        break;
                    case 60000 :
                        index = 2;
                        break;
                    case 120000 :
                        index = 3;
                        break;
                    case 600000 :
                        index = 4;
                        break;
                    default :break;
                    }
                    
                    DialogFactory.showSelectDialog(mContext, index,
                            itemTimeNames, itemTimeValues,
                            mContext.getString(R.string.wifi_close_by_screen_setting), 
                            new WifiCountListener(this, itemTimeValues));
                } else if (key.equals("key_wifi_open_by_screen")) {
                    // There is no dependent row, so only the flag and the checkbox are flipped.
                    manager.setWifiAutoOpenByScreen(!manager.isWifiAutoOpenByScreen());
                    openByScreenModel.setChecked(!openByScreenModel.isChecked());
                    value = true;
                } else if (key.equals("key_wifi_open_by_charge")) {
                    manager.setWifiAutoOpenByCharge(!manager.isWifiAutoOpenByCharge());
                    openByChargeModel.setChecked(!openByChargeModel.isChecked());
                    value = true;
                }
                
                // Only the toggle branches set value, so the adapter redraws after a toggle but
                // not after a dialog is opened.
                if (value) {
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Checkbox taps are not handled here; all state changes go through onItemClick.
     */
    @Override
    public void onCheckBoxClick(BasePreferenceView view) {
    }
}
