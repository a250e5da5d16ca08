/*
 * Runs the smaller task-manager widget, whose only action is cleaning. It keeps its own
 * TaskListLoader but reports the same widget name as TaskManagerWidgetProvider. Any broadcast with
 * a positive msg_type, such as the msg_type 1 intent from buildBroadcastPendingIntent, starts a
 * TaskManagerCleanThread.
 */
package com.tencent.qqpimsecure.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tmsecure.service.TMSApplication;

import unnamed.AsyncDataLoader;
import unnamed.MiniWidgetUpdater;
import unnamed.TaskListLoader;
import unnamed.TaskManagerCleanThread;

public class TaskManagerWidgetProviderMini extends AbstractWidgetProvider
{

    public TaskManagerWidgetProviderMini()
    {
    }

    @Override
    protected final AsyncDataLoader.UpdateTask createUpdateTask(Context context)
    {
        return new MiniWidgetUpdater(this, TaskManagerWidgetProviderMini.class.getName(), context);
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
        // A missing msg_type reads as -1 and starts nothing; positive values are not told apart,
        // so 1 and 7 act alike.
        if(intent.getIntExtra("msg_type", -1) > 0)
            (new TaskManagerCleanThread(this, context)).start();
    }

    public static PendingIntent buildBroadcastPendingIntent(TaskManagerWidgetProviderMini taskmanagerwidgetprovidermini)
    {
        // Uses the application context, so no earlier onReceive is needed.
        Intent intent = new Intent(TMSApplication.getApplicaionContext(), TaskManagerWidgetProviderMini.class);
        intent.putExtra("msg_type", 1);
        return PendingIntent.getBroadcast(TMSApplication.getApplicaionContext(), intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private TaskListLoader taskModel;
}
