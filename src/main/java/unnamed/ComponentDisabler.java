/*
 * Lists non-system apps that receive BOOT_COMPLETED and turns their receivers off through root "pm
 * disable" commands, while keeping a ';'-separated list of package names in SettingStore.
 * queryBootReceivers builds one SoftwareEntity per app, with its receiver class names joined by
 * ';' in pkgName2. disableComponents and disableComponent split that field back into one command
 * per receiver, and they mark entities as not installed only when the script returns 0. The
 * instance methods read the stored list once, at construction, and later append to both the
 * in-memory list and the stored text.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ComponentDisabler {
    public static ComponentDisabler instance;
    private List<String> disabledPackageList;
    private String disabledPackageText;
    private SettingStore settings;

    public ComponentDisabler() {
        disabledPackageList = new ArrayList();
        settings = ServiceFacade.getSettings();
        // Java's split on an empty string yields one empty element, so an empty stored list leaves
        // a single "" entry in disabledPackageList.
        disabledPackageText = settings.getIgnoreAutoBootList();
        for (String name : disabledPackageText.split(";")) {
            disabledPackageList.add(name);
        }
    }

    public static List<SoftwareEntity> queryBootReceivers() {
        PackageManager packageManager = BelnoNorApplication.getAppContext().getPackageManager();
        // GET_DISABLED_COMPONENTS also returns receivers that are already disabled, so
        // their state can be read below.
        List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(new Intent("android.intent.action.BOOT_COMPLETED"), PackageManager.GET_DISABLED_COMPONENTS);
        List<SoftwareEntity> arrayList = new ArrayList();
        for (ResolveInfo resolveInfo : queryBroadcastReceivers) {
            // System apps are skipped.
            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Receivers of one app merge only when they come back next to each other, tested
                // by whether the last entry's package name ends with this one. Example: A/.R1,
                // A/.R2, B/.R3 yields A with "R1;R2" and B with "R3".
                if (arrayList.size() <= 0 || !arrayList.get(arrayList.size() - 1).getPkgName().endsWith(packageName)) {
                    new VersionHelper();
                    if (!packageName.equals("com.tencent.qqpimsecurepad")) {
                        SoftwareEntity softwareEntity = new SoftwareEntity();
                        softwareEntity.setPkgName(resolveInfo.activityInfo.packageName);
                        softwareEntity.setAppName(resolveInfo.activityInfo.loadLabel(packageManager).toString());
                        softwareEntity.setAppIcon(resolveInfo.activityInfo.loadIcon(packageManager));
                        // Size is the byte length of the app's APK file at sourceDir.
                        softwareEntity.setSize(new File(resolveInfo.activityInfo.applicationInfo.sourceDir).length());
                        softwareEntity.setSysApp(false);
                        // pkgName2 starts as this first receiver's class name and later receivers
                        // of the same app are appended to it, yet installed reflects only this
                        // first receiver's state.
                        softwareEntity.setPkgName2(resolveInfo.activityInfo.name);
                        // Default and enabled states both count as enabled.
                        softwareEntity.setInstalled(packageManager.getComponentEnabledSetting(new ComponentName(softwareEntity.getPkgName(), resolveInfo.activityInfo.name)) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                        arrayList.add(softwareEntity);
                    }
                } else {
                    // Same package as the previous receiver: append this component
                    SoftwareEntity softwareEntity2 = arrayList.get(arrayList.size() - 1);
                    softwareEntity2.setPkgName2(softwareEntity2.getPkgName2() + ";" + resolveInfo.activityInfo.name);
                }
            }
        }
        return arrayList;
    }

    public static boolean disableComponents(List<SoftwareEntity> list) {
        List arrayList = new ArrayList();
        for (SoftwareEntity softwareEntity : list) {
            for (String component : softwareEntity.getPkgName2().split(";")) {
                // File.separator is "/" on Android, giving "pm disable package/receiver". Every
                // receiver of every entity goes into one root script.
                arrayList.add("pm disable " + softwareEntity.getPkgName() + File.separator + component);
            }
        }
        // A non-zero script result returns false and leaves every entity's installed flag as it
        // was.
        if (ScriptHelper.runScriptAsRoot(new StringBuilder(), 0L, arrayList) != 0) {
            return false;
        }
        for (SoftwareEntity softwareEntity2 : list) {
            softwareEntity2.setInstalled(false);
        }
        return true;
    }

    public static boolean disableComponent(SoftwareEntity softwareEntity) {
        String[] split = softwareEntity.getPkgName2().split(";");
        List arrayList = new ArrayList();
        // Same command form as disableComponents, limited to this one entity's receivers.
        for (String component : split) {
            arrayList.add("pm disable " + softwareEntity.getPkgName() + File.separator + component);
        }
        if (ScriptHelper.runScriptAsRoot(new StringBuilder(), 0L, arrayList) != 0) {
            return false;
        }
        softwareEntity.setInstalled(false);
        return true;
    }

    /**
     * Exact, case-sensitive match against the list loaded at construction plus any packages added
     * since.
     */
    public final boolean containsPackage(SoftwareEntity softwareEntity) {
        if (disabledPackageList != null) {
            for (String name : disabledPackageList) {
                if (name.equals(softwareEntity.getPkgName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void addDisabledPackage(SoftwareEntity softwareEntity) {
        if (!containsPackage(softwareEntity)) {
            // No leading ';' is added when the text is empty, so additions go "" then "a" then
            // "a;b".
            if (disabledPackageText.equals("")) {
                this.disabledPackageText = String.valueOf(this.disabledPackageText) + softwareEntity.getPkgName();
            } else {
                this.disabledPackageText = this.disabledPackageText + ";" + softwareEntity.getPkgName();
            }
            this.disabledPackageList.add(softwareEntity.getPkgName());
            // The text is saved on every addition, so the stored text and the in-memory list stay
            // in step.
            this.settings.setIgnoreAutoBootList(this.disabledPackageText);
        }
    }
}
