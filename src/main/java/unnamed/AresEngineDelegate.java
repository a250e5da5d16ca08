/*
 * Registers as a manager that lives for the whole process. initialize builds an AresEngineImpl
 * from the application's engine factor and fetches the engine DAO from the same factor. getEngine
 * and getEngineDao return null until initialize has run. createDeviceController is a static helper
 * that builds a PhoneDeviceControllerImpl on the application context.
 */
package unnamed;

import android.content.Context;

import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.service.IAresEngine;
import com.tencent.tmsecure.service.IAresEngineFactor;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IPhoneDeviceController;
import com.tencent.tmsecure.service.TMSApplication;
import com.tencent.tmsecure.service.manager.BaseManager;

/**
 * Long-lived manager holding the engine and its DAO, both taken from the application's engine
 * factor.
 */
public final class AresEngineDelegate implements Manager {
    /**
     * Set once in the static block from desiredAssertionStatus. It is true when assertions are
     * disabled for this class, which skips the null check in initialize.
     */
    private static boolean noAssertions;
    private AbstractAresEngineDao engineDao;
    private IAresEngine engine;

    public static IPhoneDeviceController createDeviceController(Context context) {
        return new PhoneDeviceControllerImpl(context.getApplicationContext());
    }

    @Override
    public final int getType() {
        return BaseManager.TYPE_FOREVER;
    }

    @Override
    public final void initialize(IManagerFactor factor, Context context) {
        final IAresEngineFactor engineFactor = TMSApplication.getAresEngineFactor();
        // Throws only when assertions are enabled for this class. Otherwise a null factor fails at
        // the DAO lookup below.
        if (!noAssertions && engineFactor == null) throw new AssertionError();
        this.engine = new AresEngineImpl(engineFactor, context);
        this.engineDao = TMSApplication.getAresEngineFactor().getAresEnginDao();
    }

    public final IAresEngine getEngine() {
        return this.engine;
    }

    public final AbstractAresEngineDao getEngineDao() {
        return this.engineDao;
    }

    static {
        noAssertions = !AresEngineDelegate.class.desiredAssertionStatus();
    }
}
