package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofSettingActivity;
import com.tencent.qqpimsecure.ui.activity.ContactSelectActivity;
import com.tencent.qqpimsecure.view.PickproofSetView;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PickproofeManager;
import com.tencent.qqpimsecure.uilib.ui.adapter.DesktopAdapter;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;
import unnamed.SettingStore;
import unnamed.ToastUtil;

/** Issue 17: the anti-theft jobs the other test classes leave out. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftJobsTest {
    private static final String SAFE = "13912345678";

    @Before
    public void freshApp() {
        AppReset.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingStore protectedPhone() {
        SettingStore settings = ServiceFacade.getSettings();
        settings.setPickproofPwd("4321");
        settings.setPickproofMobile(SAFE);
        settings.setPickproofName("Lee");
        settings.setPickproof(true);
        settings.markPickproofSetFinished(true);
        return settings;
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private static Dialog latestDialog() {
        return (Dialog) ShadowDialog.getLatestDialog();
    }

    /** The first view of the type in the tree under root (dialogs build some views in code). */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks grid cell 215 as the home grid sends it (the pad profile leaves the cell out). */
    private static MainActivity clickAntiTheftCell() {
        return clickCell(215);
    }

    /** Clicks the home grid's cell of the function id. */
    static MainActivity clickCell(int function) {
        ServiceFacade.getSettings().markHelperTipsDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DesktopAdapter.FunctionHolder holder = new DesktopAdapter.FunctionHolder();
        holder.mTempLayout = new LinearLayout(main);
        holder.mTempLayout.setTag(function);
        View cell = new View(main);
        cell.setTag(holder);
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) main.findViewById(R.id.grid);
        grid.performItemClick(cell, 0, 0);
        return main;
    }

    @Test
    public void loginTakesThePasswordAndAForgottenOneIsTextedToTheSafeNumber() {
        protectedPhone();
        MainActivity main = clickAntiTheftCell();
        Dialog login = latestDialog();
        EditText input = (EditText) login.findViewById(R.id.input_password);
        input.setText("1111");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        input.setText("4321");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PickproofActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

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
        main.findViewById(R.id.bottom_layout).findViewById(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("cmd_type", -1));
        PickproofFarControlActivity control = Robolectric.buildActivity(PickproofFarControlActivity.class, intent).setup().get();
        ((EditText) control.findViewById(R.id.et_pf_far_phone)).setText("13800000001");
        ((EditText) control.findViewById(R.id.et_pf_far_password)).setText("9876");
        control.findViewById(R.id.btn_pf_far_send).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowSmsManager.TextSmsParams sms = lastSms();
        assertEquals("13800000001", sms.getDestinationAddress());
        assertEquals(PickproofFarControlActivity.buildCommand(1, "9876"), sms.getText());

        sms.getSentIntent().send(control, Activity.RESULT_OK, null);
        idle();
        assertEquals(control.getString(R.string.pickproof_control_send_sucess), ShadowToast.getTextOfLatestToast());

        Field toastTime = ToastUtil.class.getDeclaredField("mLastShowToastTime"); // toasts come 3 s apart
        toastTime.setAccessible(true);
        toastTime.set(null, -1L);
        control.findViewById(R.id.btn_pf_far_send).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        lastSms().getSentIntent().send(control, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        idle();
        assertEquals(control.getString(R.string.pickproof_control_send_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Delivers an SMS as the phone does: an ordered SMS_RECEIVED broadcast with a 3GPP PDU. */
    static void receiveSms(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(new byte[] {0x00, 0x08, 0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}, 0, 9);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, null);
        idle();
    }

    /** The phone's contacts, call log and SMS store: records what is deleted. */
    public static class PhoneStore extends ContentProvider {
        static final List<String> deleted = new ArrayList<String>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { deleted.add(uri.getAuthority()); return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void lostPhoneAnswersLocateAndPasswordAndWipesOnCommand() {
        protectedPhone();
        ManagerCreator.getManager(PickproofeManager.class).setEnable(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        here.setTime(1000L);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(2, "4321"));
        assertEquals(SAFE, lastSms().getDestinationAddress());
        assertTrue(lastSms().getText(), lastSms().getText().contains("22.54000"));
        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(3, "4321"));
        assertTrue(lastSms().getText(), lastSms().getText().contains("4321"));

        PhoneStore.deleted.clear();
        for (String authority : new String[] {"com.android.contacts", "call_log", "sms"}) {
            Robolectric.setupContentProvider(PhoneStore.class, authority);
        }
        receiveSms("13800000001", PickproofFarControlActivity.buildCommand(0, "4321"));
        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(0, "1111"));
        assertTrue(PhoneStore.deleted.isEmpty());
        receiveSms(SAFE, PickproofFarControlActivity.buildCommand(0, "4321"));
        assertEquals(Arrays.asList("com.android.contacts", "call_log", "sms"), PhoneStore.deleted);
    }

    @Test
    public void simChangeWithSimLockLocksAfterFifteenSeconds() throws Exception {
        SettingStore settings = protectedPhone();
        settings.setPickproofSimLock(true);
        settings.setPickproofImsi("460001111111111");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460002222222222");
        long start = System.currentTimeMillis();
        new SecureFeatureManager().setFeatureEnabled(app, (byte) 8, true);
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent locked = null;
        for (int i = 0; i < 250 && locked == null; i++) { // PickproofLockTask runs on a java.util.Timer
            Thread.sleep(100);
            idle();
            locked = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(System.currentTimeMillis() - start >= 15000);
        assertEquals(PickproofLockActivity.class.getName(), locked.getComponent().getClassName());
    }

    @Test
    public void lockScreenSwallowsBackAndHomeAndOpensWithThePassword() {
        SettingStore settings = protectedPhone();
        settings.setPickproofLock(true);
        PickproofLockActivity lock = Robolectric.buildActivity(PickproofLockActivity.class).setup().get();
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(lock.isFinishing());
        EditText password = (EditText) lock.findViewById(R.id.et_lockview_pwd);
        password.setText("1111");
        lock.findViewById(R.id.btn_lockview_key).performClick();
        assertFalse(lock.isFinishing());
        assertEquals(1, settings.getPickproofUnlockCount());
        password.setText("4321");
        lock.findViewById(R.id.btn_lockview_key).performClick();
        assertTrue(lock.isFinishing());
        assertFalse(settings.isPickproofLock());
    }

    @Test
    public void settingsChangePasswordSafeNumberSimLockAndReset() {
        SettingStore settings = protectedPhone();
        PickproofActivity main = Robolectric.buildActivity(PickproofActivity.class).setup().get();
        main.findViewById(30).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PickproofSettingActivity activity = Robolectric.buildActivity(PickproofSettingActivity.class, intent).setup().get();
        ListView list = ((PickproofSetView) PickproofSettingActivity.getViewList(activity).get(0)).getListView();

        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3); // password
        Dialog dialog = latestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("8888");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("8888", settings.getPickproofPwd());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // security phone
        ListView menu = find(latestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactSelectActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra("selecteddata", new ArrayList<String>(Arrays.asList("Kim;13700000007")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("13700000007", settings.getPickproofMobile());

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001111111111");
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // SIM lock
        assertTrue(settings.isPickproofSimLock());
        assertEquals("460001111111111", settings.getPickproofImsi());

        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4); // reset
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(settings.isPickproof());
        assertNull(settings.getPickproofPwd());
        assertNull(settings.getPickproofMobile());
    }
}
