/*
 * Builds shell command lists and runs them through ScriptHelper.runScriptAsRoot, passing its int
 * result back to callers; uninstall turns that result into a toast. Removing a system app remounts
 * /system writable, deletes the APK, remounts it read-only and then runs pm uninstall. Removing a
 * plain package only runs pm uninstall.
 */
package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes apps through the root shell: system apps lose their APK under /system as well.
 */
public final class RootHelper {

    private RootHelper() {
    }

    /** Without su on the phone, tells the user that a system app needs root to be removed. */
    public static void requestRoot(Activity activity) {
        // Flag 2 selects the system-software-uninstall no-root message in
        // RootDialogs.showNoRootDialog.
        RootDialogs.showNoRootDialog(activity, 2, null);
    }

    /** Removes a system app; returns the script's exit code (0 is success). */
    public static int uninstallSystemApp(Activity activity, SoftwareEntity app) {
        return removeSystemApp(app.getPkgName(), app.getAppPath());
    }

    /** Removes a system app and tells the user how it went. */
    public static void uninstall(Activity activity, SoftwareEntity app) {
        // Any nonzero exit code, whichever step caused it, shows the same failure toast.
        if (removeSystemApp(app.getPkgName(), app.getAppPath()) == 0) {
            ToastUtil.showResId(activity, R.string.XIE_ZAI_CHENG_GONG);
        } else {
            ToastUtil.showResId(activity, R.string.system_software_uninstall_no_author);
        }
    }

    /** Uninstalls the packages as root; returns the script's exit code (0 is success). */
    public static int deleteApps(List<String> pkgNames) {
        // One pm uninstall command per package, all run in a single root script; an empty list
        // sends an empty script.
        List<String> cmds = new ArrayList<String>();
        for (String pkg : pkgNames) {
            cmds.add("pm uninstall " + pkg);
        }
        // The StringBuilder is dropped after the call, so this method reports only the exit code.
        return ScriptHelper.runScriptAsRoot(new StringBuilder(), cmds);
    }

    /** The root path of the running-process menu's uninstall: uninstalls the package as root. */
    public static int killAsRoot(String pkgName) {
        // Same command as deleteApps for a single package, passed as one string instead of a list.
        return ScriptHelper.runScriptAsRoot(new StringBuilder(), "pm uninstall " + pkgName);
    }

    private static int removeSystemApp(String pkgName, String apkPath) {
        List<String> cmds = new ArrayList<String>();
        cmds.add("mount -o remount rw /system");
        // With a null or empty path the rm is skipped, and only the remounts and pm uninstall run.
        if (apkPath != null && apkPath.length() > 0) {
            cmds.add("rm " + apkPath);
        }
        // Remounting read-only right after rm keeps /system writable only for the delete step.
        cmds.add("mount -o remount ro /system");
        cmds.add("pm uninstall " + pkgName);
        return ScriptHelper.runScriptAsRoot(new StringBuilder(), cmds);
    }
}
