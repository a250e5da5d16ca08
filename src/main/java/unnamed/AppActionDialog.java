/*
 * Shows a confirm dialog and, on OK, starts removal through SoftwareManager.uninstallApp. When
 * show() is called with notify true, it then tells updateCallback through onRemoved.
 * shouldHideReport decides whether the action is offered at all: never for a null entity or a
 * system app, and never for a package that is not installed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

/**
 * Asks whether to remove an installed app and hands the removal to the system's uninstaller.
 * With notify set, updateCallback hears of the removal so the list can re-check the app.
 */
public final class AppActionDialog {
    public SoftwareChangeNotifier.SoftwareChangeListener updateCallback;

    private final Context context;
    private final SoftwareManager softwareManager = ManagerCreator.getManager(SoftwareManager.class);

    public AppActionDialog(Context context) {
        this.context = context;
    }

    /**
     * The action is offered only for apps that are installed and not part of the system.
     */
    public static boolean shouldHideReport(SoftwareEntity entity) {
        return entity == null || entity.isSysApp()
                || !ManagerCreator.getManager(SoftwareManager.class).isPackageInstalled(entity.getPkgName());
    }

    public final void show(SoftwareEntity entity) {
        show(entity, false);
    }

    public final void show(final SoftwareEntity entity, final boolean notify) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.uninstall);
        dialog.setMessage(context.getString(R.string.confirm_uninstall_app, entity.getAppName()));
        dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The context is cast to Activity here, so the dialog must be built with an
                // Activity.
                softwareManager.uninstallApp(entity.getPkgName(), (Activity) context, true);
                // onRemoved fires right after uninstallApp returns, and only when notify was
                // passed and a callback is set.
                if (notify && updateCallback != null) {
                    updateCallback.onRemoved(entity);
                }
            }
        }, 1);
        // Cancel only closes the dialog.
        dialog.setNegativeButton(R.string.cancel, new DialogCloseClickListener(dialog), 2);
        dialog.show();
    }
}
