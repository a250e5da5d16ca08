/*
 * Drives the anti-theft flows end to end under Robolectric: the password login from the home grid,
 * remote commands sent by SMS, a lost phone answering commands, SIM-change locking, the lock
 * screen and the settings list. Each test resets process state, then protectedPhone stores a
 * finished setup with password 4321 and safe number SAFE. The PhoneFixtures helpers click cells
 * and rows, confirm dialogs, deliver incoming SMS and read Robolectric's sent-SMS log. Command
 * texts always come from PickproofFarControlActivity.buildCommand with a type and a password, so
 * no test depends on the command format.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.ContactSelectActivity;
import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofSettingActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecure.view.PickproofSetView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PickproofeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.ToastUtil;

/** The anti-theft jobs the other test classes leave out. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftJobsTest {
    /**
     * Tests compare sent SMS destinations and incoming senders with this number.
     */
    private static final String SAFE = "13912345678";

    @Before
    public void freshApp() {
        // Runs before any setting is written, so SettingStore and the other singletons are rebuilt
        // for this test's Application.
        AppReset.reset();
    }

    /**
     * Writes the password, safe number, name and both finished flags into the shared SettingStore,
     * and returns it so tests can add more settings.
     */
    private static SettingStore protectedPhone() {
        SettingStore settings = ServiceFacade.getSettings();
        settings.setPickproofPwd("4321");
        settings.setPickproofMobile(SAFE);
        settings.setPickproofName("Lee");
        settings.setPickproof(true);
        settings.markPickproofSetFinished(true);
        return settings;
    }

    /** Clicks grid cell 215 as the home grid sends it. */
    private static MainActivity clickAntiTheftCell() {
        return clickCell(215);
    }

    @Test
    public void loginTakesThePasswordAndAForgottenOneIsTextedToTheSafeNumber() {
        protectedPhone();
        MainActivity main = clickAntiTheftCell();
        Dialog login = latestDialog();
        EditText input = (EditText) login.findViewById(R.id.input_password);
        // The wrong password starts nothing; the stored one, 4321, opens PickproofActivity.
        input.setText("1111");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        input.setText("4321");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PickproofActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second click reopens the login dialog, and its forget button texts the stored password
        // to SAFE.
        clickAntiTheftCell();
        latestDialog().findViewById(R.id.btn_forget).performClick();
        ShadowSmsManager.TextSmsParams sms = lastSms();
        assertEquals(SAFE, sms.getDestinationAddress());
        assertTrue(sms.getText().contains("4321"));
    }

    @Test
    public void remoteLockSendsTheCommandAndShowsTheResult() throws Exception {
        protectedPhone();
        PickproofActivity main = Robolectric.buildActivity(PickproofActivity.class).setup().get();
        // The bottom bar's button with id 2 starts the far-control screen; its intent carries
        // command type 1.
        main.findViewById(R.id.bottom_layout).findViewById(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("cmd_type", -1));
        // Built from that intent so the screen sends the command type the bar chose.
        PickproofFarControlActivity control = Robolectric.buildActivity(PickproofFarControlActivity.class, intent).setup().get();
        ((EditText) control.findViewById(R.id.et_pf_far_phone)).setText("13800000001");
        ((EditText) control.findViewById(R.id.et_pf_far_password)).setText("9876");
        control.findViewById(R.id.btn_pf_far_send).performClick();
        // Sending asks for confirmation first; the SMS goes out only after ok.
        ok();
        ShadowSmsManager.TextSmsParams sms = lastSms();
        assertEquals("13800000001", sms.getDestinationAddress());
        // The text carries the password typed on this screen, 9876, not the phone's own.
        assertEquals(PickproofFarControlActivity.buildCommand(1, "9876"), sms.getText());

        // Firing the sent intent with RESULT_OK stands in for the radio's report, and idle lets
        // the receiver run and show the success toast.
        sms.getSentIntent().send(control, Activity.RESULT_OK, null);
        idle();
        assertEquals(control.getString(R.string.pickproof_control_send_sucess), ShadowToast.getTextOfLatestToast());

        Field toastTime = ToastUtil.class.getDeclaredField("mLastShowToastTime"); // toasts come 3 s apart
        toastTime.setAccessible(true);
        // -1, the same value AppReset writes, lets the failure toast show immediately after the
        // success one.
        toastTime.set(null, -1L);
        control.findViewById(R.id.btn_pf_far_send).performClick();
        ok();
        // A no-service result code leads to the failure toast.
        lastSms().getSentIntent().send(control, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        idle();
        assertEquals(control.getString(R.string.pickproof_control_send_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostPhoneAnswersLocateAndPasswordAndWipesOnCommand() {
        protectedPhone();
        // Incoming commands are only handled once PickproofeManager is enabled.
        ManagerCreator.getManager(PickproofeManager.class).setEnable(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        here.setTime(1000L);
        Application app = RuntimeEnvironment.getApplication();
        // The simulated GPS fix sets the latitude that the locate reply must contain, written with
        // five decimals as "22.54000".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // Type 2 makes the phone reply with its location to SAFE; type 3 makes it reply with the
        // password.
        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(2, "4321"));
        assertEquals(SAFE, lastSms().getDestinationAddress());
        assertTrue(lastSms().getText(), lastSms().getText().contains("22.54000"));
        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(3, "4321"));
        assertTrue(lastSms().getText(), lastSms().getText().contains("4321"));

        // Installs providers for these three authorities, which record the authorities they are
        // asked to delete from.
        PhoneStore.install("com.android.contacts", "call_log", "sms");
        // A wipe from another number, and then one from SAFE with the wrong password, must delete
        // nothing.
        receiveSms("13800000001", PickproofFarControlActivity.buildCommand(0, "4321"));
        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(0, "1111"));
        assertTrue(PhoneStore.deleted.isEmpty());
        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(0, "4321"));
        // Only SAFE with 4321 wipes, in the order contacts, call log, SMS.
        assertEquals(Arrays.asList("com.android.contacts", "call_log", "sms"), PhoneStore.deleted);
    }

    @Test
    public void simChangeWithSimLockLocksAfterFifteenSeconds() throws Exception {
        SettingStore settings = protectedPhone();
        settings.setPickproofSimLock(true);
        // The stored IMSI differs from the SIM's subscriber id, so the phone sees a changed SIM.
        settings.setPickproofImsi("460001111111111");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460002222222222");
        long start = System.currentTimeMillis();
        new SecureFeatureManager().setFeatureEnabled(app, (byte) 8, true);
        // Enabling feature 8 starts no activity at once; the lock comes later.
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent locked = null;
        // Polls up to 250 times 100 ms, 25 s in all, idling the main looper each round so anything
        // the timer thread posts to it gets to run.
        for (int i = 0; i < 250 && locked == null; i++) { // PickproofLockTask runs on a java.util.Timer
            Thread.sleep(100);
            idle();
            locked = shadowOf(app).getNextStartedActivity();
        }
        // The lock must not appear before 15000 ms have passed since the feature was enabled.
        assertTrue(System.currentTimeMillis() - start >= 15000);
        assertEquals(PickproofLockActivity.class.getName(), locked.getComponent().getClassName());
    }

    @Test
    public void lockScreenSwallowsBackAndHomeAndOpensWithThePassword() {
        SettingStore settings = protectedPhone();
        settings.setPickproofLock(true);
        PickproofLockActivity lock = Robolectric.buildActivity(PickproofLockActivity.class).setup().get();
        // Each key is sent as a down and up pair, and the screen must stay open after both.
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(lock.isFinishing());
        EditText password = (EditText) lock.findViewById(R.id.et_lockview_pwd);
        password.setText("1111");
        // A wrong password keeps the screen open and counts one failed attempt.
        lock.findViewById(R.id.btn_lockview_key).performClick();
        assertFalse(lock.isFinishing());
        assertEquals(1, settings.getPickproofUnlockCount());
        password.setText("4321");
        lock.findViewById(R.id.btn_lockview_key).performClick();
        // The right password finishes the screen and clears the stored lock flag.
        assertTrue(lock.isFinishing());
        assertFalse(settings.isPickproofLock());
    }

    @Test
    public void settingsChangePasswordSafeNumberSimLockAndReset() throws Exception {
        SettingStore settings = protectedPhone();
        PickproofActivity main = Robolectric.buildActivity(PickproofActivity.class).setup().get();
        // The view with id 30 on the main anti-theft screen opens the settings.
        main.findViewById(30).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PickproofSettingActivity activity = Robolectric.buildActivity(PickproofSettingActivity.class, intent).setup().get();
        ListView list = ((PickproofSetView) PickproofSettingActivity.getViewList(activity).get(0)).getListView();

        tapRow(list, 3); // password
        // Types the new password into the dialog's first field.
        type(latestDialog(), 0, "8888");
        ok();
        assertEquals("8888", settings.getPickproofPwd());

        tapRow(list, 1); // security phone
        // Menu entry 0 picks from contacts, which starts the selector for a result.
        pickMenu(0); // from the contacts
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The provider must be registered before the selector is built, so that the selector's
        // contact query reads Wang's row.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        ContactSelectActivity selector = Robolectric.buildActivity(ContactSelectActivity.class, pick).setup().get();
        ListView contacts = ((ContactSelectorView) selector.getCurrentView()).getListView();
        // The list fills asynchronously, so the test waits until the adapter has rows before
        // tapping.
        waitFor(() -> contacts.getAdapter().getCount() > 0);
        tapRow(contacts, 0); // Wang
        // The selector's result code and intent are handed back to the settings screen under the
        // same request intent.
        shadowOf(activity).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("13987654321", settings.getPickproofMobile());
        assertEquals("Wang", settings.getPickproofSafephoneName());
        ManagerCreator.getManager(PickproofeManager.class).setEnable(true);
        // Checks the new number and the new password together: a type-3 command from Wang with
        // 8888 gets a reply.
        receiveSms("13987654321", PickproofFarControlActivity.buildCommand(3, "8888"));
        assertEquals("13987654321", lastSms().getDestinationAddress());
        assertTrue(lastSms().getText(), lastSms().getText().contains("8888"));

        // The subscriber id is set before the SIM lock row is tapped, so turning the lock on
        // stores the current IMSI.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001111111111");
        tapRow(list, 2); // SIM lock
        assertTrue(settings.isPickproofSimLock());
        assertEquals("460001111111111", settings.getPickproofImsi());

        // After confirmation, reset clears the switch, the password and the safe number.
        tapRow(list, 4); // reset
        ok();
        assertFalse(settings.isPickproof());
        assertNull(settings.getPickproofPwd());
        assertNull(settings.getPickproofMobile());
    }

    /** The phone's contacts: one number, Wang's. */
    public static class Phones extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {1, "Wang", "13987654321"});
            return c;
        }
        /**
         * Type, insert, delete and update do nothing and report no result.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
