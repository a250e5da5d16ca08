/*
 * Know-more button of the no-root dialog. It opens the root help screen and closes the dialog,
 * then calls grantPermission when a PermissionHandler was supplied.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class RootKnowMoreClickListener implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private PermissionHandler callback;

    public RootKnowMoreClickListener(Context context, Dialog dialog, PermissionHandler callback) {

        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        RootDialogs.showRootPermissionHelp(this.context);
        this.dialog.dismiss();
        // RootDialogs.showNoRootDialog passes null here, so a click from that dialog skips this
        // step.
        if (this.callback != null)
            this.callback.grantPermission();
    }
}
