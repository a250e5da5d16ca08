/*
 * Robolectric tests of the system tools: the task manager's one-key clean, the boot list, a
 * per-app permission choice, the battery level and the monthly traffic figure. Each test resets
 * the app and sets platform state through Robolectric shadows or the app's own stores. Shadow
 * state covers installed packages, running processes, memory info and broadcasts. The test then
 * opens the activity with the extras that select the screen, and waits for the text or stored
 * value the screen produces.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.BatteryManagerActivity;
import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionSetActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.view.BootOptimizeView;
import com.tencent.qqpimsecure.view.RunningProcessesView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.AppDataManager;
import unnamed.InstalledAppInfo;
import unnamed.NetworkDataManager;
import unnamed.SizeFormatter;

/** Task manager, boot optimize, permission setting, battery info and traffic monitor jobs. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    /**
     * Each test starts from a reset app, so stores and settings from earlier tests don't carry
     * over.
     */
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    private static final String PKG = "com.example.game";

    private final Application app = RuntimeEnvironment.getApplication();

    private PackageInfo installGame(String... permissions) {
        // The game is installed with uid 10123 and the given requested permissions.
        // deniedPermissionIsStored looks up the uid through AppDataManager instead of relying on
        // this number.
        PackageInfo pi = packageInfo(PKG, 10123, "Game", "/data/app/game.apk");
        pi.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(pi);
        return pi;
    }

    @Test
    public void oneKeyBoostReportsClosedApps() throws Exception {
        installGame();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(PKG, 4321, new String[] {PKG});
        shadowOf(am).setProcesses(Collections.singletonList(proc));
        final ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 100L << 20 is 100 MB (104,857,600 bytes) free before the clean.
        mem.availMem = 100L << 20;
        shadowOf(am).setMemoryInfo(mem);

        SystemOptimizeActivity activity = Robolectric.buildActivity(SystemOptimizeActivity.class,
                new Intent(app, SystemOptimizeActivity.class).putExtra("where", 1)).setup().get();
        final RunningProcessesView view = (RunningProcessesView) activity.getCurrentView();
        // The list fills on another thread, and then exactly the one process set above is
        // expected.
        waitFor(() -> RunningProcessesView.getAllTaskList(view).size() > 0);
        assertEquals(1, RunningProcessesView.getAllTaskList(view).size());
        activity.getTitleButton().performClick();
        // The clean thread closes the app, then reads the free memory again: 50 MB more is free.
        for (long end = System.currentTimeMillis() + 5000; !PKG.equals(shadowOf(am).getBackgroundPackage())
                && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        // 150 MB is now free, which is 50 MB more than before.
        mem.availMem = 150L << 20;
        shadowOf(am).setMemoryInfo(mem);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        String text = ShadowToast.getTextOfLatestToast();
        // The toast must start with the JIE_SHU_LE text, the count 1 and the
        // GE_REN_WU_SHI_FANG_NEI_CUN text. What follows that is not checked.
        assertTrue(text, text.startsWith(app.getString(R.string.JIE_SHU_LE) + "1"
                + app.getString(R.string.GE_REN_WU_SHI_FANG_NEI_CUN)));
    }

    @Test
    public void bootOptimizeListsAppWithBootReceiver() throws Exception {
        installGame();
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = PKG;
        ri.activityInfo.name = PKG + ".BootReceiver";
        ri.activityInfo.nonLocalizedLabel = "Game";
        // The receiver's application info comes from the package just installed, so it belongs to
        // that app.
        ri.activityInfo.applicationInfo = app.getPackageManager().getPackageInfo(PKG, 0).applicationInfo;
        // The receiver now answers ACTION_BOOT_COMPLETED, so a query for boot receivers finds the
        // game.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), ri);

        // "where" set to 3 opens the boot view, while 1 opened the process list in the clean test.
        SystemOptimizeActivity activity = Robolectric.buildActivity(SystemOptimizeActivity.class,
                new Intent(app, SystemOptimizeActivity.class).putExtra("where", 3)).setup().get();
        final BootOptimizeView view = (BootOptimizeView) activity.getCurrentView();
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);

        View row = view.getAdapter().getView(0, null, view.getListView());
        assertEquals("Game", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void deniedPermissionIsStored() throws Exception {
        installGame("android.permission.SEND_SMS");
        // initialize runs before findAppInfo, and every lookup in this test uses a new
        // AppDataManager.
        new AppDataManager().initialize();
        InstalledAppInfo info = new AppDataManager().findAppInfo(PKG);

        PermissionSetActivity activity = Robolectric.buildActivity(PermissionSetActivity.class,
                new Intent(app, PermissionSetActivity.class).putExtra("APP_UID", info.uid)).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        // Row 0 is the game's only requested permission, SEND_SMS.
        list.performItemClick(null, 0, 0);
        // Position 1 of the choice dialog is "forbid".
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        // The check follows the back press, which is when the choice has to be stored.
        activity.onBackPressed();

        assertEquals(1, new AppDataManager().findAppInfo(PKG).permissionBits[1]);
    }

    @Test
    public void batteryInfoShowsLevel() {
        BatteryManagerActivity activity = Robolectric.buildActivity(BatteryManagerActivity.class).setup().get();
        // Level 45 on a scale of 100. The looper is idled so the activity's receiver gets the
        // broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        idle();

        assertEquals("45%", ((TextView) activity.findViewById(R.id.battery_level_text_above)).getText().toString());
    }

    @Test
    public void trafficMonitorShowsMonthFigure() throws Exception {
        NetworkDataManager data = new NetworkDataManager(app);
        // These values are written before the activity is built, so they are in place when it
        // starts.
        data.setNetWorkServiceStatus(true);
        data.setTotalGPRS(100L << 20);
        data.setGPRSUsedForMonth(12L << 20);

        final NetworkManagerActivity activity = Robolectric.buildActivity(NetworkManagerActivity.class,
                new Intent(app, NetworkManagerActivity.class).putExtra("from", 2).putExtra("where", 1)).setup().get();
        // The expected text comes from SizeFormatter itself, so the test pins the 12 MB value but
        // not the text format.
        final String expected = SizeFormatter.formatSizeShort(12L << 20, true);
        waitFor(() -> expected.equals(((TextView) activity.findViewById(R.id.gprs_used_for_month)).getText().toString()));

        assertEquals(expected, ((TextView) activity.findViewById(R.id.gprs_used_for_month)).getText().toString());
    }
}
