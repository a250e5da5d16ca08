/*
 * Finds plugins by asking PackageManager for activities that handle ACTION_PLUGIN and builds a
 * fresh list of PluginEntity on every call. Looking up by key scans all plugins again, so results
 * follow installs and removals.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tmsecure.entity.PluginEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * PluginManager's work. A plugin is an installed app with an activity for ACTION_PLUGIN; its key
 * is the hash of its package name.
 */
public final class PluginDelegate implements Manager {
    public static final String ACTION_PLUGIN = "com.tencent.qqpimsecure.action.PLUGIN";

    private Context context;

    @Override
    public void initialize(IManagerFactor factor, Context context) {
        this.context = context;
    }

    @Override
    public int getType() {
        return BaseManager.TYPE_AUTO;
    }

    public List<PluginEntity> getAllPlugins() {
        List<PluginEntity> list = new ArrayList<PluginEntity>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(new Intent(ACTION_PLUGIN), 0);
        // Guards against a null result so callers always get a list, empty when nothing matches.
        if (found == null) {
            return list;
        }
        // There is one entry per matching activity, so a package with two plugin activities gives
        // two entries with the same key; getPluginByKey returns the first.
        for (ResolveInfo info : found) {
            PluginEntity entity = new PluginEntity();
            entity.packageName = info.activityInfo.packageName;
            entity.name = String.valueOf(info.loadLabel(pm));
            // String.hashCode of the package name gives the same key on every scan, but two
            // packages could share one.
            entity.key = entity.packageName.hashCode();
            list.add(entity);
        }
        return list;
    }

    /** The installed plugin with this key, or null. */
    public PluginEntity getPluginByKey(int key) {
        // Each lookup queries PackageManager again through getAllPlugins.
        for (PluginEntity entity : getAllPlugins()) {
            if (entity.key == key) {
                return entity;
            }
        }
        return null;
    }

    /** The plugin app's icon, or null when it is no longer installed. */
    public static Drawable getPluginLogo(PluginEntity entity) {
        try {
            // Static and uses the application context, so it works without an initialized
            // delegate.
            return BelnoNorApplication.getAppContext().getPackageManager().getApplicationIcon(entity.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
