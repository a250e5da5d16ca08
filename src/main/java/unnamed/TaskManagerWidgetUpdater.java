/*
 * Builds the task widget's RemoteViews when the loader delivers data, and hands them to the base
 * update task through apply.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

import com.tencent.qqpimsecure.widget.TaskManagerWidgetProvider;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;

import java.util.List;

/**
 * Draws the task widget from the running-task list: how many apps run, the memory in use, the
 * clean button (sends the provider its clean message) and the open button (the main screen).
 */
public final class TaskManagerWidgetUpdater extends AsyncDataLoader.UpdateTask {
    private final TaskManagerWidgetProvider provider;

    public TaskManagerWidgetUpdater(TaskManagerWidgetProvider provider, String providerClassName, Context context) {
        super(providerClassName, context);
        this.provider = provider;
    }

    @Override
    public void onDataLoaded(Object data) {
        // Anything other than a List, including null, counts as zero running apps.
        int running = data instanceof List ? ((List) data).size() : 0;
        OptimizeManager om = ManagerCreator.getManager(OptimizeManager.class);
        long total = om.getTotalMemery();
        long free = om.getFreeMemery();
        // The used share of memory is a whole percent, rounded down by integer division. Total
        // 1000 and free 250 give 750*100/1000 = 75. A total of 0 or less shows 0 instead of
        // dividing by zero.
        int usedPercent = total > 0 ? (int) ((total - free) * 100 / total) : 0;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_task_manager);
        // The running count is substituted into the infobar_process_num format string.
        views.setTextViewText(R.id.widget_task_count, context.getString(R.string.infobar_process_num, running));
        views.setTextViewText(R.id.widget_task_memory, usedPercent + "%");
        views.setOnClickPendingIntent(R.id.widget_task_clean,
                TaskManagerWidgetProvider.buildMessagePendingIntent(provider, 1, null));
        views.setOnClickPendingIntent(R.id.widget_task_open, TaskManagerWidgetProvider.buildMainPendingIntent(provider));
        apply(views);
    }
}
