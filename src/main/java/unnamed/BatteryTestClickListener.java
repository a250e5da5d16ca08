/*
 * Reads a number from the test dialog's text field and passes it to a ValueListener.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

/**
 * Hands the typed battery level to the listener; text that is not a number is ignored.
 */
public final class BatteryTestClickListener implements View.OnClickListener {
    private ValueListener listener;
    private EditText editText;
    private Dialog dialog;

    public BatteryTestClickListener(ValueListener listener, EditText editText, Dialog dialog) {
        this.listener = listener;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismisses before parsing, so the dialog closes whatever was typed. Empty or non-numeric
        // text, or a value beyond int range, throws NumberFormatException, and then the listener
        // is not called.
        dialog.dismiss();
        try {
            listener.onValueChanged(Integer.parseInt(editText.getText().toString().trim()));
        } catch (NumberFormatException e) {
        }
    }
}
