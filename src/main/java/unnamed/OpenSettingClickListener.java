/*
 * Confirms turning the setting on. It checks the switch, sets the opened summary, replays the
 * preference click without animation and refreshes the adapter. It then dismisses the dialog and
 * stores that the service icon should show.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;

public final class OpenSettingClickListener implements View.OnClickListener {
    private Dialog dialog;
    private View preferenceView;
    private SysSettingView view;

    /**
     * preferenceView must be a CheckBoxPreferenceView, because onClick casts it.
     */
    public OpenSettingClickListener(SysSettingView view, View preferenceView, Dialog dialog) {
        this.view = view;
        this.preferenceView = preferenceView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SysSettingView.getSwitchPreference(view).setChecked(true);
        SysSettingView.getSwitchPreference(view).setSummary(SysSettingView.getOpenedTextContext(view).getString(R.string.opened));
        ((CheckBoxPreferenceView) preferenceView).doClickEventNoAnimation(-1, R.string.opened);
        view.getAdapter().notifyDataSetChanged();
        dialog.dismiss();
        SysSettingView.getSettings(view).setServiceIconShow(true);
    }
}
