/*
 * Maintains a two-level map from loader name to widget class to loader, filled by
 * AbstractWidgetProvider.onReceive and pruned by onDisabled. All access to the map goes through
 * its own lock. Updates copy the loaders under that lock and call them after releasing it.
 */
package com.tencent.qqpimsecure.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AsyncDataLoader;

/**
 * Keeps the widgets' data loaders by name, so a widget can be refreshed by name from wherever its
 * data changed; widgets that share a loader name (the two task widgets) are all refreshed. As a
 * receiver it refreshes the loaders named by the "name" extra, or every registered loader when the
 * extra is absent.
 */
public class WidgetUpdateBoradcastReceiver extends BroadcastReceiver {

    /** Loader name, then widget class, to that widget's loader. */
    private static final HashMap<String, HashMap<String, AsyncDataLoader>> loaders =
            new HashMap<String, HashMap<String, AsyncDataLoader>>();

    /**
     * Creates the inner map on the first use of a name; the same name and class a second time
     * replaces the loader.
     */
    public static void register(String name, String widgetClass, AsyncDataLoader loader) {
        synchronized (loaders) {
            HashMap<String, AsyncDataLoader> widgets = loaders.get(name);
            if (widgets == null) {
                widgets = new HashMap<String, AsyncDataLoader>();
                loaders.put(name, widgets);
            }
            widgets.put(widgetClass, loader);
        }
    }

    /**
     * Unknown names are ignored. An emptied inner map stays under its name, so requestUpdate then
     * simply finds no loaders.
     */
    public static void unregister(String name, String widgetClass) {
        synchronized (loaders) {
            HashMap<String, AsyncDataLoader> widgets = loaders.get(name);
            if (widgets != null) {
                widgets.remove(widgetClass);
            }
        }
    }

    /** Reloads the named widgets' data; a name with no live widget is ignored. */
    public static void requestUpdate(String name) {
        // Loaders are called outside the lock, so a slow requestUpdate never blocks register or
        // unregister. A concurrent change cannot disturb this loop either.
        List<AsyncDataLoader> named = new ArrayList<AsyncDataLoader>();
        synchronized (loaders) {
            if (loaders.get(name) != null) {
                named.addAll(loaders.get(name).values());
            }
        }
        for (AsyncDataLoader loader : named) {
            loader.requestUpdate();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A "name" extra limits the refresh to that loader name; without it, every name is
        // refreshed.
        String name = intent.getStringExtra("name");
        if (name != null) {
            requestUpdate(name);
            return;
        }
        List<String> names;
        synchronized (loaders) {
            // Names are copied under the lock, and each is looked up again by requestUpdate, so
            // names removed in between are skipped.
            names = new ArrayList<String>(loaders.keySet());
        }
        for (String each : names) {
            requestUpdate(each);
        }
    }
}
