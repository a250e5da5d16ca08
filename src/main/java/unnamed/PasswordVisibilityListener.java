/*
 * Show-password toggle for a form with three password fields: each click reads the checkbox and
 * switches all three EditTexts between plain and masked text together, so they never disagree.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;

public final class PasswordVisibilityListener implements View.OnClickListener {

    private EditText firstEdit;
    private EditText secondEdit;
    private EditText thirdEdit;

    private CheckBoxView checkBox;

    public PasswordVisibilityListener(PickproofManager pickproof,
                                      CheckBoxView checkBox,
                                      EditText firstEdit,
                                      EditText secondEdit,
                                      EditText thirdEdit) {
        this.checkBox = checkBox;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
    }

    @Override
    public final void onClick(View v) {
        // Checked shows characters as typed through HideReturnsTransformationMethod; unchecked
        // masks them through PasswordTransformationMethod. Both are shared singletons, so toggling
        // allocates nothing, and all three fields must be non-null.
        if (this.checkBox.getChecked()) {
            this.firstEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.secondEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.thirdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.firstEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.secondEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.thirdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
