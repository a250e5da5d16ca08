/*
 * Drives the permission-control screens end to end under Robolectric, starting from one installed
 * package that requests SEND_SMS. Each test opens PermissionControlActivity, which first shows the
 * no-root dialog: open() waits for that dialog, and openAsRooted() also dismisses it and forces
 * pendingState to -1 so that tabs switch. Child screens are built from the intents the activity
 * started, and their results are handed back with receiveResult. Requests from the permission
 * service are simulated by calling LogCounter.onRequest, on a worker thread when the call waits
 * for a prompt. Outcomes are read back through AppDataManager, PermissionLogDao and the settings.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.AddTrustSoftActivity;
import com.tencent.qqpimsecure.ui.activity.MonitorLogActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionSetActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionTipDialog;
import com.tencent.qqpimsecure.ui.activity.RestartTipDialog;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MonitorLogView;
import com.tencent.qqpimsecure.view.MonitorSettingView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.PermissionRequestInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataManager;
import unnamed.InstalledAppInfo;
import unnamed.LogCounter;
import unnamed.PermissionInitObserver;
import unnamed.PermissionLogDao;
import unnamed.PermissionUtil;
import unnamed.ServiceFacade;

/** Permission control: its jobs on the no-root path these machines take. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {
    /**
     * The package freshApp installs before each test; its label "Game" is what the lists, logs and
     * prompts are checked for.
     */
    private static final String PKG = "com.example.game";
    /**
     * The same uid goes on the installed package and on every request built by request(), and it
     * is the only thing shown linking a request to "Game".
     */
    private static final int UID = 10123;
    private static final int SEND_SMS = 1; // the permission slot of SEND_SMS

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        AppReset.reset();
        PackageInfo pi = packageInfo(PKG, UID, "Game", null);
        // Requesting SEND_SMS is what makes the app show that permission's name under its title in
        // the monitored list.
        pi.requestedPermissions = new String[] {"android.permission.SEND_SMS"};
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** Opens the screen as grid cell 211 does and waits for its load task. */
    private PermissionControlActivity open() throws Exception {
        // setup() runs create, start and resume, so the screen's load task is already queued when
        // the wait begins.
        PermissionControlActivity activity = Robolectric.buildActivity(PermissionControlActivity.class,
                new Intent(app, PermissionControlActivity.class)).setup().get();
        // The no-root dialog counts as ready only once it is showing and has built its negative
        // button.
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null);
        return activity;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Each row is built afresh through row(), so the titles follow the adapter's data at call
        // time, even for rows that were never laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(row(list, i), R.id.item_title));
        }
        return titles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void monitoredSoftwareListsAppsAndNoRootDialogIsRemembered() throws Exception {
        PermissionControlActivity activity = open();
        Dialog noRoot = latestDialog();
        View content = noRoot.getWindow().getDecorView();
        assertEquals(app.getString(R.string.permission_monitor_no_root), text(content, R.id.message));
        ((CheckBoxView) content.findViewById(R.id.checkbox)).performClick();
        noRoot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ServiceFacade.getSettings().isRememberNotRoot());

        ListView list = PermissionControlActivity.getMonitorSoftwareView(activity).getListView();
        View game = row(list, 0);
        assertEquals("Game", text(game, R.id.item_title));
        assertEquals(PermissionUtil.getPermissionName(SEND_SMS), text(game, R.id.item_describe));
        // A tap unfolds the app's permissions; without root they can't be set.
        list.performItemClick(game, 0, 0);
        // Rebuilt after the click because the earlier view came from the adapter before the unfold
        // and does not change with it.
        game = row(list, 0);
        assertEquals(View.VISIBLE, game.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.set_layout).getVisibility());
    }

    /** Opens the screen as after a rooted start (the init leaves pendingState at -1): tabs switch. */
    private PermissionControlActivity openAsRooted() throws Exception {
        PermissionControlActivity activity = open();
        // OK is pressed without ticking the checkbox, so the no-root answer is not remembered.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Set directly, the value a rooted init would leave; with it the navigation items switch
        // tabs.
        activity.pendingState = -1;
        return activity;
    }

    /**
     * mState is the rule's verdict on the request: these tests use 1 for a request the rule
     * forbids and 2 for one it leaves to the user.
     */
    private static PermissionRequestInfo request(int state) {
        PermissionRequestInfo info = new PermissionRequestInfo();
        info.mUid = UID;
        info.mRequestCode = SEND_SMS;
        info.mState = state;
        return info;
    }

    @Test
    public void appTrustedInItsPermissionSettingMovesToTheTrustedList() throws Exception {
        PermissionControlActivity activity = openAsRooted();
        ListView list = PermissionControlActivity.getMonitorSoftwareView(activity).getListView();
        list.performItemClick(row(list, 0), 0, 0);
        row(list, 0).findViewById(R.id.set_layout).performClick(); // "set" under the unfolded app
        // getNextStartedActivityForResult takes the intent off the queue, so the same intent can
        // build the page and later be passed to receiveResult.
        Intent set = shadowOf(activity).getNextStartedActivityForResult().intent;
        PermissionSetActivity page = Robolectric.buildActivity(PermissionSetActivity.class, set).setup().get();
        page.findViewById(R.id.trust_set).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Back finishes the page and sets the result that is handed to the control screen next.
        page.onBackPressed();
        // Delivered by hand, because Robolectric does not route a result between activities that
        // were each built on their own.
        shadowOf(activity).receiveResult(set, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // A fresh AppDataManager is used, so the trust flag must have reached state that is shared
        // beyond the screens.
        assertTrue(new AppDataManager().findAppInfo(PKG).isTrusted);
        assertTrue(titles(PermissionControlActivity.getTrustSoftwareView(activity).getListView()).contains("Game"));
        // This is the monitored list read before the trust was set; it must have been refreshed in
        // place to drop Game.
        assertFalse(titles(list).contains("Game"));
    }

    @Test
    public void addedTrustedAppLeavesTheMonitoredList() throws Exception {
        PermissionControlActivity activity = openAsRooted();
        // Navigation item 134 is switched to first, because the add button with id 22 is looked up
        // on the screen after the switch.
        activity.getNavigationItem(134).performClick();
        activity.findViewById(22).performClick(); // "add"
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddTrustSoftActivity picker = Robolectric.buildActivity(AddTrustSoftActivity.class, add).setup().get();
        ListView apps = find(picker.getWindow().getDecorView(), ListView.class);
        // Tapping row 0 selects that app in the picker, which is why the OK label counts one.
        apps.performItemClick(row(apps, 0), 0, 0);
        picker.findViewById(23).performClick(); // "ok (1)"
        shadowOf(activity).receiveResult(add, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        InstalledAppInfo game = new AppDataManager().findAppInfo(PKG);
        assertTrue(game.isTrusted);
        // Trusting leaves the app's stored SEND_SMS slot at 0, whereas a remembered forbid stores
        // 1 and an unremembered prompt leaves 2.
        assertEquals(0, game.permissionBits[SEND_SMS]);
        assertTrue(titles(PermissionControlActivity.getTrustSoftwareView(activity).getListView()).contains("Game"));
        assertFalse(titles(PermissionControlActivity.getMonitorSoftwareView(activity).getListView()).contains("Game"));
    }

    @Test
    public void forbiddenRequestIsNotifiedLoggedAndCleared() throws Exception {
        new AppDataManager().initialize();
        new LogCounter(app).onRequest(request(1)); // the rule forbids: answered at once, logged
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The test waits for notification 14 instead of reading it at once, since it may be posted
        // after onRequest returns.
        StartTest.waitFor(() -> shadowOf(nm).getNotification(14) != null);
        // getSavedIntent gives the intent the notification's PendingIntent would start, so
        // building MonitorLogActivity from it checks where the notification leads.
        Intent opens = shadowOf(shadowOf(nm).getNotification(14).contentIntent).getSavedIntent();
        MonitorLogActivity log = Robolectric.buildActivity(MonitorLogActivity.class, opens).setup().get();
        ListView list = find(log.getWindow().getDecorView(), ListView.class);
        // The log list fills from a load that ends after setup, so the wait needs a non-null
        // adapter that holds a row.
        StartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View entry = row(list, 0);
        assertEquals("Game", text(entry, R.id.text_title));
        assertEquals(app.getString(R.string.visit) + PermissionUtil.getPermissionName(SEND_SMS), text(entry, R.id.text_require));
        // Respond code 1 is the same value onRequest returns for a forbid in the prompt test.
        assertEquals(PermissionUtil.getRespondValueText((byte) 1), text(entry, R.id.text_respond));

        // The control screen's log tab reads the same stored log, so clearing it there must empty
        // PermissionLogDao.
        PermissionControlActivity activity = openAsRooted();
        activity.getNavigationItem(135).performClick();
        ListView tab = ((MonitorLogView) activity.getCurrentView()).getListView();
        StartTest.waitFor(() -> tab.getAdapter().getCount() > 0);
        activity.findViewById(28).performClick(); // "clear log"
        // The count is polled because waitFor reports a timeout only through its result; the
        // assertion after it turns a timeout into a failure.
        StartTest.waitFor(() -> new PermissionLogDao().countLogs() == 0);
        assertEquals(0, new PermissionLogDao().countLogs());
    }

    /** The permission service asks about a request its rule leaves to the user; the answer lands in answer[0]. */
    private Thread ask(int[] answer) {
        // onRequest does not return until the prompt is answered or times out, so it runs on its
        // own thread while the test drives the prompt on the main looper.
        Thread service = new Thread(() -> {
            try {
                answer[0] = new LogCounter(app).onRequest(request(2));
            } catch (Exception e) {
                // The exception ends only the worker thread; answer[0] then stays -1 and the
                // caller's assertion fails.
                throw new IllegalStateException(e);
            }
        });
        service.start();
        return service;
    }

    @Test
    public void promptForbidsTheRequestAndRemembersTheAnswer() throws Exception {
        new AppDataManager().initialize();
        // -1 marks "no answer yet", distinct from 0 (permit) and 1 (forbid), the values the two
        // prompt tests expect.
        int[] answer = {-1};
        Thread service = ask(answer);
        // The prompt is started from the application context, so it is caught on the application's
        // started-activity queue.
        StartTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PermissionTipDialog tip = Robolectric.buildActivity(PermissionTipDialog.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Game" + app.getString(R.string.visiting) + PermissionUtil.getPermissionName(SEND_SMS),
                text(tip.getWindow().getDecorView(), R.id.text_message));
        // 20 s by default, counting down, then the default answer: forbid.
        String countdown = text(tip.getWindow().getDecorView(), R.id.time_tip);
        // Keeps the leading digits only: the regex drops everything from the first non-digit
        // onward, so "18" followed by the suffix text parses as 18.
        int seconds = Integer.parseInt(countdown.replaceAll("\\D.*", ""));
        // The lower bound above 10 allows for time passing before the read; 20 is the default
        // time-out.
        assertTrue(countdown, seconds > 10 && seconds <= 20);
        assertTrue(countdown.endsWith(app.getString(R.string.auto_after_seconds) + app.getString(R.string.permission_reject)));

        // Ticked before the forbid so the answer is stored, which leaves the app's SEND_SMS slot
        // at 1.
        tip.findViewById(R.id.remember_state).performClick();
        tip.findViewById(R.id.forbid_view).performClick();
        // A bounded join: if the worker hangs, answer[0] is still -1 and the next line fails
        // instead of the test blocking.
        service.join(5000);
        assertEquals(1, answer[0]);
        assertTrue(tip.isFinishing());
        assertEquals(1, new AppDataManager().findAppInfo(PKG).permissionBits[SEND_SMS]);
        assertEquals(1, new PermissionLogDao().countLogs());
    }

    @Test
    public void unansweredPromptTakesTheDefaultAnswerWhenTheCountdownEnds() throws Exception {
        new AppDataManager().initialize();
        // Option 0 is the 10 s time-out; index 2 is the 30 s one that the settings test picks.
        ServiceFacade.getSettings().setTipOverTime(0); // 10 s
        ServiceFacade.getSettings().setOperatorOverTime(1); // then permit
        int[] answer = {-1};
        Thread service = ask(answer);
        StartTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PermissionTipDialog tip = Robolectric.buildActivity(PermissionTipDialog.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // 15 s leaves 5 s beyond the 10 s countdown for the default answer to reach the service
        // thread.
        service.join(15000);
        // 0 is the permit answer that setOperatorOverTime(1) selects.
        assertEquals(0, answer[0]);
        assertTrue(tip.isFinishing());
        assertEquals(2, new AppDataManager().findAppInfo(PKG).permissionBits[SEND_SMS]); // not remembered
    }

    @Test
    public void restartTipLetsTheInitGoOnAndIsAskedOnce() throws Exception {
        boolean[] goOn = new boolean[1];
        // Step 3 waits for the reboot prompt's answer, so it runs on its own thread; its boolean
        // says whether the init goes on.
        Thread init = new Thread(() -> goOn[0] = new PermissionInitObserver().onReached(3, false)); // STEP_ASK_REBOOT
        init.start();
        StartTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        RestartTipDialog tip = Robolectric.buildActivity(RestartTipDialog.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Restart records the reboot in the settings and releases the waiting init with true.
        tip.findViewById(R.id.restart_view).performClick();
        init.join(5000);
        assertTrue(goOn[0]);
        assertTrue(ServiceFacade.getSettings().isReboot());
        // With the reboot recorded, step 4 returns true without starting another prompt; the null
        // from the started-activity queue checks that, since the tip's intent was already taken.
        assertTrue(new PermissionInitObserver().onReached(4, false)); // STEP_CHECK_HAD_REBOOT
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void monitorSettingsStoreTheTimeoutAndTurnMonitoringOff() throws Exception {
        // getChildAt reads laid-out children, not the adapter, so the rows used below must fit on
        // the screen.
        RuntimeEnvironment.setQualifiers("h800dp"); // a screen that shows all four rows, as the switch expects
        PermissionControlActivity activity = openAsRooted();
        activity.getNavigationItem(136).performClick();
        // The tab's list is filled through the main looper, and idle runs that fill before the
        // children are read.
        idle();
        ListView list = ((MonitorSettingView) activity.getCurrentView()).getListView();
        list.performItemClick(list.getChildAt(1), 1, 1); // prompt time-out
        // The choice dialog's listener receives position 2 and a null view, and it acts on the
        // position.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2); // 30 s
        assertEquals(2, ServiceFacade.getSettings().getTipOverTime());

        // Monitoring is on at this point, so the tap asks for confirmation before turning it off.
        list.performItemClick(list.getChildAt(0), 0, 0); // monitoring, on: asks first
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ServiceFacade.getSettings().isPermissionMonitor());
        // With monitoring off, the time-out row is disabled and the info bar's first child shows
        // the closed text.
        assertFalse(list.getChildAt(1).isEnabled());
        assertEquals(app.getString(R.string.permission_monitor_info_close),
                ((TextView) activity.getInfoBarView().getChildAt(0)).getText().toString());
    }
}
