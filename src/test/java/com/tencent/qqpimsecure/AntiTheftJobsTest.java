package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.ui.activity.MainActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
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

import unnamed.ServiceFacade;
import unnamed.SettingStore;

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

    /** Clicks grid cell 215 as the home grid sends it (the pad profile leaves the cell out). */
    private static MainActivity clickAntiTheftCell() {
        ServiceFacade.getSettings().markHelperTipsDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DesktopAdapter.FunctionHolder holder = new DesktopAdapter.FunctionHolder();
        holder.mTempLayout = new LinearLayout(main);
        holder.mTempLayout.setTag(215);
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
    }
}
