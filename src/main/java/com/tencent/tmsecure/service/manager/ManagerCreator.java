/*
 * Keeps two maps: a fixed table from each manager class to its delegate class, filled once in the
 * static initializer, and a cache of managers already built. getManager is synchronized on the
 * class and looks in the cache first. On a miss it builds the manager and a new delegate by
 * reflection and initializes the delegate with the factory and context from TMSApplication. It
 * then hands the delegate to the manager's onCreate, and only after that caches the manager. Each
 * manager is built once per process, but only if construction succeeds.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.TMSApplication;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppCacheCleaner;
import unnamed.ApplicationManager;
import unnamed.AresEngineDelegate;
import unnamed.AutoManager;
import unnamed.Manager;
import unnamed.NetSetDelegate;
import unnamed.NetworkUsageManager;
import unnamed.PackageChangeMonitor;
import unnamed.PermissionDelegate;
import unnamed.PhoneLocatorManager;
import unnamed.PickproofDelegate;
import unnamed.PluginDelegate;
import unnamed.PowerEstimator;
import unnamed.UpdateDelegate;
import unnamed.UsefulNumberDelegate;
import unnamed.VirusManagerImpl;

/**
 * Hands out the SDK's managers, one per class. The first request makes the manager and the
 * delegate that does its work, initializes the delegate with the application's manager factory
 * and context, and passes it to the manager's onCreate.
 */
public final class ManagerCreator {
    private static final Map<Class<? extends BaseManager>, Class<? extends Manager>> DELEGATES =
            new HashMap<Class<? extends BaseManager>, Class<? extends Manager>>();
    private static final Map<Class<? extends BaseManager>, BaseManager> MANAGERS =
            new HashMap<Class<? extends BaseManager>, BaseManager>();

    static {
        DELEGATES.put(AresEngineManager.class, AresEngineDelegate.class);
        DELEGATES.put(BatteryInfoManager.class, PowerEstimator.class);
        DELEGATES.put(LocationManager.class, PhoneLocatorManager.class);
        // MarketManager, TimedTaskManager and WupSessionManager share the AutoManager delegate
        // class. Each still gets its own delegate instance, because getManager constructs a new
        // one per manager.
        DELEGATES.put(MarketManager.class, AutoManager.class);
        DELEGATES.put(NetSetManager.class, NetSetDelegate.class);
        DELEGATES.put(NetworkManager.class, NetworkUsageManager.class);
        DELEGATES.put(OptimizeManager.class, AppCacheCleaner.class);
        DELEGATES.put(PackageChangedManager.class, PackageChangeMonitor.class);
        DELEGATES.put(PermissionManager.class, PermissionDelegate.class);
        DELEGATES.put(PickproofeManager.class, PickproofDelegate.class);
        DELEGATES.put(PluginManager.class, PluginDelegate.class);
        DELEGATES.put(SoftwareManager.class, ApplicationManager.class);
        DELEGATES.put(TimedTaskManager.class, AutoManager.class);
        DELEGATES.put(UpdateManager.class, UpdateDelegate.class);
        DELEGATES.put(UsefulNumberManager.class, UsefulNumberDelegate.class);
        DELEGATES.put(VirusManager.class, VirusManagerImpl.class);
        DELEGATES.put(WupSessionManager.class, AutoManager.class);
    }

    private ManagerCreator() {}

    /**
     * Needs TMSApplication.onTMSApplicationCreate to have run. A delegate may ask for other
     * managers while it initializes; the lock is re-entrant.
     */
    public static synchronized <T extends BaseManager> T getManager(Class<T> managerClass) {
        BaseManager manager = MANAGERS.get(managerClass);
        if (manager == null) {
            Class<? extends Manager> delegateClass = DELEGATES.get(managerClass);
            // A manager class missing from DELEGATES cannot be built, so adding a manager means
            // adding an entry to the static table.
            if (delegateClass == null) {
                throw new IllegalArgumentException("no delegate for " + managerClass.getName());
            }
            // Both values are null before onTMSApplicationCreate and are passed on without a
            // check.
            IManagerFactor factor = TMSApplication.getManagerFactor();
            Context context = TMSApplication.getApplicaionContext();
            try {
                // Manager constructors are package-private, hence getDeclaredConstructor and
                // setAccessible. Delegates are created without setAccessible, so each needs an
                // accessible no-argument constructor.
                Constructor<T> constructor = managerClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                manager = constructor.newInstance();
                Manager delegate = delegateClass.getDeclaredConstructor().newInstance();
                // The delegate is initialized before onCreate, so the manager receives it ready to
                // use.
                delegate.initialize(factor, context);
                manager.onCreate(factor, context, delegate);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + managerClass.getName(), e);
            }
            // Caching only after a successful build means a failed attempt leaves no entry, and
            // the next call tries again.
            MANAGERS.put(managerClass, manager);
        }
        return managerClass.cast(manager);
    }
}
