/*
 * Confirm button of the delete dialog that KeywordListHandler builds: deletes the keyword at the
 * captured position, refreshes the view and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;

final class KeywordDeleteConfirmListener
  implements View.OnClickListener
{
  private Dialog dialog;
  private KeywordListHandler handler;
  private int position;

  KeywordDeleteConfirmListener(KeywordListHandler paramKeywordListHandler, int paramInt, Dialog paramDialog)
  {
    this.handler = paramKeywordListHandler;
    this.position = paramInt;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // The position is fixed when the dialog is built, so it must still index the same keyword when
    // the click arrives.
    KeywordListView.deleteKeyword(this.handler.view, this.position);
    // onResume runs after the delete so the view reloads its list.
    this.handler.view.onResume();
    this.dialog.dismiss();
  }
}
