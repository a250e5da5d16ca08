/*
 * A manager that holds only its delegate. ManagerCreator pairs it with AresEngineDelegate, and
 * both getters ask that delegate on every call, so nothing is cached here.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IManagerFactor;

import unnamed.AresEngineDelegate;
import unnamed.Manager;

/**
 * Facade over AresEngineDelegate, which builds the interception engine and holds its DAO.
 */
public final class AresEngineManager extends BaseManager {
    private AresEngineDelegate engineDelegate;

    AresEngineManager() {}

    @Override
    final void onCreate(IManagerFactor managerFactor, Context context, Manager delegate) {
        super.onCreate(managerFactor, context, delegate);
        // The cast holds because ManagerCreator maps this class to AresEngineDelegate; a different
        // mapping would throw ClassCastException here.
        engineDelegate = (AresEngineDelegate) delegate;
    }

    public final IAresEngine getAresEngine() {
        return engineDelegate.getEngine();
    }

    public final AbstractAresEngineDao getAresEngineDao() {
        return engineDelegate.getEngineDao();
    }
}
