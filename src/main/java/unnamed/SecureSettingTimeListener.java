/*
 * Applies the password-validity time, entered in the dialog field, to the view's config. The text
 * is parsed as an int and checked against a minimum of 50. An accepted value is stored, then
 * written into the model summary and the clicked preference view. The client's timeout is then
 * refreshed and the adapter notified. A refused value only shows a toast, and any exception shows
 * an input-error toast. Either way, the field is then reset from the config and the dialog closed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.DialogPreferenceView;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

public final class SecureSettingTimeListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private EditText timeEdit;
    private View preferenceView;
    private Dialog dialog;
 
    public SecureSettingTimeListener(SecureSettingView settingView, EditText timeEdit, View preferenceView, Dialog dialog) {
        this.settingView = settingView;
        this.timeEdit = timeEdit;
        this.preferenceView = preferenceView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // parseInt throws NumberFormatException for empty or non-numeric text such as "" or
            // "5s", and for values outside the int range. The catch below turns that into the
            // input-error toast without changing the config.
            int newSpacePasswordValidateModeTime = Integer.parseInt(this.timeEdit.getText().toString().trim());
            // 49 is refused and the old setting kept, while 50 is stored. Negative numbers are
            // refused here too.
            if (newSpacePasswordValidateModeTime < 50) {
                Toast.makeText(SecureSettingView.getContextOfF(settingView), this.settingView.getResources().getString(R.string.SHI_JIAN_BU_NENG_DI_YU_MIAO), Toast.LENGTH_LONG).show();
            } else {
                SecureSettingView.getConfig(settingView).setSecureSpacePasswordDetailTime(newSpacePasswordValidateModeTime);
                // With 60 entered, the summary is the prefix string, then "60", then the unit
                // string.
                String summary = SecureSettingView.getContextOfG(settingView).getString(R.string.DANG_QIAN_SHE_ZHI_WEI) + newSpacePasswordValidateModeTime + this.settingView.getResources().getString(R.string.MIAO);
                String title = SecureSettingView.getContextOfH(settingView).getString(R.string.secure_space_passwd_valide);
                SecureSettingView.getSpacePasswdModel(settingView).setSummary(summary);
                ((DialogPreferenceView)this.preferenceView).doClickEvent(title, summary);
                // The client's timeout is refreshed only after the new time has been written to
                // the config.
                SecureSpaceClient.getInstance().refreshTimeout();
                this.settingView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SecureSettingView.getContextOfJ(settingView), this.settingView.getResources().getString(R.string.SHU_RU_YOU_WU), Toast.LENGTH_LONG).show();
        }
        // Always show the currently stored value again
        this.timeEdit.setText(SecureSettingView.getConfig(settingView).getSecureSpacePasswordDetailTime()+"");
        this.dialog.dismiss();
    }
}
