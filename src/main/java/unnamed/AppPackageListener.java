/*
 * Keeps the app's own record of installed packages in step with the package install and removal
 * events delivered through AbsPackageChangedListener. On removal it looks up the stored
 * InstalledAppInfo, drops its permission table entry, announces the change and deletes its
 * permission_info rows. On install it reads the package's requested permissions, saves a new
 * record and registers its permission item. Both paths send the same ACTION_APP_ADD_DEL_MOD
 * broadcast, with ADD_DEL_MOD 0 for an add and 1 for a removal, plus the uid and trust flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.tmsecure.entity.PermissionTableItem;
import com.tencent.tmsecure.service.AbsPackageChangedListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PermissionManager;

public final class AppPackageListener extends AbsPackageChangedListener {

    private Context context = null;

    public AppPackageListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onPackageRemoved(String packageName) {
        AppDataManager appDataManager = new AppDataManager();
        // A package with no stored record is ignored entirely: no permission cleanup, no broadcast
        // and no SQL run.
        InstalledAppInfo appInfo = appDataManager.findAppInfo(packageName);
        if (appInfo != null) {
            PermissionManager permissionMgr = ManagerCreator.getManager(PermissionManager.class);
            // The permission table is touched only while PermissionManager is enabled; the
            // broadcast and the permission_info cleanup below run either way.
            if (permissionMgr.isEnable()) {
                PermissionTableItem item = new PermissionTableItem(appInfo.uid, packageName);
                permissionMgr.removePermissionTableItem(item);
            }

            Intent i = new Intent("ACTION_APP_ADD_DEL_MOD");
            i.putExtra("ADD_DEL_MOD", 1);
            i.putExtra("APP_UID", appInfo.uid);
            i.putExtra("TRUST_TAG", appInfo.isTrusted);
            context.sendBroadcast(i);

            // 去除包名称时删除该包名对应的权限信息
            String sql = ("DELETE FROM permission_info WHERE mUId="+appInfo.uid);
            appDataManager.db.execSql(sql);
            appDataManager.db.close();
        }
    }

    /**
     * Reinstalls change nothing: neither the stored record nor the permission table is updated.
     */
    @Override
    public final void onPackageReinstall(String packageName) {

    }

    @Override
    public final void onPackageAdded(String packageName) {
        AppDataManager appDataManager = new AppDataManager();
        // Installs seen before AppDataManager is initialized are not recorded at all.
        if (appDataManager.isInitialized()) {
            PackageManager pkm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                // GET_PERMISSIONS fills the requested-permission list that InstalledAppInfo.create
                // reads; a package that can no longer be found throws here and the install is
                // dropped.
                pi = pkm.getPackageInfo(packageName, (int) (PackageManager.GET_PERMISSIONS));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return;
            }

            InstalledAppInfo appInfo = InstalledAppInfo.create(pkm, pi);
            if (appInfo != null) {
                appDataManager.saveAppInfo(appInfo);
                PermissionManager permissionMgr = ManagerCreator
                        .getManager(PermissionManager.class);
                if (permissionMgr.isEnable()) {
                    // permissionBits is in the 12-group layout, which buildPermissionItem expands
                    // to the table's slot layout.
                    permissionMgr.addPermissionTableItem(PermissionUtil
                            .buildPermissionItem(appInfo.uid,
                                    appInfo.permissionBits, packageName));
                }
                Intent i = new Intent("ACTION_APP_ADD_DEL_MOD");
                i.putExtra("ADD_DEL_MOD",
                        0);
                i.putExtra("APP_UID", appInfo.uid);
                i.putExtra("TRUST_TAG", appInfo.isTrusted);
                context.sendBroadcast(i);
            }
        }
    }
}
