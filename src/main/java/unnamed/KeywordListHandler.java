/*
 * Message handler for the keyword list view. Message 0 carries a keyword position as an Integer in
 * obj and opens a confirmation dialog showing that keyword's label, with OK bound to
 * KeywordDeleteConfirmListener and cancel to KeywordDeleteCancelListener. Every other message code
 * is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.KeywordListView;
import com.tencent.qqpimsecurepad.R;

public final class KeywordListHandler extends Handler
{
  /**
   * Package-visible so the button listeners built below can reach the view through this handler.
   */
  final KeywordListView view;

  public KeywordListHandler(KeywordListView paramKeywordListView)
  {
    this.view = paramKeywordListView;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
    {
      // obj must be an Integer, otherwise the cast throws.
      int i = ((Integer)paramMessage.obj).intValue();
      String str1 = this.view.getResources().getString(R.string.tips);
      // The keyword's label is formatted into the alert_confirm_delete_select2 template.
      String str2 = String.format(this.view.getResources().getString(R.string.alert_confirm_delete_select2), new Object[] { ((IdentityHolder)KeywordListView.getKeywordItems(this.view).get(i)).label });
      Dialog localDialog = new Dialog(this.view.getActivity());
      localDialog.setTitle(str1);
      localDialog.setMessage(str2);
      localDialog.setPositiveButton(R.string.ok, new KeywordDeleteConfirmListener(this, i, localDialog), 2);
      localDialog.setNegativeButton(R.string.cancel, new KeywordDeleteCancelListener(this, localDialog), 2);
      localDialog.show();
      break;
    }
    default:
      break;
    }
  }
}
