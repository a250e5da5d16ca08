/*
 * Click handler for a confirmation dialog: it asks the list view to delete the APK entry it was
 * built with, then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BaseApkListView;

public final class ApkDeleteClickListener implements View.OnClickListener {
    private Dialog dialog;
    private SoftwareEntity item;
    private BaseApkListView listView;

    public ApkDeleteClickListener(BaseApkListView baseApkListView, SoftwareEntity softwareEntity, Dialog dialog) {
        this.listView = baseApkListView;
        this.item = softwareEntity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The entry and the dialog are fixed at construction, so each listener instance serves one
        // dialog for one entry.
        this.listView.deleteApk(this.item);
        this.dialog.dismiss();
    }
}
