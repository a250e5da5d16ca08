/*
 * Base of every SDK manager. ManagerCreator builds a subclass through its package-private
 * no-argument constructor and then calls onCreate. onCreate stores the factory and context, which
 * subclasses read through getManagerFactor and getContext; both stay null until then.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;

import unnamed.Manager;

/**
 * A manager of the SDK, made once by ManagerCreator around a delegate that does the work. The
 * delegates' getType returns TYPE_FOREVER for the ones that run services or hold listeners, and
 * TYPE_AUTO for plain helpers.
 */
public abstract class BaseManager {
    public static final int TYPE_AUTO = 1;
    public static final int TYPE_FOREVER = 2;

    private IManagerFactor managerFactor;
    private Context context;

    /**
     * Called once by ManagerCreator with the initialized delegate; subclasses keep it.
     */
    void onCreate(IManagerFactor managerFactor, Context context, Manager delegate) {
        // Overrides call super first; without that call, getContext and getManagerFactor stay null
        // for that manager.
        this.managerFactor = managerFactor;
        this.context = context;
    }

    final IManagerFactor getManagerFactor() {
        return managerFactor;
    }

    final Context getContext() {
        return context;
    }
}
