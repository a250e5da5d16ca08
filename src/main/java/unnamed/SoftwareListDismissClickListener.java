/*
 * Dismisses the given dialog on click. The MySoftwareListView argument is accepted but not stored,
 * so the listener changes no list state.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MySoftwareListView;

public final class SoftwareListDismissClickListener implements android.view.View.OnClickListener {
    private Dialog dialog;

    public SoftwareListDismissClickListener(MySoftwareListView softwareView, Dialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
