/*
 * Handles the confirm button of the private-space name dialog. Input that is non-empty after
 * trimming is stored in the view's config. The new name is then written as the summary of the name
 * model and pushed to the clicked preference view. After that the dialog closes and the adapter is
 * refreshed. Empty input only shows a toast and leaves the dialog open for another attempt.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.uilib.view.preference.DialogPreferenceView;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

public final class SecureSettingNameListener implements View.OnClickListener {
    private SecureSettingView settingView;
    private EditText nameEdit;
    private View preferenceView;
    private Dialog dialog;

    public SecureSettingNameListener(SecureSettingView settingView, EditText nameEdit, View preferenceView, Dialog dialog) {
        this.settingView = settingView;
        this.nameEdit = nameEdit;
        this.preferenceView = preferenceView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
      String name = this.nameEdit.getText().toString().trim();
      // Trimming first means input made only of spaces counts as empty: "  " becomes "" and is
      // rejected with the toast.
      if (name.length() > 0) {
        SecureSettingView.getConfig(settingView).setPrivateSpaceName(name);
        String summary = SecureSettingView.getContextOfL(settingView).getString(R.string.now_name) + name;
        String title = SecureSettingView.getContextOfM(settingView).getString(R.string.secure_space_name);
        SecureSettingView.getSecureNameModel(settingView).setSummary(summary);
        ((DialogPreferenceView)this.preferenceView).doClickEvent(title, summary);
        this.dialog.dismiss();
        // The adapter is notified after the model summary changes so the settings list redraws
        // with the new name.
        this.settingView.getAdapter().notifyDataSetChanged();
      } else {
        ToastUtil.showResId(SecureSettingView.getContextOfO(settingView), R.string.edit_not_null);
      }
    }
}
