/*
 * Opens every activity that the app's manifest declares, in one test, and collects each failure
 * instead of stopping at the first. intentFor supplies the extras each screen's starter would
 * give, keyed by simple class name. installNotesApp, the signature check and the bound
 * DownloadService prepare the state that several screens read. showsMainView decides whether a
 * screen rendered. For each exception, the deepest cause and the first stack frame inside the
 * app's packages are recorded, so one run lists every broken screen.
 */
package com.tencent.qqpimsecure;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.PermissionRequestInfo;
import com.tencent.tmsecure.service.manager.VirusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataManager;
import unnamed.InstalledAppInfo;
import unnamed.RuleConfig;
import unnamed.ServiceFacade;

/** Every activity of the manifest opens, with the extras its starter gives, and shows its main view. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    /**
     * The uid shared by installNotesApp and by the intents for PermissionSetActivity and
     * PermissionTipDialog, so those screens find the installed app.
     */
    static final int NOTES_UID = 10123;

    /** An installed app asking for a monitored permission, as the permission screens list it. */
    static void installNotesApp(android.app.Application app) {
        PackageInfo notes = PhoneFixtures.packageInfo("com.example.notes", NOTES_UID, null, null);
        notes.requestedPermissions = new String[] {"android.permission.READ_SMS"};
        shadowOf(app.getPackageManager()).installPackage(notes);
        // The app is registered both with the shadow package manager and through AppDataManager,
        // because the permission screens read the saved app info.
        new AppDataManager().saveAppInfo(InstalledAppInfo.create(app.getPackageManager(), notes));
    }

    /** The extras each screen's starter in the code puts on its intent. */
    static Intent intentFor(String name) {
        Intent intent = new Intent();
        // The switch is on the part after the last dot; a name with no dot gives lastIndexOf -1
        // and the whole name. Unlisted screens get an empty intent, and the caller sets the class
        // name afterwards.
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "SoftwareCenterActivity": case "SystemOptimizeActivity": return intent.putExtra("where", 2);
            case "NetworkManagerActivity": return intent.putExtra("from", 2).putExtra("where", 1);
            case "LocationCheckActivity": return intent.putExtra("LocationCheckActivity", 120);
            case "DialCommonPhoneViewChildActivity": return intent.putExtra("category", "").putExtra("child_in_father", 0);
            case "DoubleCallDialog": return intent.putExtra("phone_number", "10086");
            case "HelpActivity": return intent.putExtra("title", R.string.root_permission).putExtra("info", R.string.root_knowledge);
            case "NetWorkWarningDialog": return intent.putExtra("closeConnection", false).putExtra("radio", 0.9f);
            case "PickproofFarControlActivity": return intent.putExtra("cmd_type", 1);
            case "ScreenShotPreviewActivity": return intent.putExtra("strFileName", "/sdcard/shot.png");
            case "SecureSpaceSMSRecordActivity": return intent.putExtra("smslogname", "Tom").putExtra("smslogphonenum", "10086");
            case "TimedTaskEditActivity": return intent.putExtra("ID", -1L).putExtra("type", 0);
            case "TransparentActivity": return intent.setAction("action_other");
            case "TipsDialog": return intent.putExtra("extra_tips_id", "1");
            case "ContactSelectActivity": return intent.putExtra("from", 1).putExtra("type", 3);
            case "SmsReportActivity": return intent.putExtra("type", 5).putExtra("from", 5);
            case "PermissionSetActivity": return intent.putExtra("APP_UID", NOTES_UID);
            case "SyncLoginActivity": return intent.putExtra("JOB_KEY", 1);
            case "SyncMobileRegisterActivity": return intent.putExtra("support_mode_key", 107);
            case "SyncMobileManualActivateActivity": return intent.putExtra("activate_account", "13800000000");
            case "SoftwareDetailActivity":
                // The app's own package name is used, so the detail screen describes a package
                // that is really installed, whose signature prepareCheck supplies.
                return intent.putExtra("extra_type", 1).putExtra("extra_pkg_name", RuntimeEnvironment.getApplication().getPackageName())
                        .putExtra("extra_app_name", "Security").putExtra("extra_category_id", 0);
            case "ScanResultActivity":
                return intent.putExtra("data", VirusManager.generateToBundleWithID(2, 0, 0, 0, 0, 0, new ArrayList<>()))
                        .putExtra("info", "2026-12-14");
            case "SoftwareCategoryDetailListActivity":
                RuleConfig category = new RuleConfig();
                category.setId(1);
                category.setValue("Tools");
                return intent.putExtra("mCategory", category);
            case "PermissionTipDialog":
                PermissionRequestInfo info = new PermissionRequestInfo();
                info.mUid = NOTES_UID;
                return intent.putExtra("Require_Info", info);
            default: return intent;
        }
    }

    /**
     * Three checks in order: a dialog that is new since before and is showing; for BaseUIActivity,
     * its private mView attached to a window; otherwise any child under the content root.
     * Comparing against before keeps a dialog left by an earlier screen from counting.
     */
    static boolean showsMainView(Activity activity, Dialog before) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            return true; // a screen that is a dialog over its activity
        }
        if (activity instanceof BaseUIActivity) {
            // The field is looked up on BaseUIActivity itself, where it is declared; if it is
            // missing, the reflection exception reaches the loop's catch and is recorded against
            // that screen.
            Field field = BaseUIActivity.class.getDeclaredField("mView");
            field.setAccessible(true);
            View view = (View) field.get(activity);
            return view != null && view.isAttachedToWindow();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0;
    }

    @Test
    public void everyScreenOpens() throws Exception {
        // Set once, before the loop, so every screen opens with the helper tips marked done.
        ServiceFacade.getSettings().markHelperTipsDone(true);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills activities from the manifest that Robolectric loaded; it is the
        // list the loop walks.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StartTest.prepareCheck(app); // the app's own signature, which the software detail screen reads
        installNotesApp(app);
        // Robolectric hands bindService no binder of its own: give it the download service's.
        Intent bind = new Intent(app, DownloadService.class);
        // The binding is registered once, before the loop, so every screen that binds to the
        // download service gets the same binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        List<String> failures = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            try {
                // asSubclass throws if the class is not an Activity; that is caught below and
                // recorded like any other failure.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                Intent intent = intentFor(info.name).setClassName(app, info.name);
                Dialog before = ShadowDialog.getLatestDialog();
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // A screen that finished itself during setup is not counted as failing, even with
                // no view.
                if (!showsMainView(activity, before) && !activity.isFinishing()) {
                    failures.add(info.name + ": no main view");
                }
            } catch (Throwable t) {
                // Reflection and Robolectric wrap exceptions, so the chain is followed to its
                // deepest cause, and the first frame in com.tencent or unnamed is shown; at stays
                // null if there is none.
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                StackTraceElement at = null;
                for (StackTraceElement e : cause.getStackTrace()) {
                    if (e.getClassName().startsWith("com.tencent") || e.getClassName().startsWith("unnamed")) {
                        at = e;
                        break;
                    }
                }
                failures.add(info.name + ": " + cause + " at " + at);
            }
        }
        assertTrue(activities.length + " screens, failing:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
