/*
 * Handles the confirm button of an add-number dialog. It reads the trimmed number and name, fills
 * a blank name from CallLogDao.getNameByNumber, and appends a new NamePair to the view's list
 * unless an entry with the same name and the same number, with any "+86" stripped, is already
 * there. Either way it then refreshes the view's empty state, notifies the number adapter, passes
 * a list to the number manager's setNumberOutOfUseIpCall and dismisses the dialog. An empty number
 * only shows a toast and leaves the dialog open.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;
import com.tencent.qqpimsecurepad.R;

public final class AddPhoneNumListener
  implements View.OnClickListener
{
  private Dialog dialog;
  private EditText nameEdit;
  private EditText numberEdit;
  private IPNOCallPhoneNumView view;

  /**
   * The first EditText holds the number and the second holds the name, which is the reverse of the
   * field order below.
   */
  public AddPhoneNumListener(IPNOCallPhoneNumView paramIPNOCallPhoneNumView, EditText paramEditText1, EditText paramEditText2, Dialog paramDialog)
  {
    this.view = paramIPNOCallPhoneNumView;
    this.numberEdit = paramEditText1;
    this.nameEdit = paramEditText2;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // Stays 0 when a match breaks out of the scan and becomes 1 only when the scan runs past the
    // end, so a nonzero value means no duplicate was found.
    int j = 0;
    String str1 = this.numberEdit.getText().toString().trim();
    if (str1.length() != 0)
    {
      String str2 = this.nameEdit.getText().toString().trim();
      // A blank name is looked up from the call log by number, and a null result becomes "" so the
      // name comparison in the scan never meets null.
      if ("".equals(str2))
      {
        new CallLogDao();
        str2 = CallLogDao.getNameByNumber(str1);
        if (str2 == null)
          str2 = "";
      }
      NamePair localNamePair = new NamePair();
      localNamePair.first = str2;
      localNamePair.second = str1;
      int i = 0;
      // The loop bound comes from getDataList1, stored numbers from getDataList2 and stored names
      // from getDataList3, all indexed by the same i.
      while (true)
      {
        if (i >= IPNOCallPhoneNumView.getDataList1(this.view).size())
        {
          j = 1;
          break;
        }
        // Numbers are compared without the "+86" country prefix
        String str3 = localNamePair.second;
        if (str3.indexOf("+86") != -1)
          str3 = str3.substring(3);
        String str4 = ((NamePair)IPNOCallPhoneNumView.getDataList2(this.view).get(i)).second;
        if (str4.indexOf("+86") != -1)
          str4 = str4.substring(3);
        // Both parts must match: name "A" with "+86123" equals a stored "A" with "123", but name
        // "B" with the same number does not, so that pair is added.
        if ((((NamePair)IPNOCallPhoneNumView.getDataList3(this.view).get(i)).first.equals(localNamePair.first)) && (str4.equals(str3)))
          break;
        i++;
      }
      if (j != 0)
      {
        IPNOCallPhoneNumView.getDataList4(this.view).add(localNamePair);
        ToastUtil.showLongText(IPNOCallPhoneNumView.getContext2(this.view), this.view.getResources().getString(R.string.TIAN_JIA_CHENG_GONG));
      }
      else
      {
        ToastUtil.showLongText(IPNOCallPhoneNumView.getContext1(this.view), this.view.getResources().getString(R.string.NIN_SHU_RU_DE_HAO_MA_YI_CUN_ZAI));
      }
      // These refresh steps run after both a successful add and a duplicate.
      IPNOCallPhoneNumView.refreshEmptyState(this.view);
      this.view.getNumberAdapter().notifyDataSetChanged();
      IPNOCallPhoneNumView.getNumberManager(this.view).setNumberOutOfUseIpCall(IPNOCallPhoneNumView.getDataList5(this.view));
      this.dialog.dismiss();
      return;
    }
    // Reached only when the trimmed number is empty, and the dialog stays open so the user can
    // correct the input.
    ToastUtil.showText(IPNOCallPhoneNumView.getViewContext(this.view), this.view.getResources().getString(R.string.DIAN_HUA_HAO_MA_BU_NENG_WEI_KONG));
  }
}
