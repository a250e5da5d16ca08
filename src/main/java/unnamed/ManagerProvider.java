/*
 * Static pass-throughs to ServiceFacade, so callers reach the settings store and the cache store
 * without naming the facade.
 */
package unnamed;

/** Shortcuts to the shared stores. */
public final class ManagerProvider {
    private ManagerProvider() {
    }

    public static SettingStore getSettings() {
        return ServiceFacade.getSettings();
    }

    public static BatteryManagerDao getCacheStore() {
        return ServiceFacade.getCacheStore();
    }
}
