/*
 * Click handler that only dismisses the Dialog given to its constructor, which must be non-null
 * when the click arrives.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

public final class DismissOnClickListener implements View.OnClickListener {

    private Dialog dialog;

    public DismissOnClickListener(PickproofManager pickproofManager, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
