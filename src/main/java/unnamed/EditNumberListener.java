/*
 * Handles the confirm button of an edit-number dialog for an existing NamePair. It reads the
 * trimmed number and name, fills a blank name from CallLogDao.getNameByNumber, and scans the
 * view's list for an entry with the same name and the same "+86"-stripped number. With no match it
 * overwrites the edited entry in place, notifies the adapter and updates the number manager; with
 * a match it only shows a toast. The dialog closes in both cases, while an empty number shows a
 * toast and keeps it open.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;
import com.tencent.qqpimsecurepad.R;

public final class EditNumberListener
  implements View.OnClickListener
{
  private Dialog dialog;
  private NamePair entry;
  private EditText nameEdit;
  private EditText numberEdit;
  private IPNOCallPhoneNumView view;

  public EditNumberListener(IPNOCallPhoneNumView paramIPNOCallPhoneNumView, EditText paramEditText1, EditText paramEditText2, NamePair paramNamePair, Dialog paramDialog)
  {
    this.view = paramIPNOCallPhoneNumView;
    this.numberEdit = paramEditText1;
    this.nameEdit = paramEditText2;
    this.entry = paramNamePair;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // Becomes 1 only when the scan finishes without a break, meaning no entry matched.
    int j = 0;
    String str1 = this.numberEdit.getText().toString().trim();
    if (str1.length() != 0)
    {
      String str2 = this.nameEdit.getText().toString().trim();
      // A blank name is looked up by number, and a null result is turned into "" so the scan's
      // equals calls have a non-null value.
      if ("".equals(str2))
      {
        new CallLogDao();
        str2 = CallLogDao.getNameByNumber(str1);
        if (str2 == null)
          str2 = "";
      }
      NamePair localNamePair = new NamePair();
      localNamePair.second = str1;
      localNamePair.first = str2;
      int i = 0;
      // Indexes three accessors in step: getDataList6 bounds the loop, getDataList7 gives numbers
      // and getDataList8 gives names.
      while (true)
      {
        if (i >= IPNOCallPhoneNumView.getDataList6(this.view).size())
        {
          j = 1;
          break;
        }
        // Numbers are compared without the "+86" country prefix
        String str3 = localNamePair.second;
        if (str3.indexOf("+86") != -1)
          str3 = str3.substring(3);
        String str4 = ((NamePair)IPNOCallPhoneNumView.getDataList7(this.view).get(i)).second;
        if (str4.indexOf("+86") != -1)
          str4 = str4.substring(3);
        // Requires both fields to match: "A" with "+86123" matches a stored "A" with "123".
        if ((((NamePair)IPNOCallPhoneNumView.getDataList8(this.view).get(i)).first.equals(localNamePair.first)) && (str4.equals(str3)))
          break;
        i++;
      }
      if (j != 0)
      {
        ToastUtil.showLongText(IPNOCallPhoneNumView.getContext5(this.view), this.view.getResources().getString(R.string.XIU_GAI_CHENG_GONG));
        // Fields are replaced on the existing object, so the adapter shows the change on notify
        // without adding a row.
        this.entry.first = str2;
        this.entry.second = str1;
        this.view.getNumberAdapter().notifyDataSetChanged();
        IPNOCallPhoneNumView.getNumberManager(this.view).setNumberOutOfUseIpCall(IPNOCallPhoneNumView.getDataList9(this.view));
      }
      else
      {
        // On a match the edited entry keeps its old name and number.
        ToastUtil.showLongText(IPNOCallPhoneNumView.getContext6(this.view), this.view.getResources().getString(R.string.NIN_SHU_RU_DE_HAO_MA_YI_CUN_ZAI));
      }
      // Unlike the add handler, this path does not call refreshEmptyState, since no row is added.
      this.dialog.dismiss();
      return;
    }
    // Reached only for an empty trimmed number.
    ToastUtil.showText(IPNOCallPhoneNumView.getContext4(this.view), this.view.getResources().getString(R.string.DIAN_HUA_HAO_MA_BU_NENG_WEI_KONG));
  }
}
