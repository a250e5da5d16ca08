/*
 * Confirms turning the protection service on. It dismisses the dialog, checks the service
 * preference and picks the summary text for a pad or a phone. It then replays the preference click
 * without animation and refreshes the list adapter.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;

public final class OpenServiceClickListener implements View.OnClickListener {
    private Dialog dialog;
    private View preferenceView;
    private SysSettingView view;

    /**
     * preferenceView is cast to CheckBoxPreferenceView on click, so it must be one or the click
     * throws ClassCastException.
     */
    public OpenServiceClickListener(SysSettingView view, Dialog dialog, View preferenceView) {
        this.view = view;
        this.dialog = dialog;
        this.preferenceView = preferenceView;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        SysSettingView.getServicePreference(view).setChecked(true);
        String data;
        // Pad devices get their own open text. The same resource id goes into both the summary and
        // the click replay, so the two match.
        if (SysSettingView.isPadDevice(view)) {
            data = SysSettingView.getPadOpenContext(view).getString(R.string.service_open_for_pad);
            ((CheckBoxPreferenceView) preferenceView).doClickEventNoAnimation(-1, R.string.service_open_for_pad);
        } else {
            data = SysSettingView.getServiceOpenContext(view).getString(R.string.service_open);
            ((CheckBoxPreferenceView) preferenceView).doClickEventNoAnimation(-1, R.string.service_open);
        }
        SysSettingView.getServicePreference(view).setSummary(data);
        view.getAdapter().notifyDataSetChanged();
    }
}
