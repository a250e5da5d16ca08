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
 * data changed. As a receiver it refreshes the loader named by the "name" extra, or every
 * registered loader when the extra is absent.
 */
public class WidgetUpdateBoradcastReceiver extends BroadcastReceiver {

    private static final HashMap<String, AsyncDataLoader> loaders = new HashMap<String, AsyncDataLoader>();

    public static void register(String name, AsyncDataLoader loader) {
        synchronized (loaders) {
            loaders.put(name, loader);
        }
    }

    public static void unregister(String name) {
        synchronized (loaders) {
            loaders.remove(name);
        }
    }

    /** Reloads the named widget's data; a name with no live widget is ignored. */
    public static void requestUpdate(String name) {
        AsyncDataLoader loader;
        synchronized (loaders) {
            loader = loaders.get(name);
        }
        if (loader != null) {
            loader.requestUpdate();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("name");
        if (name != null) {
            requestUpdate(name);
            return;
        }
        List<AsyncDataLoader> all;
        synchronized (loaders) {
            all = new ArrayList<AsyncDataLoader>(loaders.values());
        }
        for (AsyncDataLoader loader : all) {
            loader.requestUpdate();
        }
    }
}
