/*
 * Runs the clean off the calling thread. It samples free memory, closes every running app that is
 * neither this package nor trusted, and samples free memory again. It then shows the result as a
 * toast on the main thread and asks the widget receiver to redraw this provider's widget.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqpimsecure.widget.AbstractWidgetProvider;
import com.tencent.qqpimsecure.widget.WidgetUpdateBoradcastReceiver;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-tap clean of the task widgets (TaskManagerWidgetProvider and the small
 * TaskManagerWidgetProviderMini): closes the background apps that are not trusted, tells how many
 * and how much memory that freed, and redraws the widgets.
 */
public final class TaskManagerCleanThread extends Thread {
    private final AbstractWidgetProvider provider;
    private final Context context;

    public TaskManagerCleanThread(AbstractWidgetProvider provider, Context context) {
        this.provider = provider;
        // Keeps the application context when there is one, so the thread does not hold the
        // caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void run() {
        OptimizeManager om = ManagerCreator.getManager(OptimizeManager.class);
        long freeBefore = om.getFreeMemery();
        List<AppEntity> untrusted = new ArrayList<AppEntity>();
        AppTrustManager trust = AppTrustManager.getInstance();
        for (AppEntity app : om.getAllRunningTask(true, true, true)) {
            // This package is always skipped, so the clean never closes the app that runs it.
            if (!context.getPackageName().equals(app.getPkgName()) && !trust.isTrusted(app.getPkgName())) {
                untrusted.add(app);
            }
        }
        // With nothing to close, closeApps is not called and the count is 0.
        int closed = untrusted.isEmpty() ? 0 : om.closeApps(untrusted, null);
        // A negative difference, where free memory shrank meanwhile, is shown as 0. The shift by
        // 10 below multiplies by 1024, so 2048 becomes 2097152 before formatting.
        long freedKb = Math.max(0L, om.getFreeMemery() - freeBefore);
        final String text = context.getString(R.string.optimized_has_stop) + closed
                + context.getString(R.string.optimized_apps) + context.getString(R.string.optimized_release)
                + CheckStore.formatSizeShort(freedKb << 10, false) + context.getString(R.string.optimized_ram);
        // The toast is posted to the main looper because run executes on this worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showText(context, text);
            }
        });
        WidgetUpdateBoradcastReceiver.requestUpdate(provider.getWidgetName());
    }
}
