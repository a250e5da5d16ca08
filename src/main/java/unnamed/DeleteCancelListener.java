/*
 * Handles the delete dialog's cancel button. It dismisses the dialog and nothing else, so the
 * downloaded file and its row stay as they are.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.DownloadManagerListView;

/**
 * Keeps the apk file: only the delete dialog closes.
 */
public final class DeleteCancelListener implements View.OnClickListener {
    private DownloadManagerListView owner;
    private Dialog dialog;

    public DeleteCancelListener(DownloadManagerListView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
