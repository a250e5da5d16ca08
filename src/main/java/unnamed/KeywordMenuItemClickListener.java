/*
 * Handles a click in the keyword context menu. The clicked menu row supplies an event code and the
 * menu supplies the position of the keyword it was opened for. Code 1 opens the edit dialog for
 * that keyword, code 2 opens a delete confirmation wired to KeywordDeleteListener and
 * KeywordMenuDeleteCancelListener, and any other code does nothing. The menu is dismissed
 * afterwards in every case.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;
import com.tencent.qqpimsecurepad.R;

public final class KeywordMenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ContextMenuDialog menuDialog;
  /**
   * Package-visible so KeywordDeleteListener can reach the view through this listener.
   */
  final KeywordListView view;

  public KeywordMenuItemClickListener(KeywordListView paramKeywordListView, ContextMenuDialog paramContextMenuDialog)
  {
    this.view = paramKeywordListView;
    this.menuDialog = paramContextMenuDialog;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // paramInt picks the menu row, while the keyword is identified separately by
    // getContextItemPosition.
    ContextMenuModel localContextMenuModel = this.menuDialog.getItem(paramInt);
    int i = this.menuDialog.getContextItemPosition();
    switch (localContextMenuModel.eventCode)
    {
    case 1:
      KeywordListView.showEditDialog(this.view, i);
      break;
    case 2:
    {
      // Formats the label of the targeted keyword into the confirm_to_del template.
      String str = String.format(KeywordListView.getContext(this.view).getResources().getString(R.string.confirm_to_del), new Object[] { ((IdentityHolder)KeywordListView.getKeywordItemList(this.view).get(i)).label });
      Dialog localDialog = new Dialog(KeywordListView.getContext(this.view));
      localDialog.setTitle(R.string.show_tips);
      localDialog.setMessage(str);
      localDialog.setPositiveButton(R.string.ok, new KeywordDeleteListener(this, i, localDialog), 2);
      localDialog.setNegativeButton(R.string.cancel, new KeywordMenuDeleteCancelListener(this, localDialog), 2);
      localDialog.show();
      break;
    }
    default:
      break;
    }
    // Runs after any follow-up dialog is shown, for every event code including unknown ones.
    this.menuDialog.dismiss();
  }
}
