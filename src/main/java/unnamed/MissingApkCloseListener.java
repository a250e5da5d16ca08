/*
 * Click handler that dismisses a dialog opened from an APK list.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BaseApkListView;

/**
 * Dismisses the dialog and nothing else. The list view argument is ignored.
 */
public final class MissingApkCloseListener implements View.OnClickListener {
    private Dialog dialog;

    /**
     * Only the dialog is stored; the list view is dropped.
     */
    public MissingApkCloseListener(BaseApkListView baseApkListView, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
