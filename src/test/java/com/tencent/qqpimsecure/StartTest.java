/*
 * Robolectric tests drive the app's start path and home screen: where the splash routes depending
 * on the stored helper-tips flag, the helper's next button, a grid cell's launch extras, and the
 * one-key check's tips, score and result rows. Each test resets app state, builds activities with
 * Robolectric, then reads the intents they queued through the activity shadow. Background work is
 * awaited with waitFor, which moves the main looper's clock forward until a condition holds. The
 * check tests call prepareCheck after MainActivity is set up and before the check button is
 * clicked.
 */
package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecure.ui.activity.SMSChargeCheckActivity;
import com.tencent.qqpimsecure.ui.activity.SlideHelperActivity;
import com.tencent.qqpimsecure.ui.activity.SplashActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.uilib.view.desktop.DesktopView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.ServiceFacade;

/** The start: launcher → splash → (first run) disclaimer → home screen, its grid and the one-key check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Polls at most 1000 rounds, each idling the main looper by 100 ms of simulated time and
     * sleeping 10 ms of real time so work on other threads can post back. It returns quietly when
     * the rounds run out, so callers assert the outcome themselves. A condition already true costs
     * no idling.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Pops the next queued started-activity intent and returns its class name, or null when none
     * is queued. Each call consumes one intent, so two calls check two separate launches.
     */
    static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Each test starts as a new app process would. */
    @Before
    public void freshApp() {
        AppReset.reset();
    }

    /**
     * What Robolectric lacks for the one-key check: per-process memory figures (the check is shown
     * one process without packages, which it skips) and the app's own signature.
     */
    static void prepareCheck(Context context) throws Exception {
        ArrayList<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(new ActivityManager.RunningAppProcessInfo());
        // Replaces the shadow ActivityManager's process list so the check sees exactly this single
        // entry.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        // The app's own package is read back with GET_SIGNATURES, given one signature and
        // installed again, so signature lookups during the check find a value.
        PackageInfo self = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        self.signatures = new Signature[] {new Signature("3082")};
        shadowOf(context.getPackageManager()).installPackage(self);
    }

    @Test
    public void firstRunShowsTheDisclaimerThenHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag cleared by the reset, the helper launch is already queued when setup
        // returns, so the assertion needs no waiting.
        assertEquals(SlideHelperActivity.class.getName(), next(splash));
        SlideHelperActivity helper = Robolectric.buildActivity(SlideHelperActivity.class).setup().get();
        // The single click both stores the tips-done flag and queues MainActivity, and the next
        // two assertions check each effect.
        helper.findViewById(R.id.next_button).performClick();
        assertTrue(ServiceFacade.getSettings().isHelperTipsDone());
        assertEquals(MainActivity.class.getName(), next(helper));
    }

    @Test
    public void laterRunGoesStraightHome() throws InterruptedException {
        ServiceFacade.getSettings().markHelperTipsDone(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] opened = new String[1];
        // Here the launch is awaited instead. The lambda keeps the popped class name in a
        // one-element array because a lambda cannot assign a local variable.
        waitFor(() -> (opened[0] = next(splash)) != null);
        assertEquals(MainActivity.class.getName(), opened[0]);
    }

    @Test
    public void gridCellOpensItsScreenWithMainViewsExtras() {
        // At ldpi the pad build's grid keeps the traffic cell (214).
        RuntimeEnvironment.setQualifiers("ldpi");
        ServiceFacade.getSettings().markHelperTipsDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DesktopView grid = (DesktopView) main.findViewById(R.id.grid);
        DesktopAdapter adapter = (DesktopAdapter) grid.getAdapter();
        // The cell is located by its model id rather than by a fixed index, so the test does not
        // depend on the grid's order.
        int position = adapter.getDataList().indexOf(adapter.getModelById(214));
        // The cell view is built straight from the adapter with no view to recycle, giving
        // performItemClick a view to pass on.
        View cell = adapter.getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NetworkManagerActivity.class.getName(), intent.getComponent().getClassName());
        // The from extra must be 2, while where may be either 1 or 3.
        assertEquals(2, intent.getIntExtra("from", 0));
        int where = intent.getIntExtra("where", 0);
        assertTrue(where == 1 || where == 3);
    }

    @Test
    public void oneKeyCheckEndsWithAScore() throws Exception {
        ServiceFacade.getSettings().markHelperTipsDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs after setup because it needs the activity's package manager, and before the
        // check is clicked.
        prepareCheck(main);
        // An app with 3 KB of cache: the junk stage's tip gives that amount.
        PackageStats stats = new PackageStats("com.example.junk");
        stats.cacheSize = 3072;
        PackageInfo junk = PhoneFixtures.packageInfo("com.example.junk", 10140, "Junk", "/data/app/com.example.junk.apk");
        junk.signatures = new Signature[] {new Signature("3082")};
        // installPackage makes the package visible, and addPackage attaches its stats so the junk
        // stage can read the 3072-byte cache size.
        shadowOf(main.getPackageManager()).installPackage(junk);
        shadowOf(main.getPackageManager()).addPackage(junk, stats);
        // Records every text the check_info label takes. The watcher is attached from the stub's
        // inflate listener because that label only exists once the check panel is inflated.
        ArrayList<String> tips = new ArrayList<String>();
        ((ViewStub) main.findViewById(R.id.check_stub)).setOnInflateListener((stub, panel) ->
                ((TextView) panel.findViewById(R.id.check_info)).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}
                    public void afterTextChanged(Editable s) { tips.add(s.toString()); }
                }));
        main.findViewById(R.id.check_button).performClick();
        // A last check time above zero marks the check as finished.
        waitFor(() -> ServiceFacade.getSmslogManager().getLastCheckTime() > 0);
        // The expected tip is the resource string filled with 3072 formatted by
        // CheckStore.formatSize. The whole list of tips is the failure message.
        assertTrue(tips.toString(), tips.contains(main.getString(R.string.check_result_rubbish_file, unnamed.CheckStore.formatSize(3072, false))));
        int score = Integer.parseInt(((TextView) main.findViewById(R.id.item_score)).getText().toString());
        assertTrue(score >= 0 && score <= 100);
        // The displayed score must match the score the manager stored.
        assertEquals(score, ServiceFacade.getSmslogManager().getLastScore());

        // The result list, laid out at a phone's size: the row to optimize (background programs,
        // all memory in use under Robolectric) opens the boost tab.
        ListView results = PhoneFixtures.find(PhoneFixtures.layOut(main.getWindow().getDecorView()), ListView.class);
        View optimize = null;
        // Rows are searched in order, and the loop stops at the first row containing the optimize
        // text.
        for (int i = 0; optimize == null && i < results.getAdapter().getCount(); i++) {
            optimize = PhoneFixtures.findText(PhoneFixtures.row(results, i), main.getString(R.string.scan_optimize));
        }
        optimize.performClick();
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemOptimizeActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(1, boost.getIntExtra("where", 0));
    }

    @Test
    public void comingBackFromTheChargeCheckRaisesTheScore() throws Exception {
        // The commit happens before MainActivity is built, so the check reads the value when it
        // runs.
        unnamed.CacheFactory.getInstance().editor.putBoolean("isopen", false).commit(); // the charge-SMS check is off
        ServiceFacade.getSettings().markHelperTipsDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        prepareCheck(main);
        main.findViewById(R.id.check_button).performClick();
        waitFor(() -> ServiceFacade.getSmslogManager().getLastCheckTime() > 0);
        // The score is saved before the result comes back, as the baseline for the rise.
        int before = ServiceFacade.getSmslogManager().getLastScore();

        // The row of the check that is off: its button opens the charge check for a result.
        ListView results = PhoneFixtures.find(PhoneFixtures.layOut(main.getWindow().getDecorView()), ListView.class);
        View open = null;
        for (int i = 0; open == null && i < results.getAdapter().getCount(); i++) {
            View row = PhoneFixtures.row(results, i);
            // A row counts only if it shows the not-open text, and then its open button is taken.
            // When that button is absent, open stays null and the loop goes on.
            open = PhoneFixtures.findText(row, main.getString(R.string.danger_noopen_smschekc_service)) == null ? null
                    : PhoneFixtures.findText(row, main.getString(R.string.open));
        }
        open.performClick();
        // The charge check must be started for a result. receiveResult returns that same intent
        // with RESULT_OK to the activity.
        Intent check = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SMSChargeCheckActivity.class.getName(), check.getComponent().getClassName());
        shadowOf(main).receiveResult(check, android.app.Activity.RESULT_OK, null);
        // The score must rise by exactly 6 and is compared as text, so for example 80 must become
        // "86".
        assertEquals(String.valueOf(before + 6), ((TextView) main.findViewById(R.id.item_score)).getText().toString());
    }
}
