package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.ui.activity.PermissionTipDialog;
import com.tencent.qqpimsecurepad.R;

/**
 * Updates the countdown text of the permission tip dialog.
 */
public final class PermissionTipCountdownHandler extends Handler {

    /** The hosting dialog. */
    private PermissionTipDialog dialog;

    /**
     * Constructs the handler.
     *
     * @param dialog the hosting dialog
     */
    public PermissionTipCountdownHandler(PermissionTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // The text is seconds, then the label, then the default choice. The default choice
            // must be a valid index into the labels array.
            PermissionTipDialog.getTimeView(dialog)
                .setText(PermissionTipDialog.getRemainingSeconds(dialog)
                    + dialog.getResources().getString(R.string.auto_after_seconds)
                    + PermissionTipDialog.getChoiceLabels(dialog)[PermissionTipDialog.getDefaultChoice(dialog)]);
            break;
        }
        // Other message codes reach only the superclass handler.
        super.handleMessage(msg);
    }
}
