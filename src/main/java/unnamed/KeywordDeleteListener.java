/*
 * Confirm button of the delete dialog opened from the keyword context menu. It deletes the keyword
 * at the position captured at construction and dismisses the dialog, without the onResume refresh
 * that KeywordDeleteConfirmListener does.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;

final class KeywordDeleteListener
  implements View.OnClickListener
{
  private Dialog dialog;
  private KeywordMenuItemClickListener handler;
  private int position;

  KeywordDeleteListener(KeywordMenuItemClickListener paramKeywordMenuItemClickListener, int paramInt, Dialog paramDialog)
  {
    this.handler = paramKeywordMenuItemClickListener;
    this.position = paramInt;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    KeywordListView.deleteKeyword(this.handler.view, this.position);
    this.dialog.dismiss();
  }
}
