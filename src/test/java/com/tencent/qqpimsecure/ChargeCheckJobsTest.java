/*
 * Drives the SMS charge-check screen under Robolectric. Each test resets the app, builds
 * SMSChargeCheckActivity, and acts on it through view ids, list rows and dialogs. It then checks
 * the SMS the phone sent, the adapter's rows, the latest toast or the posted notifications.
 * openScanned registers MiscTest.InboxProvider for the "sms" authority before the activity is
 * built, so the first scan reads that inbox. waitForScan must follow every action that starts a
 * scan, because the adapter is only settled once the scanner stops.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.InterceptSteps.*;
import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.SMSChargeCheckActivity;
import com.tencent.qqpimsecure.view.ChargeSMSCheckSettingView;
import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;

import unnamed.ServiceFacade;

/** Jobs of the SMS charge check (grid cell 206) that MiscTest leaves out. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCheckJobsTest {
    /**
     * Body of both incoming messages in the notification test; the text and sender are the same
     * both times, so only the check's on/off state differs between the two deliveries.
     */
    private static final String CHARGE_BODY = "您已订购手机报，信息费5元/月，已订购成功";

    @Before
    public void freshApp() {
        // Runs before every test so each starts from what AppReset restores, not from the filter
        // mode or charge state a previous test changed.
        AppReset.reset();
    }

    /**
     * The provider must be registered before setup(), because the first scan starts while the
     * activity is set up and reads the "sms" authority; this returns only after that scan has
     * finished.
     */
    private static SMSChargeCheckActivity openScanned() throws InterruptedException {
        Robolectric.setupContentProvider(MiscTest.InboxProvider.class, "sms");
        SMSChargeCheckActivity activity = Robolectric.buildActivity(SMSChargeCheckActivity.class).setup().get();
        waitForScan(activity);
        return activity;
    }

    private static SMSCheckView checkView(SMSChargeCheckActivity activity) {
        // The check view is the first entry of the activity's view list; if that order changes,
        // the cast throws ClassCastException.
        return (SMSCheckView) SMSChargeCheckActivity.getViewListOf(activity).get(0);
    }

    private static void waitForScan(SMSChargeCheckActivity activity) throws InterruptedException {
        // idle() is called before polling, then the loop waits until the check view's scanner no
        // longer reports isScanning; callers read the adapter list as final after this returns.
        idle();
        waitFor(() -> !SMSCheckView.getScanner(checkView(activity)).isScanning());
    }

    @Test
    public void monthlyQuerySendsTheOperatorsQuerySms() {
        // The SIM operator code decides the query number and text; with this code the test expects
        // destination 10010 and body YE.
        useSim("46001");
        SMSChargeCheckActivity activity = Robolectric.buildActivity(SMSChargeCheckActivity.class).setup().get();
        // Clicks the view with id 13 and calls ok(); no scan wait is needed because only the last
        // sent text is checked.
        activity.findViewById(13).performClick();
        ok();
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10010", sent.getDestinationAddress());
        assertEquals("YE", sent.getText());
    }

    @Test
    public void anIgnoredNumberStaysOutOnRescan() throws Exception {
        SMSChargeCheckActivity activity = openScanned();
        SMSCheckView view = checkView(activity);
        // The scanned inbox yields exactly one flagged row here, and the later zero counts are
        // measured against this start.
        assertEquals(1, view.getSmsAdapter().getDataList().size());
        ListView list = view.getListView();
        // The row is tapped before its forget button is looked up and clicked, in the same way as
        // in the report test.
        tapRow(list, 0);
        row(list, 0, R.id.item_forget_btn).performClick();
        chooseInDialog(1); // the number
        // Ignoring by number removes the row at once, before any rescan.
        assertEquals(0, view.getSmsAdapter().getDataList().size());

        // Menu item 46 starts a rescan that also runs in the background, so waitForScan is needed
        // again; the count stays 0 only if the ignored number is left out of the new results.
        shadowOf(activity).clickMenuItem(46);
        waitForScan(activity);
        assertEquals(0, view.getSmsAdapter().getDataList().size());
    }

    @Test
    public void aReportedChargeSmsReachesTheCloud() throws Exception {
        CloudStub.start();
        SMSChargeCheckActivity activity = openScanned();
        ListView list = checkView(activity).getListView();
        tapRow(list, 0);
        row(list, 0, R.id.item_report_btn).performClick();
        ok();
        String success = activity.getString(R.string.JU_BAO_CHENG_GONG);
        // The success toast comes after a round trip to CloudStub, so the latest toast text is
        // polled instead of being read right after ok().
        StartTest.waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    /** The charge notice the interception notification shows, if any. */
    private static String notice(Application app) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches each notification's EXTRA_TEXT against notify_charge_sms formatted with the
        // current charge count, so a notice formatted with an older count would not match; returns
        // null when nothing matches.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text != null && text.toString().equals(app.getString(R.string.notify_charge_sms,
                    ServiceFacade.getSettings().getChargeCount()))) return text.toString();
        }
        return null;
    }

    @Test
    public void anIncomingChargeSmsIsNoticedWhileTheCheckIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceFacade.getSettings().setFilterMod(1); // blacklist only: the message reaches the inbox
        filterOn();
        SMSChargeCheckActivity activity = Robolectric.buildActivity(SMSChargeCheckActivity.class).setup().get();
        // View id 124 switches to the charge-check settings view, whose list row 0 toggles the
        // check.
        activity.findViewById(124).performClick();
        ListView settings = ((ChargeSMSCheckSettingView) activity.getCurrentView()).getListView();
        tapRow(settings, 0); // off
        // Confirms that the toggle reached AresEngineDao's stored charge state before any message
        // arrives.
        assertFalse(ManagerCreator.getManager(AresEngineManager.class).getAresEngineDao().getChargeState());
        receiveSms("1065800001", CHARGE_BODY);
        Thread.sleep(300); // the listeners' thread
        idle();
        // With the check off, no notice matching the charge text may exist after the wait.
        assertNull(notice(app));
        tapRow(settings, 0); // on
        receiveSms("1065800001", CHARGE_BODY);
        // With the check on, the listener thread posts the notice asynchronously, so the second
        // delivery is polled for.
        StartTest.waitFor(() -> notice(app) != null);
        assertNotNull(notice(app));
    }
}
