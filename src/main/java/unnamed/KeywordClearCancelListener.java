/*
 * Click handler for the cancel button of the keyword clear prompt; a click dismisses the dialog
 * handed in at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;

/**
 * Cancel for the clear prompt. It closes the dialog and keeps every keyword.
 */
public final class KeywordClearCancelListener
  implements View.OnClickListener
{
  private Dialog dialog;

  /**
   * The keyword list view argument is not stored; the dialog is all the click needs.
   */
  public KeywordClearCancelListener(KeywordListView paramKeywordListView, Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
