/*
 * Show-password toggle for one field: each click reads the checkbox and shows the EditText's text
 * plainly when checked or masks it when unchecked.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;

public final class SinglePasswordVisibilityListener implements View.OnClickListener {

    private CheckBoxView checkBox;

    private EditText passwordEdit;

    public SinglePasswordVisibilityListener(PickproofManager pickproof, CheckBoxView checkBox, EditText passwordEdit) {
        this.checkBox = checkBox;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public final void onClick(View v) {
        // Both transformation methods are shared singletons, so switching back and forth allocates
        // nothing; checkBox and passwordEdit must be non-null.
        if (this.checkBox.getChecked()) {
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
