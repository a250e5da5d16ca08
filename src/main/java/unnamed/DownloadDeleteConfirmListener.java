/*
 * Handles the confirm button of the download manager's delete dialog for one SoftwareEntity. It
 * touches the file on disk, the view's downloaded list and its handler, in that order.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.DownloadManagerListView;
import com.tencent.qqpimsecurepad.R;

import java.io.File;

/**
 * Deletes a downloaded apk file of the download manager, drops its row and closes the dialog.
 */
public final class DownloadDeleteConfirmListener implements View.OnClickListener {
    private DownloadManagerListView owner;
    private SoftwareEntity entity;
    private Dialog dialog;

    public DownloadDeleteConfirmListener(DownloadManagerListView owner, SoftwareEntity entity, Dialog dialog) {
        this.owner = owner;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The row is removed only when File.delete returns true. A missing file or a failed delete
        // keeps the row and shows the failure toast.
        if (new File(this.entity.getAppPath()).delete()) {
            DownloadManagerListView.getDownloadedApps(this.owner).remove(this.entity);
            // Message 2 is sent only after the entity has left the downloaded list.
            this.owner.uiHandler.sendEmptyMessage(2);
            ToastUtil.showLongResId(DownloadManagerListView.getViewContext(this.owner), R.string.hint_delete_success);
        } else {
            ToastUtil.showLongResId(DownloadManagerListView.getViewContext(this.owner), R.string.hint_delete_fail);
        }
        // The dialog closes on both outcomes.
        this.dialog.dismiss();
    }
}
