/*
 * Confirm handler that calls KeywordListView.clearAll on its view and then dismisses the dialog,
 * clearing the list through the view's own method.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;

public final class KeywordClearListener
  implements View.OnClickListener
{
  private Dialog dialog;
  private KeywordListView view;

  public KeywordClearListener(KeywordListView paramKeywordListView, Dialog paramDialog)
  {
    this.view = paramKeywordListView;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    KeywordListView.clearAll(this.view);
    this.dialog.dismiss();
  }
}
