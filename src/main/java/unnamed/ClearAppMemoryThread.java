/*
 * Does the close-and-refresh work off the caller's thread: start it once per widget request. run
 * closes the named package through OptimizeManager, then asks the widget receiver to redraw the
 * provider's widget.
 */
package unnamed;

import com.tencent.qqpimsecure.widget.WidgetUpdateBoradcastReceiver;

import android.content.Context;

import com.tencent.qqpimsecure.widget.TaskManagerWidgetProvider;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;

/**
 * Closes the app the widget row names (its package in packageName), then redraws the task
 * widgets.
 */
public final class ClearAppMemoryThread extends Thread {
    private final TaskManagerWidgetProvider provider;
    private final String packageName;
    private final Context context;

    public ClearAppMemoryThread(TaskManagerWidgetProvider provider, String packageName, Context context) {
        this.provider = provider;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public final void run() {
        // A null or empty package skips the close, but the widget is still refreshed, so such a
        // request only redraws.
        if (packageName != null && packageName.length() > 0) {
            ManagerCreator.getManager(OptimizeManager.class).closeApp(packageName);
        }
        // Runs after closeApp has returned on this same thread.
        WidgetUpdateBoradcastReceiver.requestUpdate(provider.getWidgetName());
    }
}
