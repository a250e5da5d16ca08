/*
 * Checks smaller jobs with one test each: the charge-SMS scan over a test inbox, the anti-theft
 * setup wizard, the screenshot row, the protection switch in settings and storing feedback. Every
 * test starts from AppReset.reset() and drives real activities, passing from one wizard step to
 * the next through the activity each click starts.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqpimsecure.service.TakeScreenshotService;
import com.tencent.qqpimsecure.ui.activity.MainFeedbackActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity2;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity3;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity4;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity5;
import com.tencent.qqpimsecure.ui.activity.SMSChargeCheckActivity;
import com.tencent.qqpimsecure.ui.activity.ScreenShotActivity;
import com.tencent.qqpimsecure.ui.activity.ScreenShotDlgActivity;
import com.tencent.qqpimsecure.ui.activity.SysSettingActivity;
import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecure.view.ScreenShotView;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FeedbackDao;
import unnamed.FileItem;
import unnamed.ServiceFacade;
import unnamed.SmsHolder;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /**
     * Runs before every test, so stored settings such as the anti-theft flag don't carry over from
     * one test to another.
     */
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    /**
     * Shared by the provider and the assertion, so the test checks that the listed SMS has this
     * exact body.
     */
    private static final String CHARGE_BODY = "您已订购手机报，信息费5元/月，已订购成功";

    /** The phone's SMS inbox: one charge-service SMS and one plain one. */
    public static class InboxProvider extends ContentProvider {
        /**
         * Returning true lets Robolectric finish registering the provider.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection and selection and always returns both rows, so any filtering
         * is done by the app, not by the query.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "address", "body", "date", "type", "read"});
            // The charge SMS is unread (read 0); the plain one below is read.
            c.addRow(new Object[] {1, "1065800001", CHARGE_BODY, 1000L, 1, 0});
            c.addRow(new Object[] {2, "13912345678", "See you at dinner", 2000L, 1, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void chargeScanListsTheChargeSmsOnly() throws Exception {
        // Registered under authority "sms" before the activity starts, so the scan reads this
        // provider.
        Robolectric.setupContentProvider(InboxProvider.class, "sms");
        SMSChargeCheckActivity activity = Robolectric.buildActivity(SMSChargeCheckActivity.class).setup().get();
        SMSCheckView view = (SMSCheckView) SMSChargeCheckActivity.getViewListOf(activity).get(0);
        // The scanner is polled until it stops, so the list is read only once the scan is done.
        waitFor(() -> !SMSCheckView.getScanner(view).isScanning());
        // Only one of the two inbox rows is listed.
        assertEquals(1, view.getSmsAdapter().getDataList().size());
        assertEquals(CHARGE_BODY, ((SmsHolder) view.getSmsAdapter().getDataList().get(0)).smsItem.getBody());
    }

    @Test
    public void finishingTheWizardTurnsAntiTheftOn() {
        PickproofGuidelActivity2 step2 = Robolectric.buildActivity(PickproofGuidelActivity2.class).setup().get();
        ((EditText) step2.findViewById(R.id.pf_new_psw)).setText("4321");
        ((EditText) step2.findViewById(R.id.pf_corfirm_psw)).setText("4321");
        // Both password fields hold the same value, which lets the first step move on.
        step2.findViewById(R.id.pf_guide_next).performClick();
        Activity step3 = next(step2, PickproofGuidelActivity3.class);
        ((EditText) step3.findViewById(R.id.pf_mobile)).setText("13912345678");
        ((EditText) step3.findViewById(R.id.pf_name)).setText("Lee");
        // The mobile typed here is what the last assertion expects to be stored.
        step3.findViewById(R.id.pf_guide_next).performClick();
        Activity step4 = next(step3, PickproofGuidelActivity4.class);
        step4.findViewById(R.id.pf_guide_next).performClick();
        Activity step5 = next(step4, PickproofGuidelActivity5.class);
        step5.findViewById(R.id.pf_guide_next).performClick();
        // The last step's click turns anti-theft on and keeps the mobile from step three.
        assertTrue(ServiceFacade.getSettings().isPickproof());
        assertEquals("13912345678", ServiceFacade.getSettings().getPickproofMobile());
    }

    @Test
    public void shotWithoutRootOpensTheRootDialog() {
        // The screen service is switched on before the activity is built.
        ServiceFacade.getSettings().setScreenService(true);
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        ListView list = ((ScreenShotView) activity.getCurrentView()).getListView();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing started services makes the next read return the service started by the tap, not
        // one started during setup.
        shadowOf(app).clearStartedServices();
        tapRow(list, 3);
        Intent shot = shadowOf(app).getNextStartedService();
        assertEquals(TakeScreenshotService.ACTION_SHAKE_SCREENSHOT, shot.getAction());
        // Robolectric doesn't run started services, so the intent is delivered by hand; the
        // service answers by starting ScreenShotDlgActivity.
        Robolectric.buildService(TakeScreenshotService.class, shot).create().startCommand(0, 1);
        assertEquals(ScreenShotDlgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSwitchTurnsProtectionOff() {
        // Protection starts on, so the click on row 0 has something to turn off.
        ServiceFacade.getSettings().setOpenStatus(true);
        SysSettingActivity activity = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        ListView list = ((SysSettingView) SysSettingActivity.getNavigationViews(activity).get(0)).getListView();
        tapRow(list, 0);
        // The switch asks for confirmation; the setting is read only after the positive button.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ServiceFacade.getSettings().isOpenStatus());
    }

    @Test
    public void feedbackStoresTheTypedMessage() {
        MainFeedbackActivity activity = Robolectric.buildActivity(MainFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.item_content)).setText("The scan is slow");
        activity.findViewById(R.id.item_send).performClick();
        // Lets the send's queued work finish before the stored items are read.
        idle();
        boolean stored = false;
        // Scans every stored item, so other stored feedback doesn't matter; the typed text is
        // expected in the path field.
        for (FileItem item : new FeedbackDao().loadAll()) {
            // Using |= keeps stored true once any item matches.
            stored |= "The scan is slow".equals(item.path);
        }
        assertTrue(stored);
    }
}
