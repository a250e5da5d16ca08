/*
 * Runs the task-manager home-screen widget and acts on its button broadcasts. getLoader lazily
 * builds one TaskListLoader and createUpdateTask supplies the updater. onReceive dispatches on
 * msg_type: 1 starts a cleaning thread, and 2 starts a thread that clears the app named by
 * msg_data. Any other value, including a missing extra, does nothing beyond the base handling.
 * buildMessagePendingIntent produces those broadcasts, and buildMainPendingIntent opens
 * MainActivity.
 */
package com.tencent.qqpimsecure.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.tmsecure.service.TMSApplication;

import unnamed.AsyncDataLoader;
import unnamed.ClearAppMemoryThread;
import unnamed.TaskListLoader;
import unnamed.TaskManagerCleanThread;
import unnamed.TaskManagerWidgetUpdater;

public class TaskManagerWidgetProvider extends AbstractWidgetProvider
{

    public TaskManagerWidgetProvider()
    {
    }

    @Override
    protected final AsyncDataLoader.UpdateTask createUpdateTask(Context context)
    {
        return new TaskManagerWidgetUpdater(this, TaskManagerWidgetProvider.class.getName(), context);
    }

    @Override
    public final String getWidgetName()
    {
        return TaskListLoader.class.getSimpleName();
    }

    @Override
    protected final AsyncDataLoader getLoader()
    {
        if(taskModel == null)
            taskModel = new TaskListLoader(BelnoNorApplication.getAppContext());
        return taskModel;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        int i = intent.getIntExtra("msg_type", -1);
        // Values of 0 or less never reach the switch, and types other than 1 or 2 fall through it
        // untouched.
        if(i > 0)
            switch(i)
            {
            case 1: // '\001'
                (new TaskManagerCleanThread(this, context)).start();
                return;

            case 2: // '\002'
                // May be null when the sender set no msg_data; it is passed on unchecked.
                String s = intent.getStringExtra("msg_data");
                (new ClearAppMemoryThread(this, s, context)).start();
                return;
            }
    }

    public static PendingIntent buildMessagePendingIntent(TaskManagerWidgetProvider taskmanagerwidgetprovider, int i, String s)
    {
        // The intent carries the given msg_type and msg_data, which onReceive dispatches on.
        Intent intent = new Intent(TMSApplication.getApplicaionContext(), TaskManagerWidgetProvider.class);
        // Built on the application context rather than a cached one, so it works before any
        // broadcast reaches the provider.
        intent.putExtra("msg_type", i);
        intent.putExtra("msg_data", s);
        return PendingIntent.getBroadcast(TMSApplication.getApplicaionContext(), intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent buildMainPendingIntent(TaskManagerWidgetProvider taskmanagerwidgetprovider)
    {
        // SINGLE_TOP with CLEAR_TOP, set below, reuses a running MainActivity and closes
        // activities above it rather than stacking a new copy.
        Intent intent = new Intent(TMSApplication.getApplicaionContext(), MainActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(TMSApplication.getApplicaionContext(), intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private TaskListLoader taskModel;

}
