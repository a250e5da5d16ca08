package com.tencent.qqpimsecure.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.AsyncDataLoader;

/**
 * Base of the home-screen widgets. Each widget has a data loader, named by getWidgetName, that
 * loads off the main thread and hands its data to the widget's update task; updates are requested
 * by that name through WidgetUpdateBoradcastReceiver.
 */
public abstract class AbstractWidgetProvider extends AppWidgetProvider {

    /** The task that draws this widget's RemoteViews from the loader's data. */
    protected abstract AsyncDataLoader.UpdateTask createUpdateTask(Context context);

    /** The loader's name, used to request updates of this widget. */
    protected abstract String getWidgetName();

    protected abstract AsyncDataLoader getLoader();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        AsyncDataLoader loader = getLoader();
        loader.setUpdateTask(createUpdateTask(context));
        WidgetUpdateBoradcastReceiver.register(getWidgetName(), loader);
        WidgetUpdateBoradcastReceiver.requestUpdate(getWidgetName());
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        WidgetUpdateBoradcastReceiver.unregister(getWidgetName());
    }
}
