/*
 * Click handler for the network settings dialog. It validates three text fields and writes each
 * accepted value to the activity's traffic manager. The data limit, monthly used amount and
 * closing day are each parsed in their own try block, so a bad entry shows a toast and skips only
 * that setting. After the fields, it tells the network manager the config changed and pushes the
 * latest info from the first navigation view. It then dismisses the dialog, updates the no-setting
 * warning and stores the auto-adjust choice, running an immediate traffic query when that choice
 * is checked.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecure.uilib.view.BaseView;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecure.view.TrafficMonitorView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;

/**
 * Saves the network settings.
 */
public final class NetworkSettingsConfirmListener implements View.OnClickListener {

    /** The hosting activity. */
    private NetworkManagerActivity activity;

    /** The limit textbox. */
    private EditText dataLimitText;

    /** The monthly used textbox. */
    private EditText monthUsedText;

    /** The closing day textbox. */
    private EditText closingDayText;

    /** The hosting dialog. */
    private Dialog dialog;

    /** The warn again checkbox. */
    private CheckBoxView limitCheckBox;

    /** The auto query checkbox. */
    private CheckBoxView autoCheckBox;

    /**
     * Constructs the listener.
     *
     * @param activity the hosting activity
     * @param dataLimitText the limit textbox
     * @param monthUsedText the monthly used textbox
     * @param closingDayText the closing day textbox
     * @param dialog the dialog
     * @param limitCheckBox the warn again checkbox
     * @param autoCheckBox the auto query checkbox
     */
    public NetworkSettingsConfirmListener(NetworkManagerActivity activity, EditText dataLimitText, EditText monthUsedText, EditText closingDayText, Dialog dialog, CheckBoxView limitCheckBox, CheckBoxView autoCheckBox) {
        this.activity = activity;
        this.dataLimitText = dataLimitText;
        this.monthUsedText = monthUsedText;
        this.closingDayText = closingDayText;
        this.dialog = dialog;
        this.limitCheckBox = limitCheckBox;
        this.autoCheckBox = autoCheckBox;
    }

    @Override
    public void onClick(View v) {
        String dataLimit = dataLimitText.getText().toString().trim();

        // An empty limit field is skipped silently. The other two fields, when empty, fail to
        // parse and show an error toast.
        if (dataLimit.length() > 0) {
            try {
                long limit = Long.parseLong(dataLimit);
                // Input is in megabytes and is stored in bytes in the activity's
                // selected-timestamp slot. For example, 500 becomes 500 × 1048576 = 524288000.
                NetworkManagerActivity.setSelectedTimestamp(activity, limit * 1024L * 1024L);

                // Values of 2^40 bytes (1048576 MB) or more get a toast and are not passed to
                // setTotalGPRS, although the slot already holds them.
                if (NetworkManagerActivity.getSelectedTimestamp(activity) >= 1024L * 1024L * 1024L * 1024L) {
                    ToastUtil.showText(activity, activity.getResources().getString(R.string.SHU_RU_DE_ZHI_GUO_DA_XI_TONG_WU_FA_CHU_LI));
                } else {
                    NetworkManagerActivity.getTrafficManager(activity).setTotalGPRS(NetworkManagerActivity.getSelectedTimestamp(activity));
                }
            } catch (NumberFormatException e) {
                // Non-numeric text and numbers beyond the long range both end here with the same
                // too-large message.
                ToastUtil.showText(activity, activity.getResources().getString(R.string.SHU_RU_DE_ZHI_GUO_DA_XI_TONG_WU_FA_CHU_LI));
            }
        }

        String monthUsed = monthUsedText.getText().toString().trim();

        try {
            float inputUsedMonthly = Float.parseFloat(monthUsed);
            // Fractions are allowed here: 1.5 becomes 1.5 × 1048576 = 1572864 bytes, and the cast
            // truncates toward zero.
            long monthTraffic = (long) (inputUsedMonthly * 1048576f);

            // 1024 * 1024 * 1024 fits in an int, and the trailing 1024l widens the product to
            // long, so the bound is 2^40.
            if (monthTraffic < 1024 * 1024 * 1024 * 1024l) {
                NetworkManagerActivity.getTrafficManager(activity).setGPRSUsedForMonth(monthTraffic);
                // Storing a new used amount also clears both static warning flags of
                // NetWorkSettingView.
                NetWorkSettingView.warningMonthWill = false;
                NetWorkSettingView.warningMonthOut = false;
            } else {
                ToastUtil.showText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.SHU_RU_SHU_ZHI_GUO_DA_XI_TONG_WU_FA_CHU_LI));
            }
        } catch (NumberFormatException e) {
            ToastUtil.showText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.SHU_RU_SHU_ZHI_YOU_WU_QING_ZHONG_XIN_SHU_RU));
        }

        try {
            String closingDayString = closingDayText.getText().toString().trim();
            int closingDay = Integer.parseInt(closingDayString);

            // Only days 1 to 31 are accepted. Zero, negative values and 32 or more show the
            // closing-day error.
            if (closingDay > 31 || closingDay <= 0) {
                ToastUtil.showText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.close_day_input_error));
            } else {
                NetworkManagerActivity.getTrafficManager(activity).setClosingDayForMonth(closingDay);
                BaseView view = activity.getCurrentView();

                if (view != null && view instanceof NetWorkSettingView) {
                    view.onResume();
                }
            }
        } catch (NumberFormatException e) {
            ToastUtil.showText(NetworkManagerActivity.getActivityContext(activity), activity.getResources().getString(R.string.SHU_RU_SHU_ZHI_YOU_WU_QING_ZHONG_XIN_SHU_RU));
        }

        // These closing steps run even when every field was rejected.
        ManagerCreator.getManager(NetworkManager.class).notifyConfigChange();

        // Index 0 of the navigation views is cast to TrafficMonitorView, so any other view type
        // there throws ClassCastException.
        TrafficMonitorView monitorView = (TrafficMonitorView) NetworkManagerActivity.getNavigationViews(activity).get(0);
        monitorView.sendLastInfo();

        dialog.dismiss();
        // Navigation item 109 is selected after the dialog closes, the same step the cancel
        // listener takes.
        activity.setCurrentNavigationItem(109);

        NetworkManagerActivity.updateNoSettingWarning(activity, limitCheckBox);

        boolean autoChecked = autoCheckBox.getChecked();

        if (autoChecked) {
            // Any exception from getting the adjust manager or from the query is ignored, so the
            // auto-adjust flag below is still stored.
            try {
                TrafficAdjustManager adjustManager = TrafficAdjustManager.getInstance(NetworkManagerActivity.getActivityContext(activity));
                adjustManager.queryTraffic(true, true);
            } catch (Exception e) {}
        }

        // The flag is saved whether or not the immediate query ran.
        NetworkManagerActivity.getTrafficManager(activity).setTrafficAutoAdjust(autoChecked);
        activity.showTrafficBubble();
    }
}
