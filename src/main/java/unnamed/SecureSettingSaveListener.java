/*
 * Stores the title and body of the secure-call notice from two dialog fields into the view's
 * config. Each field is trimmed and checked on its own, so a valid title is saved even when the
 * body is blank, and the reverse. A blank field keeps its previous stored value and shows a long
 * toast. The dialog closes in every case.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSettingView;
import com.tencent.qqpimsecurepad.R;

public final class SecureSettingSaveListener implements View.OnClickListener {
  private SecureSettingView settingView;
  private EditText titleEdit;
  private EditText contentEdit;
  private Dialog dialog;

  public SecureSettingSaveListener(SecureSettingView view, EditText title, EditText title2, Dialog dialog) {
    settingView = view;
    titleEdit = title;
    contentEdit = title2;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
          String title = this.titleEdit.getText().toString().trim();
          // A title such as "  " trims to empty and is not saved; the old title in the config
          // stays.
          if (title.length() > 0) {
            SecureSettingView.getConfig(settingView).setSecureCallNoticeTitle(title);
          } else {
            ToastUtil.showLongText(SecureSettingView.getContextOfD(settingView), this.settingView.getResources().getString(R.string.BIAO_TI_SHE_ZHI_WU_XIAO));
          }

          String content = this.contentEdit.getText().toString().trim();
          if (content.length() > 0) {
            SecureSettingView.getConfig(settingView).setSecureCallNoticeBody(content);
          } else {
            ToastUtil.showLongText(SecureSettingView.getContextOfE(settingView), this.settingView.getResources().getString(R.string.NEI_RONG_SHE_ZHI_WU_XIAO));
          }

          // Dismissal is unconditional, so when both fields are blank two toasts appear and the
          // dialog still closes.
          this.dialog.dismiss();
        }
}
