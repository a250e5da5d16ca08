/*
 * Drops an uninstalled package from the software list view. The bare package name is set on an
 * empty SoftwareEntity, which serves as the removal key. Only if the third-party or system list
 * held that entry is it also removed from the update list and the update cache table, and 2 sent
 * to the UI handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.view.MySoftwareListView;

public final class PackageRemovedReceiver extends BroadcastReceiver {
    private MySoftwareListView softwareListView;

    public PackageRemovedReceiver(MySoftwareListView regSoftwareView) {
        this.softwareListView = regSoftwareView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String pkgRemoved = intent.getAction();
            if (!pkgRemoved.equals("android.intent.action.PACKAGE_REMOVED")) {
                return;
            }
            String pkgName = intent.getDataString();
            if (pkgName.contains("package:")) {
                pkgName = pkgName.replace("package:", "");
            }
            SoftwareEntity localEntity = new SoftwareEntity();
            localEntity.setPkgName(pkgName);
            // The || short-circuits, so when the third-party list removes the entry, the system
            // list is not tried.
            if ((MySoftwareListView.getThirdPartyList(this.softwareListView).remove(localEntity)) || (MySoftwareListView.getSystemList(this.softwareListView).remove(localEntity))) {
                MySoftwareListView.getUpdateList(this.softwareListView).remove(localEntity);
                MySoftwareListView.getSoftwareCache(this.softwareListView).db.delete("sw_cache_mysoftware_update_1", "pkgName=?", new String[]{pkgName});
                this.softwareListView.uiHandler.sendEmptyMessage(2);
            }
            // This cache broadcast goes out even when neither list held the package.
            MySoftwareListView.getAdapterContext(this.softwareListView).sendBroadcast(new Intent("com.tencent.qqpimsecure.CACHE_MYSOFTWARE"));
        }
    }
}
