package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.NoIPCallAddActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.IPCallView;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Jobs of issue 18: common numbers, number location, the location toast and IP dialling. */
@RunWith(RobolectricTestRunner.class)
public class NumberJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshApp() {
        AppReset.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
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

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static Dialog latestDialog() {
        return (Dialog) ShadowDialog.getLatestDialog();
    }

    /** Sends NEW_OUTGOING_CALL for the number; returns the number the call goes on with. */
    private String dial(String number) {
        String[] result = new String[1];
        BroadcastReceiver last = new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { result[0] = getResultData(); }
        };
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendOrderedBroadcast(call, null, last, null, 0, number, null);
        idle();
        return result[0];
    }

    @Test
    public void outgoingCallGetsTheIpPrefixButNotAListedNumber() {
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator("46000");
        Intent page = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 121);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, page).setup().get();
        LocationCheckActivity.getCheckBoxView(activity).performClick();
        ListView rows = find((IPCallView) LocationCheckActivity.getPageViews(activity).get(2), ListView.class);

        clickRow(rows, 1); // the IP prefix
        Dialog prefix = latestDialog();
        ((EditText) prefix.findViewById(R.id.ip_number)).setText("12593");
        prefix.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        clickRow(rows, 2); // numbers that never use it
        Intent noIp = shadowOf(activity).getNextStartedActivity();
        NoIPCallAddActivity list = Robolectric.buildActivity(NoIPCallAddActivity.class, noIp).setup().get();
        ((IPNOCallPhoneNumView) NoIPCallAddActivity.getNavigationViews(list).get(0)).showAddModeMenu();
        find(latestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        idle();
        Dialog add = latestDialog();
        ((EditText) add.findViewById(R.id.ipcall_phone_number)).setText("13912345678");
        ((EditText) add.findViewById(R.id.ipcall_contact_name)).setText("Home");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowServiceManager.setServiceAvailability("phone", false); // calls then go through the call screen
        assertNull(dial("13800138000"));
        assertEquals("tel:1259313800138000", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("13912345678", dial("13912345678"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
