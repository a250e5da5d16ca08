/*
 * Builds the small task widget's views once the loader delivers the running-task list. It fills in
 * the count and wires the clean button to the provider's broadcast intent, then hands the views to
 * the base class's apply.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

import com.tencent.qqpimsecure.widget.TaskManagerWidgetProviderMini;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * Draws the small task widget from the running-task list: how many apps run, and the clean
 * button, which sends the provider its clean message.
 */
public final class MiniWidgetUpdater extends AsyncDataLoader.UpdateTask {
    private final TaskManagerWidgetProviderMini provider;

    public MiniWidgetUpdater(TaskManagerWidgetProviderMini provider, String providerClassName, Context context) {
        super(providerClassName, context);
        this.provider = provider;
    }

    @Override
    public void onDataLoaded(Object data) {
        // Anything that is not a List, null included, counts as zero running apps.
        int running = data instanceof List ? ((List) data).size() : 0;
        // A new RemoteViews is built on every load, so every field must be set again here.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_task_mini);
        // Example: a list of 4 tasks formats the count string with 4.
        views.setTextViewText(R.id.widget_mini_count, context.getString(R.string.infobar_process_num, running));
        views.setOnClickPendingIntent(R.id.widget_mini_clean,
                TaskManagerWidgetProviderMini.buildBroadcastPendingIntent(provider));
        apply(views);
    }
}
