/*
 * Builds a four-row permission-monitoring list and keeps it in step with the shared SettingStore.
 * initView creates the row models once. Each onResume then calls loadDataList to copy stored
 * values into them, and refreshListData to redraw the list and the info bar. onItemClick toggles
 * check rows directly or opens a list row's chooser. The chooser's choice comes back through
 * onListPreferenceChange, which uses the position saved at click time. The static accessors at the
 * end give code handed this view, such as the confirmation dialog's listeners, read access to its
 * private state.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

import java.util.List;

import unnamed.MonitorSettingDismissClickListener;
import unnamed.MonitorToggleClickListener;
import unnamed.PreferenceListAdapter;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

/**
 * Settings tab of permission control: monitoring on/off, the prompt time-out, the action taken
 * when the prompt times out, and the notification-bar reminder. Rows 1 to 3 follow the switch.
 */
public class MonitorSettingView extends BaseListView<PreferenceAdapterModel>
        implements ListPreferenceView.OnListPreferenceChangeListener {

    /**
     * Taken from ServiceFacade in the constructor; every row reads from it and writes to it, and
     * the rows are always reloaded from it rather than kept as their own state.
     */
    private SettingStore settings;

    /**
     * Row models are kept as fields so clicks and callbacks can match a row by identity (==)
     * instead of by position or key.
     */
    private PreferenceAdapterModel monitorModel;
    private PreferenceAdapterModel tipTimeModel;
    private PreferenceAdapterModel defaultActionModel;
    private PreferenceAdapterModel remindModel;

    /**
     * Position of the last clicked row. onListPreferenceChange reads it to learn which row the
     * chosen value belongs to, so it has to be set before any chooser opens.
     */
    private int selectedPosition;

    /**
     * The monitor row's view from its last click, exposed through getClickHandler to code that
     * finishes the turn-off after the dialog is answered.
     */
    private CheckBoxPreferenceView clickedView;

    public MonitorSettingView(Context context) {
        super(context);
        settings = ServiceFacade.getSettings();
    }

    @Override
    public BaseAdapter createAdapter() {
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

    @Override
    public void initView() {
        super.initView();
        // Rows are appended in display order: monitor, time-out, time-out action, remind.
        // onItemClick and selectedPosition rely on mDataList holding exactly these models.
        monitorModel = new PreferenceAdapterModel();
        monitorModel.setPreferenceViewType((byte) 2);
        monitorModel.setKey("permission_monitor");
        monitorModel.setTitle(mContext.getString(R.string.pemission_monitor));
        mDataList.add(monitorModel);

        tipTimeModel = new PreferenceAdapterModel();
        tipTimeModel.setPreferenceViewType((byte) 3);
        tipTimeModel.setKey("tip_over_time");
        tipTimeModel.setTitle(mContext.getString(R.string.permission_tip_over_time));
        // Entries are the labels shown and entry values the matching values; the two arrays pair
        // up by index.
        tipTimeModel.setEntries(mContext.getResources().getStringArray(R.array.entries_permission_tip_over_time));
        tipTimeModel.setEntryValues(mContext.getResources().getStringArray(R.array.entryvalues_3));
        mDataList.add(tipTimeModel);

        defaultActionModel = new PreferenceAdapterModel();
        defaultActionModel.setPreferenceViewType((byte) 3);
        defaultActionModel.setKey("operator_over_time");
        defaultActionModel.setTitle(mContext.getString(R.string.permission_operator_over_time));
        // Labels are built in code in the order reject, then permit, so stored index 0 shows
        // reject and index 1 shows permit.
        defaultActionModel.setEntries(new String[] { mContext.getString(R.string.permission_reject),
                mContext.getString(R.string.permission_permit) });
        defaultActionModel.setEntryValues(mContext.getResources().getStringArray(R.array.entryvalues_2));
        mDataList.add(defaultActionModel);

        remindModel = new PreferenceAdapterModel();
        remindModel.setPreferenceViewType((byte) 2);
        remindModel.setKey("notificationbar_remind");
        remindModel.setTitle(mContext.getString(R.string.permission_notificationbar_remind));
        mDataList.add(remindModel);
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void loadDataList() {
        // Read once so the checkbox, its summary and the enabled state of the other three rows all
        // agree.
        boolean enabled = settings.isPermissionMonitor();
        monitorModel.setChecked(enabled);
        monitorModel.setSummary(mContext.getString(enabled ? R.string.open : R.string.close));
        // The stored value is used directly as the selected index, and getEntry then gives its
        // label for the summary. setSelectItemIndex must therefore come before getEntry.
        tipTimeModel.setSelectItemIndex(settings.getTipOverTime());
        tipTimeModel.setSummary(tipTimeModel.getEntry());
        defaultActionModel.setSelectItemIndex(settings.getOperatorOverTime());
        defaultActionModel.setSummary(defaultActionModel.getEntry());
        remindModel.setChecked(settings.isNotificationbarRemind());
        remindModel.setSummary(mContext.getString(settings.isNotificationbarRemind() ? R.string.open : R.string.close));
        // With monitoring off, the other rows stay in the list but are disabled; onItemClick
        // checks isEnabled before acting on them.
        tipTimeModel.setEnabled(enabled);
        defaultActionModel.setEnabled(enabled);
        remindModel.setEnabled(enabled);
    }

    @Override
    public void refreshListData() {
        getAdapter().notifyDataSetChanged();
        InfoBarView bar = getInfoBarView();
        // The info bar may be absent; then only the list is redrawn.
        if (bar != null) {
            // The text is chosen from the stored flag rather than the row model, so it always
            // matches storage.
            bar.setCommonText(settings.isPermissionMonitor() ? R.string.permission_monitor_info_open
                    : R.string.permission_monitor_info_close);
        }
    }

    @Override
    public void onResume() {
        // Reload first, then redraw: refreshListData only notifies the adapter and reads nothing
        // from storage into the models.
        loadDataList();
        refreshListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved for every click, check rows included. List rows other than the two handled by name
        // open their chooser only when enabled and shown as a ListPreferenceView.
        selectedPosition = position;
        PreferenceAdapterModel model = mDataList.get(position);
        if (model == monitorModel) {
            clickedView = (CheckBoxPreferenceView) view;
            // Turning off needs confirmation, so nothing is stored here. What OK does is left to
            // MonitorToggleClickListener, which receives this view and the dialog. Turning on
            // takes effect at once, without a dialog.
            if (isMonitorEnabled(this)) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.tips);
                dialog.setMessage(R.string.permission_monitor_close_confirm);
                dialog.setPositiveButton(R.string.ok, new MonitorToggleClickListener(this, dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new MonitorSettingDismissClickListener(this, dialog), 2);
                dialog.show();
            } else {
                // Both the stored flag and the PermissionManager are switched on. onResume then
                // enables rows 1 to 3 from the new stored value.
                settings.setPermissionMonitor(true);
                ManagerCreator.getManager(PermissionManager.class).setEnable(true);
                clickedView.doClickEvent(-1, R.string.open);
                onResume();
            }
        } else if (model == remindModel) {
            // A disabled remind row, meaning monitoring is off, ignores the click entirely.
            if (!model.isEnabled()) {
                return;
            }
            // Flips the stored value rather than the view's state, so repeated clicks always
            // alternate.
            boolean checked = !settings.isNotificationbarRemind();
            settings.setNotificationbarRemind(checked);
            ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, checked ? R.string.open : R.string.close);
            onResume();
        } else if (model.isEnabled() && view instanceof ListPreferenceView) {
            ((ListPreferenceView) view).doClickEvent();
        }
    }

    @Override
    public boolean onListPreferenceChange(ListPreferenceView preferenceView, Object newValue) {
        // newValue is cast to Integer, so the chooser must report the selected index. Picking the
        // second label, for example, gives 1, which is stored as 1 and shown as that label.
        int index = ((Integer) newValue).intValue();
        // The row comes from selectedPosition saved at click time, not from preferenceView.
        PreferenceAdapterModel model = mDataList.get(selectedPosition);
        model.setSelectItemIndex(index);
        model.setSummary(model.getEntry());
        // Only the two list rows are written to storage; for any other row only the model changes.
        if (model == tipTimeModel) {
            settings.setTipOverTime(index);
        } else if (model == defaultActionModel) {
            settings.setOperatorOverTime(index);
        }
        // Any row other than tipTimeModel gets the time-out action title.
        String title = mContext.getString(model == tipTimeModel ? R.string.permission_tip_over_time
                : R.string.permission_operator_over_time);
        preferenceView.doClickEvent(title, model.getEntry());
        getAdapter().notifyDataSetChanged();
        return false;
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
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt on each prepare, so the menu only ever holds the help item.
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        // Casts mContext to Activity, so this view must be created with an Activity context.
        HelpActivity.onHelpMenuSelected(item, (Activity) mContext);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    /**
     * Plain getters with no logic of their own, reading private fields for code handed this view.
     */
    public static List<PreferenceAdapterModel> getPreferenceModels(MonitorSettingView view) {
        return view.mDataList;
    }

    public static int getSelectedPosition(MonitorSettingView view) {
        return view.selectedPosition;
    }

    public static boolean isMonitorEnabled(MonitorSettingView view) {
        return view.settings.isPermissionMonitor();
    }

    public static CheckBoxPreferenceView getClickHandler(MonitorSettingView view) {
        return view.clickedView;
    }

    public static SettingStore getSettingStore(MonitorSettingView view) {
        return view.settings;
    }

    public static ViewGroup getItemContainer(MonitorSettingView view) {
        return view.mListView;
    }

    public static InfoBarView getInfoBar(MonitorSettingView view) {
        return view.getInfoBarView();
    }
}
