/*
 * Package-private click handler for the cancel button of the delete prompt opened from a keyword
 * menu; it dismisses that dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Cancel for the menu-driven delete prompt. It closes the dialog and deletes nothing.
 */
final class KeywordMenuDeleteCancelListener
  implements View.OnClickListener
{
  private Dialog dialog;

  /**
   * The menu listener argument is ignored; only the dialog is kept.
   */
  KeywordMenuDeleteCancelListener(KeywordMenuItemClickListener paramKeywordMenuItemClickListener, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
