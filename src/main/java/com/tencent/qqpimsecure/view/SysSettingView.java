/*
 * Builds a fixed list of preference rows once in initView and keeps a field for each row's model.
 * A click is identified by comparing the clicked model with those fields by identity. loadDataList
 * reads the current state from SettingStore and from whether BootReceiver is enabled, then writes
 * the checked flag and summary into each model. Because the models change in place,
 * refreshListData only notifies the adapter. The service and icon rows ask for confirmation
 * through separate listener classes that receive this view, and the static accessors at the end
 * expose its models, settings and context. Other switches flip at once and redraw through toggled.
 */
package com.tencent.qqpimsecure.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.BootReceiver;
import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.qqpimsecure.ui.activity.AboutActivity;
import com.tencent.qqpimsecure.ui.activity.MainFeedbackActivity;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.SysSettingPreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import unnamed.ActionReporter;
import unnamed.CloseServiceClickListener;
import unnamed.CloseSettingClickListener;
import unnamed.DeviceProfiles;
import unnamed.OpenServiceClickListener;
import unnamed.OpenSettingClickListener;
import unnamed.ProductConfig;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

/**
 * The settings page: the protection service (off stops call and SMS filtering), the
 * notification-bar icon, the one-ring and double-call detection, starting at boot, and the
 * entries to About and Feedback. The device profile removes the rows it does not offer.
 */
public class SysSettingView extends BaseListView<PreferenceAdapterModel>
        implements ListPreferenceView.OnListPreferenceChangeListener {

    /**
     * Taken once in the constructor; every toggle reads and writes it, and getSettings hands it
     * out.
     */
    private SettingStore settings;

    /**
     * Set in initView and used both to fill in state and to recognise clicks. A row that the
     * device profile removes keeps its model here, and loadDataList still updates it, but it is
     * never in mDataList and so is never clicked.
     */
    private PreferenceAdapterModel serviceModel;
    private PreferenceAdapterModel switchModel;
    private PreferenceAdapterModel oneRingModel;
    private PreferenceAdapterModel doubleCallModel;
    private PreferenceAdapterModel autoRunModel;
    private PreferenceAdapterModel aboutModel;
    private PreferenceAdapterModel feedbackModel;

    public SysSettingView(Context context) {
        super(context);
        settings = ServiceFacade.getSettings();
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter shares mDataList and receives this view as its change listener; the last
        // argument depends on the tab mode ProductConfig reports.
        return new SysSettingPreferenceAdapter(mContext, mDataList, this, false,
                ProductConfig.getInstance().getTabMode() == ProductConfig.TabMode.HTC);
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
     * Appends to mDataList, so the order of addRow calls in initView is the order on screen.
     */
    private PreferenceAdapterModel addRow(byte type, String key, int title) {
        PreferenceAdapterModel model = new PreferenceAdapterModel();
        model.setPreferenceViewType(type);
        model.setKey(key);
        model.setTitle(mContext.getString(title));
        model.setShowLine(true);
        mDataList.add(model);
        return model;
    }

    @Override
    public void initView() {
        // Base setup runs before any rows are added.
        super.initView();
        serviceModel = addRow((byte) 2, "service_switch", R.string.secure_service);
        switchModel = addRow((byte) 2, "service_icon_show", R.string.service_icon_show);
        oneRingModel = addRow((byte) 2, "one_ring_listener", R.string.one_ring_listener);
        doubleCallModel = addRow((byte) 2, "double_call_listener", R.string.double_call_listener);
        autoRunModel = addRow((byte) 2, "auto_run_preference", R.string.auto_run);
        aboutModel = addRow((byte) 4, "about", R.string.about);
        feedbackModel = addRow((byte) 4, "feedback", R.string.feedback);
        // Runs after every row has been added, so the profile can drop any of them; the fields
        // stay set either way.
        DeviceProfiles.getProfile().filterPreferences(mDataList);
        getListView().setPadding(0, 0, 0, 0);
    }

    /**
     * Any state other than an explicit DISABLED counts as on, including
     * COMPONENT_ENABLED_STATE_DEFAULT, where the manifest decides.
     */
    private boolean isAutoRun() {
        return mContext.getPackageManager().getComponentEnabledSetting(new ComponentName(mContext, BootReceiver.class))
                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    @Override
    public void loadDataList() {
        boolean service = settings.isOpenStatus();
        serviceModel.setChecked(service);
        // The service row uses three summaries: the pad wording when on and the device is a pad,
        // the normal wording when on, and the closed wording when off.
        serviceModel.setSummary(mContext.getString(service ? (isPadDevice(this) ? R.string.service_open_for_pad
                : R.string.service_open) : R.string.service_close));
        boolean icon = settings.isServiceIconShow();
        switchModel.setChecked(icon);
        switchModel.setSummary(mContext.getString(icon ? R.string.opened : R.string.closed));
        oneRingModel.setChecked(settings.isOneRingStatus());
        oneRingModel.setSummary(mContext.getString(settings.isOneRingStatus() ? R.string.opened : R.string.closed));
        doubleCallModel.setChecked(settings.isDoubleCallStatus());
        doubleCallModel.setSummary(mContext.getString(settings.isDoubleCallStatus() ? R.string.opened : R.string.closed));
        autoRunModel.setChecked(isAutoRun());
        autoRunModel.setSummary(mContext.getString(isAutoRun() ? R.string.opened : R.string.closed));
    }

    @Override
    public void refreshListData() {
        // The list and its model objects are unchanged, only their fields, so notifying is enough.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Models are updated before the redraw so the rows show the new state.
        loadDataList();
        refreshListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PreferenceAdapterModel model = mDataList.get(position);
        if (model == serviceModel) {
            // Turning the service off needs confirmation; the closing is done by
            // CloseServiceClickListener when OK is pressed.
            if (settings.isOpenStatus()) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.tips);
                dialog.setMessage(R.string.service_close_confirm);
                dialog.setPositiveButton(R.string.ok, new CloseServiceClickListener(this, dialog), 2);
                dialog.setNegativeButton(R.string.cancel, new DismissListener(dialog), 2);
                dialog.show();
            } else {
                // Turning it on happens at once, before the dialog appears; the dialog only
                // informs, and its OK goes to OpenServiceClickListener along with the clicked row.
                openService();
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.tips);
                dialog.setMessage(isPadDevice(this) ? R.string.service_open_for_pad : R.string.service_open);
                dialog.setPositiveButton(R.string.ok, new OpenServiceClickListener(this, dialog, view), 2);
                dialog.show();
            }
        } else if (model == switchModel) {
            Dialog dialog = new Dialog(mContext);
            dialog.setTitle(R.string.tips);
            // The message and OK handler depend on the current icon state; the listener makes the
            // change, this code does not.
            if (settings.isServiceIconShow()) {
                dialog.setMessage(R.string.service_icon_close_confirm);
                dialog.setPositiveButton(R.string.ok, new CloseSettingClickListener(this, dialog), 2);
            } else {
                dialog.setMessage(R.string.service_icon_open_confirm);
                dialog.setPositiveButton(R.string.ok, new OpenSettingClickListener(this, view, dialog), 2);
            }
            dialog.setNegativeButton(R.string.cancel, new DismissListener(dialog), 2);
            dialog.show();
        } else if (model == oneRingModel) {
            // Flip the stored value, then read it back so the row shows what was actually stored.
            settings.setOneRingStatus(!settings.isOneRingStatus());
            toggled(view, settings.isOneRingStatus());
        } else if (model == doubleCallModel) {
            settings.setDoubleCallStatus(!settings.isDoubleCallStatus());
            toggled(view, settings.isDoubleCallStatus());
        } else if (model == autoRunModel) {
            // The new state is the opposite of the component's current one. DONT_KILL_APP keeps
            // the app's process running while the component state changes.
            boolean on = !isAutoRun();
            mContext.getPackageManager().setComponentEnabledSetting(new ComponentName(mContext, BootReceiver.class),
                    on ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            toggled(view, on);
        } else if (model == aboutModel) {
            mContext.startActivity(new Intent(mContext, AboutActivity.class));
        } else if (model == feedbackModel) {
            mContext.startActivity(new Intent(mContext, MainFeedbackActivity.class));
        }
    }

    private void toggled(View view, boolean on) {
        ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, on ? R.string.opened : R.string.closed);
        onResume();
    }

    /** Turns the protection back on: the stored state, the engine's filters and the service. */
    private void openService() {
        // The stored flag is set first, then the engine is brought back in line.
        settings.setOpenStatus(true);
        AresEngineManager engineManager = ManagerCreator.getManager(AresEngineManager.class);
        IAresEngine engine = engineManager.getAresEngine();
        AbstractAresEngineDao engineDao = engineManager.getAresEngineDao();
        // The call and SMS filters are restored to what the engine's DAO holds, not forced on.
        engine.setCallFilterEnable(engineDao.isCallFilterEnable());
        engine.setSmsFilterEnable(engineDao.isSmsFilterEnable());
        ActionReporter.getInstance().report(false, true);
        // The service starts last, after the settings and filters are set.
        mContext.startService(new Intent(mContext, SecureService.class));
    }

    /**
     * Shared cancel action for both confirmation dialogs: it only closes the dialog.
     */
    private static final class DismissListener implements View.OnClickListener {
        private final Dialog dialog;

        DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onListPreferenceChange(ListPreferenceView preferenceView, Object newValue) {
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
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        return false;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }

    /**
     * These static accessors let code outside the class reach this view's private rows, settings
     * and context.
     */
    public static PreferenceAdapterModel getServicePreference(SysSettingView view) {
        return view.serviceModel;
    }

    public static PreferenceAdapterModel getSwitchPreference(SysSettingView view) {
        return view.switchModel;
    }

    public static SettingStore getSettings(SysSettingView view) {
        return view.settings;
    }

    /**
     * Ignores its argument; the answer depends only on the tab mode ProductConfig reports.
     */
    public static boolean isPadDevice(SysSettingView view) {
        return ProductConfig.getInstance().getTabMode() == ProductConfig.TabMode.PAD;
    }

    /**
     * This and the context getters below all return the same mContext.
     */
    public static Context getOpenedTextContext(SysSettingView view) {
        return view.mContext;
    }

    public static Context getClosedTextContext(SysSettingView view) {
        return view.mContext;
    }

    public static Context getServiceOpenContext(SysSettingView view) {
        return view.mContext;
    }

    public static Context getServiceCloseContext(SysSettingView view) {
        return view.mContext;
    }

    public static Context getPadOpenContext(SysSettingView view) {
        return view.mContext;
    }

    public static Context getToastContext(SysSettingView view) {
        return view.mContext;
    }
}
