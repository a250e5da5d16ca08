/*
 * Subclasses supply loadData, which each requestUpdate runs on a fresh background thread. The
 * result is posted to the main looper and passed to whatever UpdateTask is set at that moment.
 * UpdateTask subclasses turn the data into RemoteViews and push them to every widget of their
 * provider class through apply.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

/**
 * The data behind a home-screen widget. requestUpdate loads the data on a worker thread and
 * hands it to the widget's update task on the main thread, which draws and applies the views.
 */
public abstract class AsyncDataLoader {

    /**
     * Draws one widget class from the loaded data.
     */
    public abstract static class UpdateTask {
        protected final String providerClassName;
        protected final Context context;

        public UpdateTask(String providerClassName, Context context) {
            this.providerClassName = providerClassName;
            this.context = context;
        }

        public abstract void onDataLoaded(Object data);

        /**
         * Puts the views on every instance of the widget class.
         */
        protected final void apply(RemoteViews views) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.updateAppWidget(manager.getAppWidgetIds(
                    new ComponentName(context.getPackageName(), providerClassName)), views);
        }
    }

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the worker thread sees a task set from another thread. It is read only after
     * loading finishes, so a task set during the load still gets that result.
     */
    private volatile UpdateTask updateTask;

    public AsyncDataLoader(Context context) {
        this.context = context;
    }

    public final void setUpdateTask(UpdateTask task) {
        this.updateTask = task;
    }

    /**
     * Runs on the worker thread.
     */
    protected abstract Object loadData();

    public final void requestUpdate() {
        new Thread(new Runnable() {
            public void run() {
                final Object data = loadData();
                // A null task drops the data, yet the load still runs. Overlapping calls each
                // start a thread, so their results may arrive out of order.
                final UpdateTask task = updateTask;
                if (task != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            task.onDataLoaded(data);
                        }
                    });
                }
            }
        }).start();
    }
}
