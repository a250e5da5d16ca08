/*
 * Cancel click handler for the contact selector's multi-select dialog. It only dismisses the
 * dialog, so no result is set and the activity stays open.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.MultiSelectDialog;
import com.tencent.qqpimsecure.view.ContactSelectorView;

public final class PickCancelListener
        implements View.OnClickListener {
    private MultiSelectDialog dialog;

    public PickCancelListener(ContactSelectorView contactSelectorView,
                              MultiSelectDialog multiSelectDialog) {
        this.dialog = multiSelectDialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
