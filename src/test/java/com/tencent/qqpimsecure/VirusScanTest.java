/*
 * Runs the virus-scan screens end to end under Robolectric. Each test installs package entries or
 * writes records into the CallLogManager store, then builds VirusScanActivity or
 * ScanResultActivity and clicks views by id. It then reads what the activity started, the toasts,
 * dialogs and alarms it left, and the stored records. Scan results travel as a "data" Bundle on
 * the intent that starts ScanResultActivity. That bundle holds counts such as virusFound and a
 * "result" list of per-app bundles, where state 1 marks a virus, 2 a risk and 0 a passed app. The
 * helpers waitFor, idle, row and find come from PhoneFixtures.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cloudstub.CloudStub;

import com.tencent.qqpimsecure.ui.activity.ScanResultActivity;
import com.tencent.qqpimsecure.ui.activity.VirusScanActivity;
import com.tencent.qqpimsecure.ui.activity.VirusScanWarningDialog;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.VirusScanRecordView;
import com.tencent.qqpimsecure.view.VirusScanView;
import com.tencent.qqpimsecure.view.VirusTimingScanView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccdb.ApkChecker;
import com.tencent.tmsecure.entity.VirusRecordEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.manager.VirusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CallLogManager;
import unnamed.ServiceFacade;

@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {
    private Application app;

    /**
     * Runs before every test. Clearing the first-entry flag keeps the reminder dialog from showing
     * when scanScreen() builds the activity, so shownDialog() sees only the dialogs the scan
     * opens. firstEntryReminderStopsWhenToldNotToRemind sets the flag again.
     */
    @org.junit.Before public void freshApp() {
        AppReset.reset();
        app = RuntimeEnvironment.getApplication();
        ServiceFacade.getSettings().setFirstEnterVirusScan(false);
    }

    @Test
    public void oneKeyScanReportsTheListedAppAndSavesTheRecord() throws Exception {
        TestApks.install(app, "com.android.smsbilling.plugin", "Bill Helper"); // listed in qv_base.avr
        // Not in the base, so the loop below checks that it never gets state 1.
        TestApks.install(app, "org.example.notes", "Notes");
        // ask before the cloud step, so the scan waits there with Back still blocked
        ServiceFacade.getSettings().setAutoCloudScan(false);
        VirusScanActivity activity = scanScreen();
        activity.findViewById(R.id.start_scane).performClick();
        // The question only appears once the scan reaches its cloud step, so the test polls for it
        // rather than reading it at once.
        waitFor(() -> shownDialog() != null);
        Dialog ask = shownDialog();
        assertNotNull("cloud-scan question", ask);

        // While the scan waits, Back is consumed (true) and the activity is not finishing; a toast
        // is shown instead, checked below.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        idle();
        assertEquals(activity.getString(R.string.ZHENG_ZAI_CHA_SHA_BING_DU_QING_QU_XIAO_HOU_ZAI_CAO_ZUO),
                ShadowToast.getTextOfLatestToast());

        // Declining the cloud step ends the scan on what the local base found, which starts the
        // report.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // finish on the local results
        idle();

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), report.getComponent().getClassName());
        Bundle data = report.getBundleExtra("data");
        // Two apps were installed but only the listed one counts, so virusFound is 1.
        assertEquals(1, data.getInt("virusFound"));
        Bundle virus = null;
        for (Bundle b : data.<Bundle>getParcelableArrayList("result")) {
            if ("com.android.smsbilling.plugin".equals(b.getString("pkgName"))) {
                virus = b;
            }
            assertFalse("org.example.notes".equals(b.getString("pkgName")) && b.getInt("state") == 1);
        }
        assertEquals(1, virus.getInt("state"));
        assertEquals("a.payment.smsbiller.a", virus.getString("featureName"));

        // A new CallLogManager on the same app reads the saved row, showing the scan stored its
        // count.
        List<Map<String, Object>> records = new CallLogManager(app).getAll();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).get(VirusRecordEntity.VIRUS_FOUND));
    }

    /**
     * Returns the latest dialog only while it is still showing, and null when none was shown or it
     * was dismissed. The cast assumes every dialog these screens show is the uilib Dialog; any
     * other type would throw ClassCastException here.
     */
    private static Dialog shownDialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? (Dialog) d : null;
    }

    private VirusScanActivity scanScreen() {
        return scanScreen(new Intent(app, VirusScanActivity.class));
    }

    /**
     * Every scan screen is built after giving the app's own package one signature entry; setup()
     * then runs the activity through create, start and resume.
     */
    private VirusScanActivity scanScreen(Intent intent) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        return Robolectric.buildActivity(VirusScanActivity.class, intent).setup().get();
    }

    @Test
    public void unknownAppsAskedAboutGoToTheCloudWhoseVerdictsReachTheReport() throws Exception {
        // Started before the screen is built, as is done in
        // libraryUpdateBringsTheNewerBaseThenSaysItIsTheLatest.
        CloudStub.start();
        TestApks.install(app, "com.example.smsmonitor", "SMS Monitor"); // a virus to the cloud, not in the shipped base
        TestApks.install(app, "com.example.wallpaperfree", "Wallpaper"); // risky to the cloud
        ServiceFacade.getSettings().setAutoCloudScan(false);
        VirusScanActivity activity = scanScreen();
        activity.findViewById(R.id.start_scane).performClick();
        waitFor(() -> shownDialog() != null);
        // Accepting with the box checked sends both unknown apps to the cloud and turns auto cloud
        // scan on, which the last line checks.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "don't ask again" is checked
        // The report starts only after the cloud verdicts arrive, so the test waits for the
        // started intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Bundle data = shadowOf(activity).getNextStartedActivity().getBundleExtra("data");
        assertEquals(1, data.getInt("virusFound"));
        assertEquals(1, data.getInt("riskFound"));
        for (Bundle b : data.<Bundle>getParcelableArrayList("result")) {
            if (b.getString("pkgName").startsWith("com.example.")) {
                // The cloud verdicts reach the report: smsmonitor gets state 1 (virus) and
                // wallpaperfree gets state 2 (risk).
                assertEquals(b.getString("pkgName").endsWith("smsmonitor") ? 1 : 2, b.getInt("state"));
            }
        }
        assertTrue(ServiceFacade.getSettings().isAutoCloudScan());
    }

    @Test
    public void reportUninstallsTheSelectedVirusAndCountsItCleared() throws Exception {
        String pkg = "com.android.smsbilling.plugin";
        TestApks.install(app, pkg, "Bill Helper");
        CallLogManager store = new CallLogManager(app);
        // The row id returned here goes into the bundle, so the report's counts are written back
        // to this row (VIRUS_CURED is checked at the end).
        long id = store.insertRecord(record(1, 1));
        List<VirusScanResult> results = new ArrayList<VirusScanResult>();
        results.add(new VirusScanResult());
        results.get(0).mPkgName = pkg;
        results.get(0).mAppName = "Bill Helper";
        results.get(0).mState = 1;
        Intent intent = new Intent(app, ScanResultActivity.class).putExtra("info", "")
                .putExtra("data", VirusManager.generateToBundleWithID(1, (int) id, 1, 0, 0, 1, results));
        ScanResultActivity report = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();

        report.findViewById(0).performClick(); // "handle all"
        // The uninstall is started for a result, with ACTION_DELETE on the package URI.
        Intent uninstall = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + pkg, uninstall.getDataString());
        // The package is removed and the removal broadcast sent before the OK result arrives, in
        // the same order a real uninstall gives them.
        shadowOf(app.getPackageManager()).removePackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        idle();
        shadowOf(report).receiveResult(uninstall, Activity.RESULT_OK, null);
        // The handled label shows the YI_QING_CHU string with the count in brackets; one item
        // handled gives "(1)".
        assertEquals(report.getString(R.string.YI_QING_CHU) + "(1)",
                ((TextView) report.findViewById(R.id.handledlist_text)).getText().toString());

        // Back hands the caller a result intent with virusCured 1 and waitDealing 0, and stores
        // the cured count in the row.
        report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(report).getResultIntent().getIntExtra("virusCured", 0));
        assertEquals(0, shadowOf(report).getResultIntent().getIntExtra("waitDealing", -1));
        assertEquals(1, store.getAll().get(0).get(VirusRecordEntity.VIRUS_CURED));
    }

    @Test
    public void reportDeletesTheSelectedVirusFileAndCountsItCleared() throws Exception {
        java.io.File file = new java.io.File(app.getFilesDir(), "bill.apk");
        assertTrue(file.createNewFile());
        CallLogManager store = new CallLogManager(app);
        long id = store.insertRecord(record(1, 1));
        List<VirusScanResult> results = new ArrayList<VirusScanResult>();
        results.add(new VirusScanResult());
        // With mType 1, mPkgName holds a file path, so handling deletes the file directly.
        results.get(0).mType = 1; // a file, not an installed app
        results.get(0).mPkgName = file.getPath();
        results.get(0).mAppName = "bill.apk";
        results.get(0).mState = 1;
        Intent intent = new Intent(app, ScanResultActivity.class).putExtra("info", "")
                .putExtra("data", VirusManager.generateToBundleWithID(1, (int) id, 1, 0, 0, 1, results));
        ScanResultActivity report = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();

        report.findViewById(0).performClick(); // "handle all"
        // No activity is started for a file, so the file is already gone right after the click.
        assertFalse(file.exists());
        assertEquals(report.getString(R.string.YI_QING_CHU) + "(1)",
                ((TextView) report.findViewById(R.id.handledlist_text)).getText().toString());
        report.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, store.getAll().get(0).get(VirusRecordEntity.VIRUS_CURED));
    }

    @Test
    public void libraryUpdateBringsTheNewerBaseThenSaysItIsTheLatest() throws Exception {
        CloudStub.start();
        VirusScanActivity activity = scanScreen();
        // The toast text is the two resource strings joined, which is what the test waits for.
        String updated = activity.getString(R.string.update) + activity.getString(R.string.success);
        activity.findViewById(8).performClick();
        waitFor(() -> updated.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(updated, ShadowToast.getTextOfLatestToast());
        // The header read from the copy in the files directory carries version 21, showing the
        // newer base was written there.
        assertEquals(21, ApkChecker.loadAvrHeader(app, app.getFilesDir() + "/qv_base.avr").version);
        String dated = activity.getString(R.string.FAN_BING_DU_KU_BAN_BEN_GENG_XIN_YU);
        boolean shown = false;
        // At least one info row on the scan tab must start with the
        // FAN_BING_DU_KU_BAN_BEN_GENG_XIN_YU label.
        for (TextView row : VirusScanView.getProcedure((VirusScanView) activity.getCurrentView()).infoTexts) {
            shown |= row.getText().toString().startsWith(dated); // the scan tab's library date
        }
        assertTrue(shown);

        ShadowToast.reset();
        Thread.sleep(3000); // the app shows one toast in 3 s
        // A second update finds nothing newer and shows the fixed message instead of the success
        // toast.
        activity.findViewById(8).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的反病毒库已经是最新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyPlanSetsTheAlarmWhoseReminderStartsAScan() throws Exception {
        VirusTimingScanView timing = choosePlan(null, 1); // every day
        // Plan 1 is stored as the timing plan and shows the time row.
        assertEquals(1, new CallLogManager(app).getTimingPlan());
        assertEquals(View.VISIBLE, timing.getChildAt(1).getVisibility()); // the time row

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Firing the alarm's PendingIntent starts VirusScanWarningDialog from the application
        // context, so it is read from shadowOf(app).
        alarm.operation.send();
        idle();
        Intent warning = shadowOf(app).getNextStartedActivity();
        assertEquals(VirusScanWarningDialog.class.getName(), warning.getComponent().getClassName());
        VirusScanWarningDialog dialog = Robolectric.buildActivity(VirusScanWarningDialog.class, warning).setup().get();
        dialog.findViewById(R.id.setting).performClick();

        // The intent from the reminder's button starts a scan without a click on start_scane; the
        // test waits for the report it ends in.
        VirusScanActivity auto = scanScreen(shadowOf(dialog).getNextStartedActivity());
        waitFor(() -> shadowOf(auto).peekNextStartedActivity() != null); // the scan ran to its report
        assertEquals(ScanResultActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weeklyPlanSetsAnAlarmForEachChosenDayAndOffRemovesThem() {
        VirusTimingScanView timing = choosePlan(null, 0); // the chosen days: all
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Plan 0 with all days chosen gives seven alarms, each repeating every seven days.
        assertEquals(7, alarms.getScheduledAlarms().size());
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().interval);
        // Choosing plan 2 on the same view cancels every alarm and hides the time row.
        choosePlan(timing, 2); // off
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(View.GONE, timing.getChildAt(1).getVisibility());
    }

    @Test
    public void recordsTabListsPastScansOpensOneAndClearsThemAll() throws Exception {
        CallLogManager store = new CallLogManager(app);
        store.insertRecord(record(2, 0));
        VirusScanActivity activity = scanScreen();
        // Opens the records tab. The list has one row per stored record, showing the record's
        // mScanDate.
        activity.findViewById(119).performClick();
        ListView list = ((VirusScanRecordView) activity.getCurrentView()).getListView();
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("2026-12-01 10:00", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Clicking a row opens the report with viewFlag 2 and the stored virusFound count.
        list.performItemClick(row, 0, 0);
        Bundle data = shadowOf(activity).getNextStartedActivity().getBundleExtra("data");
        assertEquals(2, data.getInt("viewFlag"));
        assertEquals(2, data.getInt("virusFound"));

        // Clearing asks first; confirming empties both the store and the list's adapter.
        activity.findViewById(10).performClick();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(store.getAll().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void firstEntryReminderStopsWhenToldNotToRemind() {
        ServiceFacade.getSettings().setFirstEnterVirusScan(true);
        scanScreen();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "don't remind" is checked
        assertFalse(ServiceFacade.getSettings().isFirstEnterVirusScan());
        // Resetting the shadow drops the old dialog, so that getLatestDialog cannot return it for
        // the second screen.
        ShadowDialog.reset();
        scanScreen();
        assertEquals(null, shownDialog());
    }

    /** Picks the plan in the timing tab's plan dialog (on a new scan screen when timing is null). */
    private VirusTimingScanView choosePlan(VirusTimingScanView timing, int plan) {
        if (timing == null) {
            VirusScanActivity activity = scanScreen();
            // Clicks view 130 to switch to the timing tab.
            activity.findViewById(130).performClick();
            timing = (VirusTimingScanView) activity.getCurrentView();
        }
        // The first child opens the plan dialog. The item at position plan is clicked in its list:
        // 0 weekly, 1 daily, 2 off, as the tests use them.
        timing.getChildAt(0).performClick();
        find(shownDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, plan, plan);
        return timing;
    }

    /**
     * Builds a record with a fixed scan date and the given found and waiting counts; every other
     * field keeps its default.
     */
    private static VirusRecordEntity record(int found, int waiting) {
        VirusRecordEntity record = new VirusRecordEntity();
        record.mScanDate = "2026-12-01 10:00";
        record.mVirusFound = found;
        record.mWaitingDealing = waiting;
        return record;
    }

    @Test
    public void aWhiteListedAppIsPassedWhileAnUnlistedOneIsReported() throws Exception {
        String trusted = "com.android.smsbilling.plugin", other = "com.gamehall.fastinstaller"; // both in qv_base.avr
        TestApks.install(app, trusted, "Bill Helper");
        TestApks.install(app, other, "Installer");
        byte[] cert = java.util.Base64.getDecoder().decode("MIIBMDCB16ADAgECAggJjQoY41Z8STAKBggqhkjOPQQDAjAMMQowCAYDVQQDEwFh"
                + "MCAXDTI2MTIxNDEwMzU1NVoYDzIxMjYxMTIwMTAzNTU1WjAMMQowCAYDVQQDEwFhMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE15H6"
                + "TNYpbHyQyYwHRMYDGAsop6ZtrjT0CFl1uFI24DzvqPBwcHiCiWeaq8gkwOtUqwlfRZK3WjCHFp5XxKUtdKMhMB8wHQYDVR0OBBYEFGTX"
                + "RWDiMd+OnfApMbeDFkzAqadIMAoGCCqGSM49BAMCA0gAMEUCIQDzi/PnTWVD4lE1t4U/OrJ9Z/8StbOtUMpiNMSvdiwHtQIgUYsX5hQ+"
                + "ZMDiQof0ceeq2HBYpJ23WgifPezylqwEFB4="); // a self-signed X.509 certificate
        // Gives the trusted package the certificate whose digest the white-list key below carries.
        // The other package keeps no such key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(trusted).signatures = new Signature[] {new Signature(cert)};
        com.qq.taf.jce.JceOutputStream key = new com.qq.taf.jce.JceOutputStream();
        // The key is built from the package name and the hex digest of the certificate, then
        // serialised with JceOutputStream into the virus_white table's featurekey column.
        new BELNONOR.FeatureKey(trusted, "", "", 0, unnamed.ByteUtil.toHexString(unnamed.ByteUtil.digest(cert)), 0).writeTo(key);
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("featurekey", key.toByteArray());
        unnamed.AppDatabase.getInstance().insert("virus_white", null, row);
        ServiceFacade.getSettings().setAutoCloudScan(false);
        VirusScanActivity activity = scanScreen();
        activity.findViewById(R.id.start_scane).performClick();
        waitFor(() -> shownDialog() != null);
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Bundle data = shadowOf(activity).getNextStartedActivity().getBundleExtra("data");
        // Both packages are in the base, but the white-listed one gets state 0, so only the other
        // counts toward virusFound.
        assertEquals(1, data.getInt("virusFound"));
        for (Bundle b : data.<Bundle>getParcelableArrayList("result")) {
            if (b.getString("pkgName").equals(trusted) || b.getString("pkgName").equals(other)) {
                assertEquals(b.getString("pkgName").equals(other) ? 1 : 0, b.getInt("state"));
            }
        }
    }
}
