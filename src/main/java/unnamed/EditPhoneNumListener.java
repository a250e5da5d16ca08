/*
 * Handles the confirm button of the edit dialog for one number entry in IPNOCallPhoneNumView. The
 * NamePair is changed in place, so the list that holds it sees the new values right away.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;
import com.tencent.qqpimsecurepad.R;

/**
 * Saves the edited number and name into the pair in place and stores the whole list again. An
 * empty number only gives a toast; an empty name is looked up by number, as on adding.
 */
public final class EditPhoneNumListener implements View.OnClickListener {
    private IPNOCallPhoneNumView view;
    private EditText numberEdit;
    private EditText nameEdit;
    private NamePair pair;
    private Dialog dialog;

    public EditPhoneNumListener(IPNOCallPhoneNumView view, EditText numberEdit, EditText nameEdit, NamePair pair, Dialog dialog) {
        this.view = view;
        this.numberEdit = numberEdit;
        this.nameEdit = nameEdit;
        this.pair = pair;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The number is trimmed first, so one made only of spaces counts as empty, and the dialog
        // stays open for another try.
        String number = numberEdit.getText().toString().trim();
        if (number.length() == 0) {
            ToastUtil.showText(view.getContext(), view.getResources().getString(R.string.DIAN_HUA_HAO_MA_BU_NENG_WEI_KONG));
            return;
        }
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            // A blank name is filled from the CallLogDao lookup. If there is no match, "" is
            // stored, so the pair never gets a null name.
            name = CallLogDao.getNameByNumber(number);
            if (name == null) {
                name = "";
            }
        }
        // The name goes into first and the number into second. After that, notifyDataSetChanged
        // redraws the row, the view's data list is saved, and only then does the dialog close.
        pair.first = name;
        pair.second = number;
        view.getAdapter().notifyDataSetChanged();
        new IpCallSettings().setNumberOutOfUseIpCall(view.getDataList());
        dialog.dismiss();
    }
}
