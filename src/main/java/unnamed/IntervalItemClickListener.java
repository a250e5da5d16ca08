/*
 * Item-click handler for the interval radio dialog. The dialog is closed first, then the clicked
 * row's position is passed unchanged to the listener, so the first row gives 0.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;

/** Hands the picked Wi-Fi auto-close interval to its listener and closes the dialog. */
public final class IntervalItemClickListener implements AdapterView.OnItemClickListener {
    private final WifiIntervalListener listener;
    private final RadioButtonDialog dialog;

    public IntervalItemClickListener(WifiIntervalListener listener, RadioButtonDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before the listener runs, so anything the listener shows appears with this
        // dialog already closed.
        dialog.dismiss();
        listener.onItemSelected(position);
    }
}
