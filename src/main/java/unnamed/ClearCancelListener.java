/*
 * Click handler that only dismisses the dialog passed in, leaving the view and its cache list
 * untouched.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.DataClearView;

public final class ClearCancelListener implements View.OnClickListener {

    private Dialog dialog;

    public ClearCancelListener(DataClearView dataClearView,
                               Dialog optimizeTipsDialog) {
        this.dialog = optimizeTipsDialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
