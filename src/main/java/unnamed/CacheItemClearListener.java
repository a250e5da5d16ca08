/*
 * Click handler that holds one cache entry along with the confirm checkbox and tips dialog it acts
 * on.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.DataClearView;

public final class CacheItemClearListener implements View.OnClickListener {

    private DataClearView view;
    private SoftwareEntity item;
    private CheckBoxView checkBox;
    private Dialog dialog;

    public CacheItemClearListener(DataClearView dataClearView, SoftwareEntity softwareEntity, CheckBoxView confirmCheckBox,
                                  Dialog optimizeTipsDialog) {
        this.view = dataClearView;
        this.item = softwareEntity;
        this.checkBox = confirmCheckBox;
        this.dialog = optimizeTipsDialog;
    }

    /**
     * Opens the details for the chosen app. A ticked checkbox turns the tips dialog off
     * before the dialog closes.
     */
    public final void onClick(View v) {
        DataClearView.openAppDetails(view, item);
        // The checkbox is read before the dismiss below, while the dialog is still showing.
        if (checkBox.getChecked()) {
            DataClearView.getSettings(view).dismissDataClearTipsDialog(false);
        }
        dialog.dismiss();
    }

}
