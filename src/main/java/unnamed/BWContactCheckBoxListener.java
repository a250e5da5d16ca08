/*
 * Saves the checkbox state, closes its dialog and starts a sync: a checked box stores false for
 * the sync-backup-tips setting, an unchecked one true.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BWContactView;

/**
 * Checkbox Result listener.
 *
 * @see Dialog
 */
public final class BWContactCheckBoxListener
    implements android.view.View.OnClickListener
{
  private BWContactView contactView;
  private CheckBoxView checkBox;
  private Dialog dialog;
  private int requestType;

  public BWContactCheckBoxListener(BWContactView contactView, CheckBoxView checkBox, Dialog dialog, int requestType)
  {
      this.contactView = contactView;
      this.checkBox = checkBox;
      this.dialog = dialog;
      // The stored request type is 2000, the code BWContactSyncThread maps to upload.
      this.requestType = 2000;
  }

  @Override
  public final void onClick(View v)
  {
      BWContactView.getSettings(contactView).setSyncBackupContactlistTips(!checkBox.getChecked());
      dialog.dismiss();
      BWContactView.startSync(contactView, requestType);
  }
}
