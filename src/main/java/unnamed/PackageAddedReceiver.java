/*
 * Adds a newly installed package to the software list view. It sends a cache broadcast, takes the
 * package name from the intent data and builds a SoftwareEntity from basic, then advanced, app
 * info. The entity goes into the system or third-party list, the third-party list is re-sorted
 * alphabetically, and 2 is sent to the UI handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpimsecure.view.MySoftwareListView;

public final class PackageAddedReceiver extends BroadcastReceiver {
    private MySoftwareListView softwareListView;

    public PackageAddedReceiver(MySoftwareListView regSoftwareView) {
        this.softwareListView = regSoftwareView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String pkgAdded = intent.getAction();
            if (!pkgAdded.equals("android.intent.action.PACKAGE_ADDED")) {
                return;
            }
            MySoftwareListView.getDialogContext(this.softwareListView).sendBroadcast(new Intent("com.tencent.qqpimsecure.CACHE_MYSOFTWARE"));
            String pkgName = intent.getDataString();
            // Example: the data package:com.example.app becomes com.example.app, the bare name the
            // software manager is queried with.
            if (pkgName.contains("package:")) {
                pkgName = pkgName.replace("package:", "");
            }
            SoftwareEntity localEntity = AppInfoConverter.convert(
                    MySoftwareListView.getSoftwareManager(this.softwareListView).getBasicAppInfo(pkgName), false);

            // The advanced lookup takes the entity built from the basic info, so the two
            // conversions must run in this order. The second result replaces the first.
            localEntity = AppInfoConverter.convert(
                    MySoftwareListView.getSoftwareManager(this.softwareListView).getAdvancedAppInfo(localEntity, 1), false);
            localEntity.setFlag(0);
            if (localEntity.isSysApp()) {
                MySoftwareListView.getSystemList(this.softwareListView).add(localEntity);
            } else {
                MySoftwareListView.getThirdPartyList(this.softwareListView).add(localEntity);
            }
            MySoftwareListView.getSoftwareManager(this.softwareListView).sortByAlpha(MySoftwareListView.getThirdPartyList(this.softwareListView));
            this.softwareListView.uiHandler.sendEmptyMessage(2);
        }
    }
}
