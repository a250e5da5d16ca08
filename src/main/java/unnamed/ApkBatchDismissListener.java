/*
 * Closes the batch-delete dialog when clicked; the list view passed to the constructor is not
 * kept, so nothing else changes.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ApkBatchListView;

public final class ApkBatchDismissListener
    implements android.view.View.OnClickListener
{
  private Dialog dialog;

  public ApkBatchDismissListener(ApkBatchListView listView, Dialog dialog)
  {
      this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
      dialog.dismiss();
  }
}
