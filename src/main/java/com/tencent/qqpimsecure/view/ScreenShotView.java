/*
 * Builds the screenshot settings list over the shared SettingStore and drives
 * TakeScreenshotService from it. Rows are appended once in initView. onResume reloads them from
 * storage and redraws the list and the save-location info bar. onItemClick toggles check rows,
 * takes a shot, opens the last shot or opens a chooser. The chosen index comes back through
 * onListPreferenceChange, matched by the position saved at click time. Whenever the service switch
 * or the style changes, applyService starts or stops the service to match the stored switch.
 */
package com.tencent.qqpimsecure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.service.TakeScreenshotService;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.ScreenShotPreviewActivity;
import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.InfoBarView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecurepad.R;

import java.io.File;

import unnamed.PreferenceListAdapter;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.ToastUtil;

/**
 * Screenshot settings: the screenshot service on/off, how a shot is taken (0 by the "take now"
 * row, 1 also by shaking the phone), the shutter sound, taking a shot now, the last shot (opened
 * in ScreenShotPreviewActivity), the picture format (PNG, JPEG) and the JPEG quality. The info bar
 * shows where shots are saved.
 */
public class ScreenShotView extends BaseListView<PreferenceAdapterModel>
        implements ListPreferenceView.OnListPreferenceChangeListener {

    /**
     * Shared store from ServiceFacade; every row is reloaded from it on each onResume.
     */
    private SettingStore settings;

    private PreferenceAdapterModel serviceModel;
    private PreferenceAdapterModel styleModel;
    private PreferenceAdapterModel soundModel;
    private PreferenceAdapterModel shootModel;
    private PreferenceAdapterModel lastShotModel;
    private PreferenceAdapterModel formatModel;
    private PreferenceAdapterModel qualityModel;

    /**
     * Row index of the last click; onListPreferenceChange uses it to find which list row the
     * chooser belongs to.
     */
    private int selectedPosition;

    public ScreenShotView(Context context) {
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

    /**
     * Appends a row with a separator line and returns it, so the call order is the display order.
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
        super.initView();
        // Row order: service, style, sound, take now, last shot, format, quality.
        serviceModel = addRow((byte) 2, "screen_service", R.string.screen_service);
        styleModel = addRow((byte) 3, "screen_style", R.string.screen_style);
        // Style and format use the two-value entry values and quality the three-value set; labels
        // and values pair by index.
        styleModel.setEntries(getResources().getStringArray(R.array.screen_style_entries));
        styleModel.setEntryValues(getResources().getStringArray(R.array.entryvalues_2));
        soundModel = addRow((byte) 2, "screen_sound", R.string.screen_sound);
        shootModel = addRow((byte) 4, "screen_shoot_now", R.string.screen_shoot_now);
        lastShotModel = addRow((byte) 4, "screen_last_location", R.string.screen_last_shot);
        formatModel = addRow((byte) 3, "screen_format", R.string.screen_format);
        formatModel.setEntries(getResources().getStringArray(R.array.screen_format_entries));
        formatModel.setEntryValues(getResources().getStringArray(R.array.entryvalues_2));
        qualityModel = addRow((byte) 3, "screen_quality", R.string.screen_quality);
        qualityModel.setEntries(getResources().getStringArray(R.array.screen_quality_entries));
        qualityModel.setEntryValues(getResources().getStringArray(R.array.entryvalues_3));
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void loadDataList() {
        // While the service is off, the style and take-now rows are disabled; sound, last shot,
        // format and quality stay usable.
        boolean service = settings.isScreenService();
        serviceModel.setChecked(service);
        serviceModel.setSummary(mContext.getString(service ? R.string.opened : R.string.closed));
        styleModel.setSelectItemIndex(settings.getScreenStyle());
        styleModel.setSummary(styleModel.getEntry());
        soundModel.setChecked(settings.isScreenSound());
        soundModel.setSummary(mContext.getString(settings.isScreenSound() ? R.string.opened : R.string.closed));
        styleModel.setEnabled(service);
        shootModel.setEnabled(service);
        // The stored path is shown as it is, so an empty path gives an empty summary.
        lastShotModel.setSummary(settings.getScreenLastLocation());
        formatModel.setSelectItemIndex(settings.getScreenFormat());
        formatModel.setSummary(formatModel.getEntry());
        qualityModel.setSelectItemIndex(settings.getScreenQuality());
        // Format index 1 enables the quality row; for example, format 0 leaves it disabled.
        qualityModel.setSummary(qualityModel.getEntry());
        // The quality applies to JPEG only.
        qualityModel.setEnabled(settings.getScreenFormat() == 1);
    }

    @Override
    public void refreshListData() {
        getAdapter().notifyDataSetChanged();
        InfoBarView bar = getInfoBarView();
        if (bar != null) {
            // String.format fills the stored save location into the text from resources.
            bar.setCommonText(String.format(mContext.getString(R.string.screen_save_location_info),
                    settings.getScreenSaveLocation()));
        }
    }

    @Override
    public void onResume() {
        loadDataList();
        refreshListData();
    }

    /** Starts the service while screenshots are on (it watches for shakes in style 1), else stops it. */
    private void applyService() {
        // Start and stop use the same explicit intent, so the stop targets this service. Starting
        // again while it runs is allowed on Android and delivers another start command.
        Intent intent = new Intent(mContext, TakeScreenshotService.class);
        if (settings.isScreenService()) {
            mContext.startService(intent);
        } else {
            mContext.stopService(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        PreferenceAdapterModel model = mDataList.get(position);
        if (model == serviceModel) {
            // The flag is stored before applyService reads it, so this order matters.
            boolean on = !settings.isScreenService();
            settings.setScreenService(on);
            ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, on ? R.string.opened : R.string.closed);
            applyService();
        } else if (model == soundModel) {
            boolean on = !settings.isScreenSound();
            settings.setScreenSound(on);
            ((CheckBoxPreferenceView) view).doClickEventNoAnimation(-1, on ? R.string.opened : R.string.closed);
        } else if ((model == styleModel || model == formatModel || model == qualityModel) && model.isEnabled()) {
            ((ListPreferenceView) view).doClickEvent();
        } else if (model == shootModel && model.isEnabled()) {
            // The static flag blocks a second shot request while one is in progress. It is set
            // before the start, so quick repeat clicks send nothing.
            if (!TakeScreenshotService.screenshotInProgress) {
                TakeScreenshotService.screenshotInProgress = true;
                // Sends ACTION_SHAKE_SCREENSHOT through startService, which also starts the
                // service if it is not running.
                mContext.startService(new Intent(mContext, TakeScreenshotService.class)
                        .setAction(TakeScreenshotService.ACTION_SHAKE_SCREENSHOT));
            }
        } else if (model == lastShotModel) {
            String last = settings.getScreenLastLocation();
            // The last shot opens only if the stored path is non-empty and the file still exists;
            // otherwise a toast is shown. The stored path is expected to be non-null.
            if (last.length() > 0 && new File(last).exists()) {
                mContext.startActivity(new Intent(mContext, ScreenShotPreviewActivity.class).putExtra("strFileName", last));
            } else {
                ToastUtil.showResId(mContext, R.string.screen_no_last_shot);
            }
        }
        // Every click, even one that did nothing, reloads the rows from storage.
        onResume();
    }

    @Override
    public boolean onListPreferenceChange(ListPreferenceView preferenceView, Object newValue) {
        // The chooser must report the selected index as an Integer.
        int index = ((Integer) newValue).intValue();
        PreferenceAdapterModel model = mDataList.get(selectedPosition);
        // The style is stored before applyService, so the start request is sent with the new style
        // already stored.
        if (model == styleModel) {
            settings.setScreenStyle(index);
            model.setSelectItemIndex(index);
            model.setSummary(model.getEntry());
            preferenceView.doClickEvent(mContext.getString(R.string.screen_style), model.getEntry());
            applyService();
        } else if (model == formatModel || model == qualityModel) {
            // Format and quality share the same update steps and differ only in which setting is
            // written.
            if (model == formatModel) {
                settings.setScreenFormat(index);
            } else {
                settings.setScreenQuality(index);
            }
            model.setSelectItemIndex(index);
            model.setSummary(model.getEntry());
            preferenceView.doClickEvent(model.getTitle(), model.getEntry());
            // Re-reads storage so a format change enables or disables the quality row at once;
            // switching to index 1, for example, enables it.
            loadDataList();
        }
        // For any other row nothing is stored, but the list is still redrawn.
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
        menu.clear();
        HelpActivity.addHelpMenuItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel item) {
        // Opens help with the extra type argument 11, passed through unchanged.
        HelpActivity.onHelpMenuSelectedWithType(item, (Activity) mContext, 11);
        return true;
    }

    @Override
    public void onTitleButtonClick(View v) {
    }
}
