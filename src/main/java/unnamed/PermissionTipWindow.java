/*
 * Shows or removes a permission tip view as a window overlay in response to add and delete
 * actions. It uses the window manager from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.tencent.qqpimsecure.uilib.view.PermissionTipDialogView;

public final class PermissionTipWindow {
    
    /**
     * Static, so the shown state is shared by every instance while each instance keeps its own
     * view.
     */
    private static boolean permissionShown = false;
    
    private Context context;
    
    private WindowManager windowManager;
    
    private PermissionTipDialogView permissionView = null;
    
    public PermissionTipWindow(Context context) {
        super();
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    
    public final void handlePermissionAction(String action, Intent intent) {
        // action must not be null. An add while a tip is shown, or a delete while none is, is
        // ignored.
        if (!permissionShown && action.equals(PermissionTipDialogView.PERMISSION_DIALOG_ADD)) {
            permissionView = new PermissionTipDialogView(this.context);
            permissionView.getIntentInfo(intent);
            windowManager.addView(this.permissionView, OverlayParams.centeredParams);
            permissionShown = true;
        }
        if (permissionShown && action.equals(PermissionTipDialogView.PERMISSION_DIALOG_DELETE)) {
            windowManager.removeView(this.permissionView);
            permissionShown = false;
        }
    }
    
}
