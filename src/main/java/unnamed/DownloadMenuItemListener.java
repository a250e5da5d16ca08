/*
 * Handles a pick in the download manager's row context menu. It reads the event code and the row's
 * entity, closes the menu, and then sends the action to the DownloadService binder or to the view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.uilib.view.dialog.ContextMenuDialog;
import com.tencent.qqpimsecure.view.DownloadManagerListView;

/**
 * Context menu of a download manager row: 8 stop, 9 resume, 10 cancel, 2 install, 1 detail,
 * 3 delete.
 */
public final class DownloadMenuItemListener implements AdapterView.OnItemClickListener {
    private DownloadManagerListView view;
    private ContextMenuDialog dialog;

    public DownloadMenuItemListener(DownloadManagerListView view, ContextMenuDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        int eventCode = this.dialog.getItem(position).eventCode;
        // The entity is read from the view's data list at the position the menu was opened for,
        // before the menu is dismissed.
        SoftwareEntity entity = (SoftwareEntity) this.view.getDataList().get(this.dialog.getContextItemPosition());
        this.dialog.dismiss();
        DownloadService.DownloadBinder binder = this.view.getDownloadService();
        switch (eventCode) {
            case 8:
                binder.cancelTask(entity.getPkgName());
                break;
            case 9:
                // Resume passes the entity to handleAction together with the binder's own
                // checkInstallState result for it.
                binder.handleAction(entity, binder.checkInstallState(entity));
                break;
            case 10:
                binder.removeTask(entity.getPkgName());
                break;
            case 2:
                this.view.installApkFile(entity.getAppPath());
                break;
            case 1:
                this.view.showSoftwareDetail(entity, 2000005);
                break;
            case 3:
                // Delete only opens the confirmation dialog; nothing is removed here.
                this.view.showDeleteDialog(entity);
                break;
            default:
                break;
        }
    }
}
