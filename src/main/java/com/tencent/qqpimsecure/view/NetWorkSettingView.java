/*
 * Builds and drives the traffic-monitoring settings list. Rows are PreferenceAdapterModel items
 * whose list positions depend on the product mode and on whether a monthly total is stored; their
 * values are read from NetworkDataManager and edited through row taps, dialogs and a closing-day
 * list preference. onResume rebuilds the rows with refreshPreferences(true), and each handled tap
 * writes the toggled value to the data manager and then re-reads values into the existing rows
 * with refreshPreferences(false). Dialog listeners outside the class reach its state through the
 * static accessors at the end. Pending total and used amounts they set are checked by
 * commitChanges on pause and destroy, which then notifies the NetworkManager. initView creates
 * both managers that every refresh, tap and commit reads.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import java.util.List;
import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIPrefenrenceActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.PreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;

import unnamed.CheckStore;
import unnamed.DataLimitConfirmListener;
import unnamed.MonthlyDataLimitListener;
import unnamed.NetWorkOperatorListener;
import unnamed.NetWorkSettingCancelListener;
import unnamed.NetWorkSettingDialogCloseListener;
import unnamed.NetWorkSettingDismissListener;
import unnamed.NetWorkSettingSwitchListener;
import unnamed.NetworkDataManager;
import unnamed.NetworkUtil;
import unnamed.OptimizeStats;
import unnamed.PreferenceListAdapter;
import unnamed.ProductConfig;
import unnamed.SmsSendListener;
import unnamed.TrafficAdjustManager;

/**
 * Implements the list-preference change callback, which receives the closing-day choice made in
 * the picker opened from onItemClick.
 */
public class NetWorkSettingView extends BaseListView<PreferenceAdapterModel> implements
        BaseUIPrefenrenceActivity.OnTabResumeListener, ListPreferenceView.OnListPreferenceChangeListener {
    /**
     * Upper bound for both refresh loops. The largest layout uses positions 0 to 8, so position 9
     * never matches any index.
     */
    private int itemCount = 10;
    private NetworkDataManager dataManager;
    private NetworkManager networkManager;
    /**
     * Row positions in mDataList, recomputed by refreshPreferences(true); -1 hides a row. These
     * starting values are replaced on the first rebuild.
     */
    private int switchIndex = 0;
    private int warningIndex = 1;
    private int runoutIndex = 2;
    private int windowIndex = 3;
    private int moveableIndex = 4;
    private int autoAdjustIndex = 5;
    private int usedIndex = 6;
    private int totalIndex = 7;
    private int closingDayIndex = 8;
    /**
     * Closing-day entries, built once on first need: values "1" to "31", and labels made from each
     * value plus a resource suffix.
     */
    private String dayLabels[];
    private String dayValues[];
    
    /**
     * Read once when the view is created. In special mode only the switch row and the closing-day
     * row are shown.
     */
    private boolean isSpecialMode = (ProductConfig.getInstance().getTabMode() == ProductConfig.TabMode.SPECIAL ? true 
            : false);
    public static boolean listenerActive = false;
    public static boolean refreshPending = false;
    public static boolean resultPending = false;
    public static boolean warningMonthWill = false;
    public static boolean warningMonthOut = false;
    
    /**
     * Pending monthly total and used amounts, set by dialog listeners through setTotalBytes and
     * setUsedBytes. -1 means nothing is pending, and commitChanges ignores values outside 0 to
     * just under 1024^4.
     */
    private long totalGprs = -1;
    private long usedGprs = -1;
    /**
     * Set whenever a setting is committed here and never cleared. After the first change, every
     * later commitChanges notifies the NetworkManager again.
     */
    private boolean dataChanged = false;

    public NetWorkSettingView(Context context) {
        super(context);
    }

    /**
     * Handles a row tap by its key. The model's checked state still holds the value from the last
     * refresh, so each toggle stores its negation; for example, a warning row showing checked
     * stores false. Taps on non-preference views, on rows without a key and on disabled rows are
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (view instanceof PreferenceView) {
            String key = mDataList.get(position).getKey();
            if (key == null) {
                return;
            }
            
            if (!((PreferenceView) view).isEnabled()) {
                return;
            }
    
            if (key.equals("network_switch")) { // 流量监控开关
                boolean isChecked = mDataList.get(position).isChecked();
                // The switch was off. Only the info bar text changes here; this method does not
                // write the service status itself.
                if (!isChecked) {
                    getActivity().getInfoBarView().setCommonText(R.string.network_check_open);

                } else {
                    // Turning monitoring off also closes an open floating traffic window outside
                    // special mode. It clears the stored flag and sends SecureService the same
                    // window action that the window row uses.
                    for (int j = 1; j < mDataList.size(); j++) {
                        if (j == windowIndex && !isSpecialMode) {
                            boolean windowChecked = mDataList.get(windowIndex).isChecked();
                            if (isChecked) {
                                //关闭流量监控时，同时关闭已开启的流量监控情况悬浮窗
                                if(windowChecked){
                                    dataManager.setShowSuspessionTrafficWindow(!windowChecked);
                                    Intent intent = new Intent(); 
                                    intent.setClass(mContext,SecureService.class);
                                    intent.setAction("action_is_open_suspession_window");
                                    mContext.startService(intent); 
                                }
                            }
                        }
                    }
                    getActivity().getInfoBarView().setCommonText(R.string.network_check_close);
                }
                // Statistics follow the new switch state: enabled when monitoring is turned on,
                // disabled when it is turned off.
                OptimizeStats.setStatsEnabled(isChecked ? false : true);
            } else if (key.equals("gprs_total_for_month")) { // GPRS流量总量
                // Dialog for the monthly total: a number field beside a unit label.
                // DataLimitConfirmListener receives the field and the dialog so it can read the
                // entry.
                Dialog dlg = new Dialog(mContext);
                dlg.setTitle(R.string.gprs_total);
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                TextView tv = new TextView(mContext);
                tv.setText(R.string.unit_m);
                tv.setTextColor(mContext.getResources().getColor(R.color.memory_bar_text_color));
                tv.setPadding(5, 0, 0, 0);

                EditText editText = new EditText(mContext);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setBackgroundResource(R.drawable.edittext_bg);
                int padding = DipToPxUtil.dip2px(mContext, 8);
                editText.setPadding(padding, padding, padding, padding);
                // Allows up to 12 digits with no sign and no decimal point, so only whole
                // non-negative amounts can be typed.
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                editText.setKeyListener(new DigitsKeyListener(false, false));

                LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Weight 1 lets the field take the row's spare width, which keeps the unit label
                // at its natural size on the right.
                editParams.weight = 1.0f;
                layout.addView(editText, editParams);
                LinearLayout.LayoutParams tvparam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.addView(tv, tvparam);

                dlg.setContentView(layout);
                dlg.setPositiveButton(R.string.ok, new DataLimitConfirmListener(this, editText, dlg) ,2);
                dlg.setNegativeButton(R.string.cancel, new NetWorkSettingDismissListener(this, dlg) ,2);
                dlg.show();

            } else if (key.equals("gprs_closing_day")) { // 流量清零日
                // The list preference shows its own picker, and the chosen index comes back
                // through onListPreferenceChange. That is why this branch returns before the
                // refresh below.
                ListPreferenceView listPrefView = (ListPreferenceView) view;
                listPrefView.doClickEvent();
                return;

            } else if (key.equals("show_network_warrnig")) { // 流量预警
                dataManager.setShowWarningTips(mDataList.get(position).isChecked() ? false : true);

            } else if (key.equals("close_network_connection_when_runout")) { // 流量用光时断开网络连接
                dataManager.setCloseNetworkConnectionWhenRunOut(mDataList.get(position)
                        .isChecked() ? false : true);
                
            } else if (key.equals("gprs_used_for_month")) { // 流量已使用量
                // Dialog for the amount already used, inflated from a layout that holds a message
                // button, a call button and a number field.
                Dialog dlg = new Dialog(mContext);
                dlg.setTitle(R.string.gprs_used);

                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View resetView = inflater.inflate(R.layout.dialog_reset_traffic,
                        new LinearLayout(mContext));

                dlg.setContentView(resetView);

                ButtonView messageBtn = (ButtonView) resetView
                        .findViewById(R.id.GPRS_message_button);
                ButtonView callBtn = (ButtonView) resetView.findViewById(R.id.GPRS_call_button);

                EditText editText = (EditText) resetView.findViewById(R.id.GPRS_flow_used_edittext);
                
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setBackgroundResource(R.drawable.edittext_bg);
                int padding = DipToPxUtil.dip2px(mContext, 8);
                editText.setPadding(padding, padding, padding, padding);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                // Unlike the total field, this field also accepts a decimal point. A sign is still
                // not allowed.
                editText.setKeyListener(new DigitsKeyListener(false, true));

                // The message button goes to NetWorkSettingSwitchListener along with the dialog,
                // and the call button goes to NetWorkOperatorListener. MonthlyDataLimitListener
                // below also receives this row's position.
                messageBtn.setOnClickListener(new NetWorkSettingSwitchListener(this, dlg));
                callBtn.setOnClickListener(new NetWorkOperatorListener(this));
                dlg.setPositiveButton(R.string.ok, new MonthlyDataLimitListener(this, editText, position, dlg),
                        2);
                dlg.setNegativeButton(R.string.cancel, new NetWorkSettingCancelListener(this, dlg),
                        2);
                dlg.show();
                
            } else if (key.equals("show_networktraffic_window")) { // 流量监控情况悬浮窗
                Intent intent = new Intent(); 
                intent.setClass(mContext,SecureService.class);
                // Stores the negated window flag first, then passes the window action to
                // SecureService.
                boolean frozen = mDataList.get(position).isChecked() ? false : true;
                dataManager.setShowSuspessionTrafficWindow(frozen);
                intent.setAction("action_is_open_suspession_window");
                mContext.startService(intent);
                
            } else if (key.equals("networktraffic_window_moveable")) { // 流量监控情况悬浮窗可移动
                boolean moveable = mDataList.get(position).isChecked() ? false : true;
                dataManager.setSuspessionTrafficWindowMoveable(moveable);
                
            } else if (key.equals("traffic_auto_adjust_flag")) {
                boolean adjust = mDataList.get(position).isChecked() ? false : true;
                // Turning auto adjust on first asks TrafficAdjustManager for a traffic query. Any
                // exception from that query is swallowed, and the flag is stored anyway.
                if(adjust) {
                    try {
                        TrafficAdjustManager.getInstance(mContext).queryTraffic(true, true);
                    } catch(Exception e) {
                    }
                }
                dataManager.setTrafficAutoAdjust(adjust);
            }
            // Re-reads stored values into the current rows without rebuilding them, so row
            // positions stay as they were computed at the last rebuild.
            refreshPreferences(false);
        }
    }

    /**
     * newValue is the zero-based picker index, while the stored closing day is one-based: index 0
     * saves day 1 and index 30 saves day 31. The cast requires an Integer. The row's selection and
     * summary are updated in place, the NetworkManager is notified at once, and dataChanged makes
     * the next commitChanges notify it again. Always returns false.
     */
    @Override
    public boolean onListPreferenceChange(ListPreferenceView listPrefView, Object newValue) {
        int operation = (Integer) newValue;
        if (listPrefView.getKey().equals("gprs_closing_day")) {
            dataManager.setClosingDayForMonth(operation + 1);
            networkManager.notifyConfigChange();
            mDataList.get(closingDayIndex).setSelectItemIndex(operation);
            mDataList.get(closingDayIndex).setSummary(mDataList.get(closingDayIndex).getEntry());
            dataChanged = true;
        }
        return false;
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter shares mDataList, so edits to the list appear after notifyDataSetChanged.
        return new PreferenceListAdapter(mContext, mDataList, this);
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
     * Creates the data manager from the application context and fetches the NetworkManager.
     * Refreshes and taps dereference the data manager, so they depend on this running first.
     */
    @Override
    public void initView() {
        super.initView();
        dataManager = new NetworkDataManager(BelnoNorApplication.getAppContext());
        networkManager = ManagerCreator.getManager(NetworkManager.class);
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
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    /**
     * Pending values are not cleared by commitChanges, so this call repeats whatever the pause
     * call already wrote.
     */
    @Override
    public void onDestroy() {
        commitChanges();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        item.getId();
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    /**
     * Commits pending total and used amounts every time the view pauses.
     */
    @Override
    public void onPause() {
        commitChanges();
        super.onPause();
    }

    @Override
    public void onTabResume() {
    }

    /**
     * Clears the menu each time it is prepared, so it holds only the help item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return false;
    }

    /**
     * Does a full rebuild because row positions change when a total is set or cleared; the list is
     * recreated before values are read.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPreferences(true);
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    @Override
    public void refreshListData() {        
    }

    /**
     * With updateList true, recomputes row positions and recreates the rows in position order. In
     * both cases it fills each present row's summary and checked state from the data manager, then
     * notifies the adapter. Calling it with false after the stored total has switched between zero
     * and nonzero keeps the old layout until the next full rebuild.
     */
    private void refreshPreferences(boolean updateList) {
        if (updateList) {
            // 根据模式和是否设置了流量总量，重新计算各设置项的位置，-1表示不显示
            if (isSpecialMode) {
                switchIndex = 0;
                totalIndex = -1;
                runoutIndex = -1;
                closingDayIndex = 1;
                warningIndex = -1;
                windowIndex = -1;
                moveableIndex = -1;
                autoAdjustIndex = -1;
                usedIndex = -1;
            } else {
                // Positions are handed out in order. With a total set on SDK 9 or later: switch 0,
                // warning 1, window 2, moveable 3, auto adjust 4, used 5, total 6, closing day 7.
                // With no total the warning row drops, window starts at 1, and the list has seven
                // rows.
                int index = 0;

                switchIndex = index++;

                if (dataManager.getTotalGPRS() == 0) {
                    warningIndex = -1;
                    runoutIndex = -1;
                } else {
                    warningIndex = index++;
                    // Build.VERSION.SDK is a string, so it is parsed here. The run-out row is
                    // offered only below API level 9.
                    if (new Integer(Build.VERSION.SDK).intValue() < 9) {
                        runoutIndex = index++;
                    } else {
                        runoutIndex = -1;
                    }
                }

                windowIndex = index++;
                moveableIndex = index++;
                autoAdjustIndex = index++;
                usedIndex = index++;
                totalIndex = index++;
                closingDayIndex = index++;

            }

            // Rows are appended while i climbs, so each row's list position equals its index. The
            // value -1 never matches, and hidden rows are simply skipped.
            mDataList.clear();

            for (int i = 0; i < itemCount; i++) {
                // Position 0 is always the monitoring switch, in both modes.
                if (i == 0) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 2);
                    item.setKey("network_switch");
                    item.setTitle(mContext.getString(R.string.traffic_monitor));
                    mDataList.add(item);

                } else if (i == totalIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 4);
                    item.setKey("gprs_total_for_month");
                    item.setTitle(mContext.getString(R.string.gprs_total));
                    mDataList.add(item);
                    
                } else if (i == runoutIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 2);
                    item.setKey("close_network_connection_when_runout");
                    item.setTitle(mContext.getString(R.string.network_connection_close_when_run_out));
                    mDataList.add(item);

                } else if (i == closingDayIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 3);
                    item.setKey("gprs_closing_day");
                    item.setTitle(mContext.getString(R.string.gprs_closing_day));
                    mDataList.add(item);
                    
                } else if (i == warningIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 2);
                    item.setKey("show_network_warrnig");
                    item.setTitle(mContext.getString(R.string.network_warnning));
                    mDataList.add(item);

                } else if (i == windowIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 2);
                    item.setKey("show_networktraffic_window");
                    item.setTitle(mContext.getString(R.string.trafficwindow));
                    mDataList.add(item);
                    
                } else if (i == usedIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 4);
                    item.setKey("gprs_used_for_month");
                    item.setTitle(mContext.getString(R.string.gprs_used));
                    mDataList.add(item);
                    
                } else if (i == moveableIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 2);
                    item.setKey("networktraffic_window_moveable");
                    item.setTitle(mContext.getString(R.string.trafficwindow_moveable));
                    mDataList.add(item);
                    
                } else if (i == autoAdjustIndex) {
                    PreferenceAdapterModel item = new PreferenceAdapterModel();
                    item.setPreferenceViewType((byte) 2);
                    item.setKey("traffic_auto_adjust_flag");
                    item.setTitle(mContext.getString(R.string.traffic_auto_adjust_flag));
                    mDataList.add(item);
                }
            }
        }

        // Value pass: each present row is reached through its index, which holds only while the
        // indices match the current list, as they do after any rebuild.
        for (int i = 0; i < itemCount; i++) {
            if (i == 0) { // 流量监控开关
                if (dataManager.getNetWorkServiceStatus()) {
                    mDataList.get(0).setSummary(mContext.getString(R.string.open));
                } else {
                    mDataList.get(0).setSummary(mContext.getString(R.string.close));
                }
                mDataList.get(0).setChecked(dataManager.getNetWorkServiceStatus());
                mDataList.get(0).setShowLine(true);

            } else if (i == totalIndex) { // GPRS流量总量
                long total = dataManager.getTotalGPRS() ;
                // A zero total shows a placeholder summary instead of a formatted size of zero.
                String totalStr = (total == 0 ) ? mContext
                        .getString(R.string.sync_set_associate_account_summry_null) : CheckStore
                        .formatSizeShort(total, true);
                mDataList.get(totalIndex).setSummary(totalStr);
                mDataList.get(totalIndex).setShowLine(true);

            } else if (i == closingDayIndex) { // 流量清零日
                // The stored day is one-based, so day 1 maps to label index 0. A stored day
                // outside 1 to 31 would index past the 31-entry label array.
                int day = dataManager.getClosingDayForMonth() - 1;
                if (dayLabels == null || dayValues == null) {
                    dayLabels = new String[31];
                    dayValues = new String[31];
                    for (int j = 0; j < 31; j++) {
                        dayValues[j] = (j + 1) + "";
                        dayLabels[j] = (dayValues[j] + getResources().getString(R.string.RI));  
                    }
                }
                mDataList.get(closingDayIndex).setEntries(dayLabels);
                mDataList.get(closingDayIndex).setEntryValues(dayValues);
                String nValue = dayLabels[day];
                mDataList.get(closingDayIndex).setSummary(nValue);
                mDataList.get(closingDayIndex).setShowLine(true);
                mDataList.get(closingDayIndex).setSelectItemIndex(dataManager.getClosingDayForMonth() - 1);

            } else if (i == warningIndex) { // 流量预警
                mDataList.get(warningIndex)
                        .setSummary(mContext.getString(R.string.network_warnning_tips));
                mDataList.get(warningIndex).setShowLine(true);
                mDataList.get(warningIndex).setChecked(dataManager.isShowWarningTips());

                // While the warning row exists, this pass also enables every row except the switch
                // when monitoring is on, and disables them when it is off. With no warning row
                // this block does not run, and the rows keep their current enabled flags.
                boolean frozen = dataManager.getNetWorkServiceStatus();
                for (PreferenceAdapterModel item : mDataList) {
                    if (!item.getKey().equals("network_switch")) {
                        item.setEnabled(frozen);
                    }
                }

                // The warning row itself stays disabled when no total is stored or monitoring is
                // off.
                if (dataManager.getTotalGPRS() == 0 || !frozen) {
                    mDataList.get(warningIndex).setEnabled(false);
                } else {
                    mDataList.get(warningIndex).setEnabled(true);
                }
            } else if (i == runoutIndex) { // 流量用光时断开网络连接
                mDataList.get(runoutIndex).setSummary(
                        dataManager.isCloseNetworkConnectionWhenRunOut() ? mContext
                                .getString(R.string.opened) : mContext
                                .getString(R.string.closed));
                mDataList.get(runoutIndex).setShowLine(true);
                mDataList.get(runoutIndex).setChecked(
                        dataManager.isCloseNetworkConnectionWhenRunOut());
                
            } else if (i == windowIndex) { // 流量监控情况悬浮窗
                boolean frozen = dataManager.isShowSuspessionTrafficWindow();
                if (frozen) {
                    mDataList.get(windowIndex).setSummary(
                            mContext.getString(R.string.trafficwindow_tips_opened));
                } else {
                    mDataList.get(windowIndex).setSummary(
                            mContext.getString(R.string.trafficwindow_tips_closed));
                }
                mDataList.get(windowIndex).setChecked(frozen);
                mDataList.get(windowIndex).setShowLine(true);
                
            } else if (i == usedIndex) { // GPRS流量已使用
                // The used amount is always formatted as a size, including zero, unlike the total
                // row's placeholder.
                String usedDataStr = CheckStore.formatSizeShort(
                        dataManager.getGPRSUsedForMonth(), true);
                mDataList.get(usedIndex).setSummary(usedDataStr);
                mDataList.get(usedIndex).setShowLine(true);                
                
            } else if (i == moveableIndex) {
                boolean frozen = dataManager.isSuspessionTrafficWindowMoveable();
                if (frozen) {
                    mDataList.get(moveableIndex).setSummary(
                            mContext.getString(R.string.trafficwindow_moveable_open));
                } else {
                    mDataList.get(moveableIndex).setSummary(
                            mContext.getString(R.string.trafficwindow_moveable_close));
                }
                mDataList.get(moveableIndex).setChecked(frozen);
                mDataList.get(moveableIndex).setShowLine(true);           
                
            } else if (i == autoAdjustIndex) {
                boolean adjust = dataManager.isTrafficAutoAdjust() ;
                mDataList.get(autoAdjustIndex).setSummary(mContext.getString(R.string.traffic_auto_adjust_summry));
                mDataList.get(autoAdjustIndex).setChecked(adjust);
                mDataList.get(autoAdjustIndex).setShowLine(true);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 提交网络设置信息的修改
     * 
     * @remark 需要在onDestroy方法中调用此方法
     */
    private void commitChanges() {
        // 1024^4 is 1,099,511,627,776. A pending total from 0 up to one less than that is stored;
        // the initial -1 or anything larger is skipped.
        if (1024L * 1024L * 1024L * 1024L > totalGprs && totalGprs >= 0) {
            dataManager.setTotalGPRS(totalGprs);
            dataChanged = true;
        }
        
        // A pending used amount in the same range only marks the change; this method stores
        // nothing for it.
        if (1024L * 1024L * 1024L * 1024L > usedGprs && usedGprs >= 0) {
            dataChanged = true;
        }

        // The notification is skipped when initView has not yet fetched the manager or when
        // nothing changed.
        if (networkManager != null && dataChanged) {
            networkManager.notifyConfigChange();
        }
    }
    
    /**
     * Static, so dialog listeners can open it for a given view. Operator types 0, 1 and 2 fill in
     * a preset number and message text. For -1 and -2 a long toast is shown and the dialog still
     * opens with both fields empty; any other value shows a short toast and returns without a
     * dialog.
     */
    public static void showSmsQueryDialog(NetWorkSettingView netView) {
        Dialog dlg = new Dialog(netView.mContext);
        dlg.setTitle(netView.getResources().getString(R.string.DUAN_XIN_CHA_XUN));

        String number = "" ;
        String smsContent = "" ;

        int operatorNum = NetworkUtil.getOperatorType();

        switch (operatorNum) {
        case 0:
            number = "10086";
            smsContent = "cxgprstc";
            break;
        case 1:
            number = "10010";
            smsContent = "CXLL";
            break;
        case 2:
            number = "10001" ;
            smsContent = "108" ;        
            break;
        case -1:   
            Toast.makeText(netView.mContext, netView.getResources().getString(R.string.QI_TA_WANG_LUO_YUN_YING_SHANG) , Toast.LENGTH_LONG).show();
            break ;
        case -2:
            Toast.makeText(netView.mContext, netView.getResources().getString(R.string.QING_CHA_RU_SIM_QIA), Toast.LENGTH_LONG).show();
            break ;
        default:
            Toast.makeText(netView.mContext, netView.getResources().getString(R.string.BU_NENG_SHI_BIE_WANG_LUO_YUN_YING_SHANG_HUO_ZHE_MEI_YOU_SIM_QIA_NIN_KE_YI_TONG_GUO_QI_TA_FANG_SHI_CHA_XUN_LIU_LIANG_SHI_YONG_QING_KUANG), Toast.LENGTH_SHORT).show();
            return ;
        }

        TextView sendPrompt = new TextView(netView.mContext);
        sendPrompt.setText(netView.getResources().getString(R.string.FA_SONG));
        sendPrompt.setTextSize(18);
        sendPrompt.setTextColor(netView.getResources().getColor(R.color.memory_bar_text_color));

        // Both fields stay editable, so the preset text and number can be changed before sending.
        // SmsSendListener receives the number field first, then the text field.
        EditText sendView = new EditText(netView.mContext);
        sendView.setBackgroundDrawable(netView.mContext.getResources().getDrawable(R.drawable.edittext_bg));
        sendView.setPadding(8, 8, 8, 8);
        sendView.setMinWidth(100);
        sendView.setMaxLines(1);
        sendView.setText(smsContent);

        TextView recvPrompt = new TextView(netView.mContext);
        recvPrompt.setText(netView.getResources().getString(R.string.DAO));
        recvPrompt.setTextSize(18);
        recvPrompt.setTextColor(netView.getResources().getColor(R.color.memory_bar_text_color));

        EditText recvView = new EditText(netView.mContext);
        recvView.setBackgroundDrawable(netView.mContext.getResources().getDrawable(R.drawable.edittext_bg));
        recvView.setPadding(8, 8, 8, 8);
        recvView.setInputType(InputType.TYPE_CLASS_NUMBER);
        recvView.setMinWidth(100);
        recvView.setText(number);

        LinearLayout sendLayout = new LinearLayout(netView.mContext);
        LinearLayout recvLayout = new LinearLayout(netView.mContext);

        LinearLayout layout = new LinearLayout(netView.mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        // One fill-width, wrap-height parameter set is shared by both fields and both rows, so
        // each field stretches across the space to the right of its prompt.
        LinearLayout.LayoutParams baseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        sendLayout.addView(sendPrompt);
        sendLayout.addView(sendView, baseParams);

        recvLayout.addView(recvPrompt);
        recvLayout.addView(recvView, baseParams);

        layout.addView(sendLayout, baseParams);
        layout.addView(recvLayout, baseParams);

        layout.setPadding(10, 0, 10, 0);

        dlg.setView(layout);
        dlg.setPositiveButton(R.string.ok, new SmsSendListener(netView, recvView, sendView, dlg), 2);
        dlg.setNegativeButton(R.string.cancel, new NetWorkSettingDialogCloseListener(netView, dlg), 2);
        dlg.show();    
    }

    // Accessors for the dialog listeners in unnamed/.
    public static Context getContext(NetWorkSettingView v) { return v.mContext; }
    /**
     * Like getContext above, each of these ten accessors returns the view's mContext unchanged.
     */
    public static Context getEmptyContentContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getEmptyInputContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getFormatErrorContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getInputErrorContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getNetworkContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getOperatorContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getOverflowContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getSimContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getSmsSentContext(NetWorkSettingView v) { return v.mContext; }
    public static Context getToastContext(NetWorkSettingView v) { return v.mContext; }
    /**
     * Hands out the same data manager and NetworkManager the view itself uses, so writes through
     * them reach this view's settings.
     */
    public static NetworkDataManager getNetManager(NetWorkSettingView v) { return v.dataManager; }
    public static NetworkManager getMobileDataController(NetWorkSettingView v) { return v.networkManager; }
    /**
     * Returns the live row list rather than a copy; changes made through it appear after
     * refreshView.
     */
    public static List<PreferenceAdapterModel> getPreferenceItems(NetWorkSettingView v) { return v.mDataList; }
    public static long getTotalBytes(NetWorkSettingView v) { return v.totalGprs; }
    /**
     * Sets the pending total read by the next commitChanges. Values below zero or at least 1024^4
     * are ignored there.
     */
    public static void setTotalBytes(NetWorkSettingView v, long bytes) { v.totalGprs = bytes; }
    public static long getUsedBytes(NetWorkSettingView v) { return v.usedGprs; }
    /**
     * Sets the pending used amount. When in range it only marks dataChanged during the commit.
     */
    public static void setUsedBytes(NetWorkSettingView v, long bytes) { v.usedGprs = bytes; }
    /**
     * Lets listeners either rebuild the rows (true) or just re-read their values (false).
     */
    public static void refreshView(NetWorkSettingView v, boolean updateList) { v.refreshPreferences(updateList); }
}
