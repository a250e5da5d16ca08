/*
 * Runs the action picked in a software row's context menu. The menu row gives the event code, and
 * the dialog's context position picks the SoftwareEntity from the view's data list. The code then
 * chooses between the detail view, launch, update and the app dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.MySoftwareListView;

public final class SoftwareContextMenuListener implements AdapterView.OnItemClickListener {
    private MySoftwareListView softwareListView;
    private com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog contextMenuDialog;

    public SoftwareContextMenuListener(MySoftwareListView softwareView, ContextMenuDialog contextMenu) {
        this.softwareListView = softwareView;
        this.contextMenuDialog = contextMenu;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ContextMenuModel menuModel = this.contextMenuDialog.getItem(position);
        int itemPosition = this.contextMenuDialog.getContextItemPosition();
        // The menu is dismissed before the entity lookup, so it closes even if the position is
        // invalid and get throws. Unknown codes do nothing after that.
        this.contextMenuDialog.dismiss();
        SoftwareEntity softwareEntity = (SoftwareEntity) this.softwareListView.getDataList().get(itemPosition);
        switch (menuModel.eventCode) {
            case 1:
                softwareEntity.setStatusIndex(1);
                // The entity's status index is set to 1 before it is handed to showSoftwareDetail.
                this.softwareListView.showSoftwareDetail(softwareEntity, 2000004);
                break;
            case 5:
                this.softwareListView.launchApp(softwareEntity.getPkgName());
                break;
            case 6:
                this.softwareListView.updateSoftware(softwareEntity);
                break;
            case 7:
                this.softwareListView.showAppDialog(softwareEntity);
                break;
            default:
                break;
        }
    }
}
