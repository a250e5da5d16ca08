/*
 * Cancel button of the keyword delete confirmation opened by KeywordListHandler; it only dismisses
 * that dialog and deletes nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class KeywordDeleteCancelListener
  implements View.OnClickListener
{
  private Dialog dialog;

  KeywordDeleteCancelListener(KeywordListHandler paramKeywordListHandler, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
