/*
 * Gives the interception engine a single shared instance. It holds the same SharedPreferences and
 * Editor objects as CacheFactory, so settings written through either one are seen by both.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * The interception engine's view of the charge-SMS check settings: the same preferences as
 * CacheFactory ("isopen" is the charge check switch).
 */
public final class AppConfig {
    /**
     * From SDK 5 the old Contacts API is served by the new provider, whose groups must name the
     * account they belong to.
     */
    public static boolean needsSyncAccount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;

    private static AppConfig instance;

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private AppConfig(CacheFactory cache) {
        this.preferences = cache.preferences;
        this.editor = cache.editor;
    }

    /**
     * The instance is created lazily under the class lock, on the first call.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(CacheFactory.getInstance());
        }
        return instance;
    }
}
