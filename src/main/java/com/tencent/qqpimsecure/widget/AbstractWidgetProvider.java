/*
 * Subclasses supply the loader, its name and the update task. The base class wires them together
 * on each broadcast before AppWidgetProvider dispatches it to onUpdate or onDisabled.
 */
package com.tencent.qqpimsecure.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.AsyncDataLoader;

/**
 * Base of the home-screen widgets. Each widget has a data loader, named by getWidgetName, that
 * loads off the main thread and hands its data to the widget's update task. Every broadcast the
 * provider gets first joins loader and task and registers the loader under that name, so updates
 * can be requested by name through WidgetUpdateBoradcastReceiver.
 */
public abstract class AbstractWidgetProvider extends AppWidgetProvider {

    /** The task that draws this widget's RemoteViews from the loader's data. */
    protected abstract AsyncDataLoader.UpdateTask createUpdateTask(Context context);

    /** The loader's name, used to request updates of this widget. */
    public abstract String getWidgetName();

    /**
     * Expected to return the same loader on every call. onReceive sets the task on one call's
     * result while onUpdate requests an update through another.
     */
    protected abstract AsyncDataLoader getLoader();

    @Override
    public void onReceive(Context context, Intent intent) {
        AsyncDataLoader loader = getLoader();
        // This runs before super.onReceive, so the task and the registration are in place when
        // onUpdate asks for data. Registering the same name and class again replaces the earlier
        // entry.
        loader.setUpdateTask(createUpdateTask(context));
        WidgetUpdateBoradcastReceiver.register(getWidgetName(), getClass().getName(), loader);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Called after super so the base handling finishes before the asynchronous load is
        // requested.
        getLoader().requestUpdate();
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Removes only this class's entry, so other widgets under the same loader name still get
        // updates.
        WidgetUpdateBoradcastReceiver.unregister(getWidgetName(), getClass().getName());
    }
}
