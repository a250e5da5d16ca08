/*
 * Drives the software-center screens under Robolectric, one user scenario per test, and checks
 * only what is visible from outside: the intents the activities start, files left on disk, list
 * contents and stored settings. Each test opens SoftwareCenterActivity through open with a "where"
 * extra, waits for the list it needs through a polling helper, acts through taps, menu picks and
 * dialog buttons from PhoneFixtures, then asserts. Lists, reports and downloads finish on
 * background work, so no test reads an adapter once: indexOf, waitForRow and waitFor retry until
 * the expected row or value shows up or they give up. Tests that report or download start
 * CloudStub first, and every test starts from AppReset.reset so state from earlier tests never
 * carries over.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.service.SoftwareCacheService;
import com.tencent.qqpimsecure.ui.activity.ApkBatchActivity;
import com.tencent.qqpimsecure.ui.activity.DownloadManagerActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareBatchActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareCenterActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareRecycleActivity;
import com.tencent.qqpimsecure.uilib.view.BaseUIListView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ApkBatchListView;
import com.tencent.qqpimsecure.view.SoftwareBatchListView;
import com.tencent.qqpimsecure.view.SoftwareRecycleListView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cloudstub.CloudStub;
import unnamed.ApkDataStore;
import unnamed.CachePaths;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.SoftwareEntity;

@RunWith(RobolectricTestRunner.class)
public class SoftwareTest {
    /**
     * Runs before each test so settings, cached lists and files written by an earlier test cannot
     * satisfy a later one's waits.
     */
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    @Test
    public void mySoftwareListsInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApks.install(app, "org.example.notes", "Notes");
        // With "where" 1 the current view is the installed-apps list, so the row is looked up by
        // package name.
        SoftwareCenterActivity activity = open(app, 1);
        assertEquals("Notes", rowTitle(activity.getCurrentView(), "org.example.notes", null));
    }

    @Test
    public void apkManagerFindsApkInDownloadFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(DownloadService.downloadDir, "notes.apk");
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        // Only a four-byte body is written; this test needs the file to be listed, and nothing
        // installs it.
        out.write(new byte[] {'P', 'K', 3, 4});
        out.close();
        // With "where" 2 the current view lists package files by path; the expected title "notes"
        // is the file name notes.apk without its extension.
        SoftwareCenterActivity activity = open(app, 2);
        assertEquals("notes", rowTitle(activity.getCurrentView(), null, apk.getPath()));
    }

    @Test
    public void batchUninstallUninstallsTheCheckedAppsOneAfterAnother() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApks.install(app, "org.example.notes", "Notes");
        TestApks.install(app, "org.example.games", "Games");
        SoftwareCenterActivity center = open(app, 1);
        // The result is ignored; the call only waits until the second app's row exists before the
        // batch screen opens.
        rowTitle(center.getCurrentView(), "org.example.games", null);
        menu(center, R.string.PI_LIANG_XIE_ZAI);
        SoftwareBatchActivity activity = next(center, SoftwareBatchActivity.class);
        SoftwareBatchListView list = find(activity.getWindow().getDecorView(), SoftwareBatchListView.class);
        tapRow(list.getListView(), indexOf(list, "org.example.notes", null));
        tapRow(list.getListView(), indexOf(list, "org.example.games", null));
        activity.getBatchButton().performClick();
        ok();
        List<String> uninstalled = new java.util.ArrayList<String>();
        // Drains the started activities one by one. Each must be a delete and must have nothing
        // queued behind it, and only after receiveResult returns RESULT_OK for one should the next
        // appear, so the batch uninstalls one app at a time.
        for (Intent uninstall; (uninstall = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            uninstalled.add(uninstall.getDataString());
            assertEquals(null, shadowOf(activity).peekNextStartedActivity()); // one at a time
            shadowOf(activity).receiveResult(uninstall, android.app.Activity.RESULT_OK, null); // the installer returns
        }
        // Two checked rows give exactly two uninstall intents; containsAll leaves their order
        // open.
        assertEquals(2, uninstalled.size());
        assertTrue(uninstalled.containsAll(List.of("package:org.example.notes", "package:org.example.games")));
    }

    @Test
    public void rowMenuUninstallsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApks.install(app, "org.example.notes", "Notes");
        SoftwareCenterActivity center = open(app, 1);
        // indexOf returns a position in the data list, but getChildAt counts only rows on screen,
        // hence the subtraction below: data position 5 with first visible position 3 is child 2.
        int position = indexOf(center.getCurrentView(), "org.example.notes", null);
        ListView list = center.getCurrentView().getListView();
        // Lets pending main-thread work run so the list has child views before one is
        // long-pressed.
        idle();
        list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())); // a long press
        pickMenu(R.string.uninstall);
        ok();
        Intent uninstall = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.notes", uninstall.getDataString());
    }

    @Test
    public void softwareMoveOpensTheAppsSystemDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApks.install(app, "org.example.notes", "Notes");
        SoftwareCenterActivity center = open(app, 1);
        // Navigation item 139 switches the center to the software-move list, whose row click opens
        // the system details screen for that package.
        center.setCurrentNavigationItem(139);
        BaseUIListView move = center.getCurrentView();
        int position = indexOf(move, "org.example.notes", null);
        ListView list = move.getListView();
        // performItemClick needs a view, so the adapter builds one for the row; the position is
        // also passed as the row id.
        list.performItemClick(move.getAdapter().getView(position, null, list), position, position);
        Intent details = shadowOf(center).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:org.example.notes", details.getDataString());
    }

    @Test
    public void recycleBinListsItsApksReinstallsOneAndDeletesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One recycled file is tapped to reinstall it, which must start ACTION_VIEW on its file
        // URI, and the other is deleted through the long-press menu.
        File kept = apk(new File(CachePaths.apkRecycleDir, "notes.apk"));
        File other = apk(new File(CachePaths.apkRecycleDir, "games.apk"));
        SoftwareCenterActivity center = open(app, 1);
        menu(center, R.string.software_recycle);
        SoftwareRecycleActivity activity = next(center, SoftwareRecycleActivity.class);
        SoftwareRecycleListView list = find(activity.getWindow().getDecorView(), SoftwareRecycleListView.class);
        tapRow(list.getListView(), indexOf(list, null, kept.getPath()));
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(kept), installer.getData());
        ListView rows = list.getListView();
        rows.showContextMenuForChild(rows.getChildAt(indexOf(list, null, other.getPath()) - rows.getFirstVisiblePosition()));
        pickMenu(R.string.delete);
        assertFalse(other.exists());
        // The data list must hold exactly the kept path, so deleting removes the entry from the
        // list as well as the file from disk.
        assertEquals(List.of(kept.getPath()), list.getDataList().stream().map(e -> ((SoftwareEntity) e).getAppPath()).toList());
    }

    @Test
    public void apkBatchDeleteRemovesTheCheckedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File checked = apk(new File(DownloadService.downloadDir, "notes.apk"));
        File other = apk(new File(DownloadService.downloadDir, "games.apk"));
        SoftwareCenterActivity center = open(app, 1);
        // The apk batch menu is used from this tab, so the test switches to it before opening the
        // menu.
        center.getNavigationItem(104).performClick(); // the packages tab
        // The result is ignored; this only waits for the packages list to load.
        indexOf(center.getCurrentView(), null, other.getPath());
        menu(center, R.string.PI_LIANG_SHAN_CHU);
        // The batch screen is started for a result, so it is built from that exact intent to
        // receive the same extras.
        Intent batch = shadowOf(center).getNextStartedActivityForResult().intent;
        ApkBatchActivity activity = Robolectric.buildActivity(ApkBatchActivity.class, batch).setup().get();
        ApkBatchListView list = find(activity.getWindow().getDecorView(), ApkBatchListView.class);
        int position = indexOf(list, null, checked.getPath());
        ListView listView = list.getListView();
        // Only notes.apk is checked, so games.apk must still exist after the delete.
        listView.performItemClick(list.getAdapter().getView(position, null, listView), position, position);
        activity.getDeleteButton().performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion finish before the files and the result code 1 are checked.
        idle();
        assertFalse(checked.exists());
        assertTrue(other.exists());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void installedSoftwareIsReportedOnceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening the center sends the report and records its time in settings; a second open the
        // same day must leave that time unchanged, and the half-second sleep gives a late second
        // report time to show up.
        CloudStub.start();
        TestApks.install(app, "org.example.notes", "Notes");
        open(app, 1);
        SettingStore settings = ServiceFacade.getSettings();
        waitFor(() -> settings.getLastReportSystemSoftTime() != 0);
        long reported = settings.getLastReportSystemSoftTime();
        assertTrue(reported > 0);
        open(app, 1);
        Thread.sleep(500);
        assertEquals(reported, settings.getLastReportSystemSoftTime());
    }

    @Test
    public void updateAllDownloadsTheUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStub.start();
        TestApks.install(app, "com.example.notepad", "Notepad");
        // Gives the app's own package a signature before the cache service starts; the update list
        // is awaited only after this.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // Creating the service fills the update list in ApkDataStore in the background; a fresh
        // ApkDataStore reads it, and the wait ends when it is not empty.
        Robolectric.buildService(SoftwareCacheService.class).create();
        ApkDataStore cache = new ApkDataStore();
        waitFor(() -> !cache.loadUpdateList().isEmpty());
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        // Binding to DownloadService hands back this instance's binder, so the center uses the
        // same service the test created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                downloads.onBind(null));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is mounted and reports 1000 blocks, all free and available, before the
        // center opens and the update starts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        SoftwareCenterActivity center = open(app, 1);
        waitFor(() -> center.getCurrentView().getDataList().stream()
                .anyMatch(o -> ((SoftwareEntity) o).getUpdateState() == 1)); // the update section
        layOut(center.getWindow().getDecorView());
        // The tab message counts pending updates in parentheses: one Notepad update gives "(1)".
        assertEquals("(1)", ((TextView) center.getCurrentTabView().findViewById(R.id.item_message)).getText().toString());
        // Clicking the tab asks to update everything, and the dialog's positive button confirms.
        center.getCurrentTabView().performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the update is fetched (by the wget stand-in) and handed to the installer
        Intent[] installer = new Intent[1];
        // waitWhileTimePasses polls for the installer intent, which must view the file
        // DownloadService.apkFile gives for the package.
        waitWhileTimePasses(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals(Uri.fromFile(DownloadService.apkFile("com.example.notepad")), installer[0].getData());
    }

    /**
     * setup runs the full create-to-resume lifecycle, so every call makes a new, visible activity;
     * "where" picks the view it opens on.
     */
    private static SoftwareCenterActivity open(Application app, int where) {
        return Robolectric.buildActivity(SoftwareCenterActivity.class,
                new Intent(app, SoftwareCenterActivity.class).putExtra("where", where)).setup().get();
    }

    /** Waits for the list to load the entry (by package or path), then returns its row's title. */
    private static String rowTitle(BaseUIListView view, String pkg, String path) throws Exception {
        // The loaded position is turned into a new row view, built with no view to reuse, so the
        // title shown is read fresh from the adapter.
        int position = indexOf(view, pkg, path);
        View row = view.getAdapter().getView(position, null, view.getListView());
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    /**
     * Polls up to 250 times, idling and then sleeping 20 ms, for about five seconds in all. It
     * matches by package when pkg is not null and otherwise by app path, so path must then be
     * given. It returns the first matching data position, not an on-screen child index, and fails
     * with an AssertionError naming the key.
     */
    private static int indexOf(BaseUIListView view, String pkg, String path) throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            List<?> data = view.getAdapter().getDataList();
            for (int j = 0; j < data.size(); j++) {
                SoftwareEntity e = (SoftwareEntity) data.get(j);
                if (pkg != null ? pkg.equals(e.getPkgName()) : path.equals(e.getAppPath())) {
                    return j;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no row for " + (pkg != null ? pkg : path));
    }

    /**
     * Makes missing parent folders, overwrites any file already there and returns the same File
     * for use in assertions.
     */
    private static File apk(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {'P', 'K', 3, 4});
        out.close();
        return file;
    }

    @Test
    public void downloadManagerInstallsAFinishedDownloadDeletesItAndCancelsAFailedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStub.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cast to DownloadBinder so the test can call handleAction and checkInstallState directly,
        // as the download buttons do.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder)
                Robolectric.buildService(DownloadService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        SoftwareCenterActivity center = open(app, 1);
        menu(center, R.string.download_manager);
        Intent opened = shadowOf(center).getNextStartedActivity();
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class, opened).setup().get();
        // Registers what reading the downloaded file at apkFile's path yields, so the finished
        // download counts as the package com.example.notepad.
        PackageInfo archive = new PackageInfo(); // what the package manager reads from the downloaded file
        archive.packageName = "com.example.notepad";
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = archive.packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(DownloadService.apkFile(archive.packageName).getPath(), archive);
        // Two downloads are started: the notepad one must reach status 8 and the gone one status 7
        // before the rows are checked.
        for (String pkg : new String[] {"com.example.notepad", "com.example.gone"}) { // the stand-in has no gone.apk
            SoftwareEntity soft = new SoftwareEntity();
            soft.setPkgName(pkg);
            soft.setAppName(pkg);
            soft.setDownloadUrl("http://service.example/files/" + pkg + ".apk");
            binder.handleAction(soft, binder.checkInstallState(soft)); // as the rows' download buttons do
        }
        BaseUIListView rows = manager.getCurrentView();
        int done = waitForRow(rows, "com.example.notepad", 8); // finished: installable
        int failed = waitForRow(rows, "com.example.gone", 7); // failed: resumable
        // Polls up to 500 times, 20 ms apart, for a download report; exactly one then means the
        // failed download sent none.
        for (int i = 0; i < 500 && CloudStub.received("reportDownSoft").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, CloudStub.received("reportDownSoft").size()); // req 14 for the finished one

        ListView list = rows.getListView();
        // The data position is used as the child index directly, which holds while the list starts
        // at its first row.
        list.getChildAt(done).findViewById(R.id.item_button).performClick(); // the row's install button
        File apk = DownloadService.apkFile("com.example.notepad");
        assertEquals(Uri.fromFile(apk), shadowOf(manager).getNextStartedActivity().getData());

        list.showContextMenuForChild(list.getChildAt(failed)); // a long press on the row
        PhoneFixtures.pickMenu(R.string.cancel_download);
        // Cancelling must take the row out of the list (status -1) and leave no block rule for the
        // package.
        waitForRow(rows, "com.example.gone", -1);
        assertEquals(null, ServiceFacade.getBlockRules().findByPackage("com.example.gone"));

        // The finished row's position is read again because removing the cancelled row can shift
        // it.
        list.showContextMenuForChild(list.getChildAt(waitForRow(rows, "com.example.notepad", 8)));
        PhoneFixtures.pickMenu(R.string.delete);
        // Confirms the delete dialog; the file must go from disk and then the row from the list.
        PhoneFixtures.ok();
        assertFalse(apk.exists());
        waitForRow(rows, "com.example.notepad", -1);
    }

    /** Waits for the package's row to show the status (-1: for it to leave the list); returns its position. */
    private static int waitForRow(BaseUIListView view, String pkg, int status) throws Exception {
        // A one-element array lets the lambda hand the found position back out.
        int[] at = new int[1];
        if (waitWhileTimePasses(() -> {
            List<?> data = view.getDataList();
            at[0] = -1;
            for (int j = 0; j < data.size(); j++) {
                // Keeps the last matching index, so with duplicate rows the last one wins; -1
                // means no row for the package.
                at[0] = pkg.equals(((SoftwareEntity) data.get(j)).getPkgName()) ? j : at[0];
            }
            // An absent row passes only when waiting for -1; a present row must show exactly the
            // wanted status index, for example 8 once the notepad download is ready to install.
            return at[0] < 0 ? status == -1 : ((SoftwareEntity) data.get(at[0])).getStatusIndex() == status;
        })) {
            // at[0] holds the value from the check that passed.
            return at[0];
        }
        throw new AssertionError(pkg + " never had status " + status);
    }
}
