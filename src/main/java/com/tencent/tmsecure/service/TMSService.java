/*
 * Keeps a process-wide list of hosted BaseService objects and locks on the list itself.
 * startService adds a service it does not know yet, calls its onCreate with the application
 * context, and then calls onStart. stopService removes the entry and calls onDestory. The
 * lifecycle callbacks always run after the lock is released.
 */
package com.tencent.tmsecure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's resident service, subclassed by the app (IManagerFactor.getServiceClass) and started
 * by TMSApplication. It keeps the process that hosts the SDK's BaseServices alive; those are
 * started and stopped through the static methods, like Android services: created once, started
 * on every start, destroyed on stop. A BaseService is one per class (see its equals), so a start
 * or stop with another instance of a hosted class acts on the hosted one.
 */
public abstract class TMSService extends Service {
    /**
     * Entries are matched with indexOf, and so with BaseService.equals; an entry stays until
     * stopService removes it.
     */
    private static final List<BaseService> sHosted = new ArrayList<BaseService>();

    public static void startService(BaseService service) {
        BaseService hosted;
        boolean create = false;
        synchronized (sHosted) {
            int index = sHosted.indexOf(service);
            if (index < 0) {
                sHosted.add(service);
                hosted = service;
                create = true;
            } else {
                hosted = sHosted.get(index);
            }
        }
        // Callbacks run outside the synchronized block, so a service that starts or stops another
        // service from its callbacks does not do so while holding the list lock.
        if (create) {
            hosted.onCreate(hostContext());
        }
        hosted.onStart();
    }

    public static void stopService(BaseService service) {
        BaseService hosted = null;
        synchronized (sHosted) {
            int index = sHosted.indexOf(service);
            if (index >= 0) {
                hosted = sHosted.remove(index);
            }
        }
        // Stopping a service that was never started, or stopping one twice, finds no entry and
        // does nothing.
        if (hosted != null) {
            hosted.onDestory();
        }
    }

    private static Context hostContext() {
        return TMSApplication.getApplicaionContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service; bind requests get no binder.
        return null;
    }
}
