/*
 * When the update progress dialog is cancelled, tells the owner's UpdateManager to cancel the
 * running request, doing nothing if the manager is null.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    private UpdateHandler handler;

    UpdateCancelListener(UpdateHandler updateHandler) {
        handler = updateHandler;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (handler.owner.updateManager != null) {
            handler.owner.updateManager.cancelUpdate();
        }
    }
}
