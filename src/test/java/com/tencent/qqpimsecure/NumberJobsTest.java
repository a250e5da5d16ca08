/*
 * Drives the number screens under Robolectric and checks only what they visibly produce. Each test
 * builds an activity from an Intent and reaches its views through static accessors or by view
 * type. It then simulates taps, menu picks and dialog input, and asserts on the next started
 * Intent, the latest toast, the saved settings or the value returned by dial. The IP-dialling
 * tests keep one order: click the page checkbox, set the prefix and the list of numbers without
 * it, and only then switch the phone service off and dial.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.InterruptCenterActivity;
import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.LocationShowerSettingsActivity;
import com.tencent.qqpimsecure.ui.activity.NoIPCallAddActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.CallView;
import com.tencent.qqpimsecure.view.DialCommonPhoneExView;
import com.tencent.qqpimsecure.view.IPCallView;
import com.tencent.qqpimsecure.view.IPNOCallPhoneNumView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cloudstub.CloudStub;

import unnamed.IpCallSettings;
import unnamed.LocationFeedbackClickListener;
import unnamed.ServiceFacade;

/** Common numbers, number location, the location toast and IP dialling. */
@RunWith(RobolectricTestRunner.class)
public class NumberJobsTest {
    /**
     * The application's shadow is where the call, SMS and redirected-call Intents are read back
     * after each action.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so stored settings and lists left by an earlier test cannot change
     * the results here.
     */
    @Before
    public void freshApp() {
        AppReset.reset();
    }

    /**
     * Every row click in these tests is followed by idle() before the next step looks for the menu
     * or dialog that the click opened.
     */
    private static void clickRow(ListView list, int position) {
        tapRow(list, position);
        idle();
    }

    /** Clicks the view under root whose click listener is of the given type. */
    private static boolean clickWith(View root, Class<?> listener) {
        // Checks the root before its children, so a matching parent wins over matching
        // descendants. A view with no listener yields null, which isInstance rejects.
        if (listener.isInstance(shadowOf(root).getOnClickListener())) {
            return root.performClick();
        }
        // Searches depth-first in child order, and the first true return ends the whole walk. A
        // false result means no view in the tree had such a listener.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickWith(((ViewGroup) root).getChildAt(i), listener)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void commonNumberIsCalledOnTapAndTextedFromItsMenu() {
        Intent page = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 122);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, page).setup().get();
        DialCommonPhoneExView view = (DialCommonPhoneExView) LocationCheckActivity.getNavigationViews(activity).get(0);
        ExpandableListView list = DialCommonPhoneExView.getExpandableList(view);
        // Children can only be clicked once their group is expanded. Flat position 0 is then the
        // group header and position 1 is its first child.
        list.expandGroup(0);
        list.performItemClick(null, 1, 1); // the first number of the first category
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());

        // The packed position for group 0, child 0 tells the menu which number it was opened on:
        // the same one that was just called.
        view.onCreateContextMenu(null, list, new ExpandableListView.ExpandableListContextMenuInfo(null,
                ExpandableListView.getPackedPositionForChild(0, 0), 0));
        // Item 1 of the menu dialog's list is the entry expected to start an SMS Intent to that
        // number.
        find(latestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:110", sms.getDataString());
    }

    @Test
    public void blockedCallerIsListedWithItsLocation() throws Exception {
        // The blocked call is logged before the activity starts, so the first load of the call
        // list can include it.
        logBlockedCall("13800138000");
        InterruptCenterActivity activity = Robolectric.buildActivity(InterruptCenterActivity.class,
                new Intent(app, InterruptCenterActivity.class)).setup().get();
        CallView calls = find(activity.getWindow().getDecorView(), CallView.class);
        // onResume is called on the view by hand. The list then fills later, which is why the test
        // waits for a non-empty adapter.
        calls.onResume();
        waitFor(() -> calls.getAdapter().getCount() > 0);
        ListView list = find(calls, ListView.class);
        TextView address = null;
        // Rows are built straight from the adapter. Rows without R.id.item_address give null, so
        // the loop goes on until the first row that has one.
        for (int i = 0; address == null && i < calls.getAdapter().getCount(); i++) {
            address = calls.getAdapter().getView(i, null, list).findViewById(R.id.item_address);
        }
        // Expects the number followed by its looked-up location in parentheses.
        assertEquals("13800138000(中国移动GSM北京 北京)", address.getText().toString());
    }

    @Test
    public void wrongLocationIsReportedToTheServer() throws Exception {
        CloudStub.start();
        Intent page = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 120);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, page).setup().get();
        ((EditText) activity.findViewById(R.id.et_tel_pre)).setText("0755");
        ((EditText) activity.findViewById(R.id.et_location)).setText("广东 东莞");
        // The send button is found by its listener type, not by id. The assertion fails if no view
        // carries a LocationFeedbackClickListener or the click is not handled.
        assertTrue(clickWith(activity.getWindow().getDecorView(), LocationFeedbackClickListener.class));
        String thanks = app.getString(R.string.TI_JIAO_CHENG_GONG_GAN_XIE_NIN_DE_FAN_KUI);
        // The thanks toast appears only after the report is answered, so the test waits. The
        // assertion then shows both texts if the wait ended without it.
        waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationToastIsDraggedAndItsPositionSaved() {
        ActivityController<LocationShowerSettingsActivity> controller =
                Robolectric.buildActivity(LocationShowerSettingsActivity.class).setup().visible();
        LocationShowerSettingsActivity activity = controller.get();
        // Advances the paused main looper by 100 ms, so work posted with a delay during setup runs
        // before the touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View toast = activity.findViewById(R.id.loc_toast);
        // Presses at (10,10) and moves to (60,210), a drag of 50 px right and 200 px down, then
        // releases at that same point.
        toast.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        toast.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 60, 210, 0));
        toast.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 60, 210, 0));
        // The final position is read back from the view rather than computed, so the check does
        // not depend on how the drag maps onto the layout.
        int left = toast.getLeft();
        int top = toast.getTop();
        activity.findViewById(R.id.btn_ok).performClick();
        // The saved value packs top into the high 16 bits and left into the low ones. For example,
        // top 200 and left 50 give 200 << 16 | 50 = 13107250.
        assertEquals(top << 16 | left, ServiceFacade.getSettings().getToastCoordinate());
        // Pressing OK is expected both to save the position and to close the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longDistanceModePrefixesOnlyCallsOutsideTheOwnCity() {
        useSim("46000");
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13802001234"); // Guangzhou
        // The prefix is stored directly here, not through the prefix dialog used by the next test.
        new IpCallSettings().setIpNumber("12593");
        Intent page = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 121);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, page).setup().get();
        // The page checkbox is clicked before any row is used, as in every IP-dialling test here.
        LocationCheckActivity.getCheckBoxView(activity).performClick();
        clickRow(find((IPCallView) LocationCheckActivity.getPageViews(activity).get(2), ListView.class), 0); // the mode
        pickMenu(R.string.BO_DA_CHANG_TU_SHI); // long distance only

        ShadowServiceManager.setServiceAvailability("phone", false); // calls then go through the call screen
        // For a number in another city, dial returns null and a prefixed call is started instead.
        // The digits are 12593 + 0571 + 12345678 with the hyphen dropped, giving
        // tel:12593057112345678.
        assertNull(dial("0571-12345678")); // Hangzhou
        assertEquals("tel:12593057112345678", shadowOf(app).getNextStartedActivity().getDataString());
        // A number in the own area comes back unchanged, so it is dialled as typed.
        assertEquals("020-12345678", dial("020-12345678"));
        assertEquals("12593057112345678", dial("12593057112345678")); // the redirected call comes back
        // No further activity is started, so a number that already carries the prefix is not
        // prefixed a second time.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void outgoingCallGetsTheIpPrefixButNotAListedNumber() {
        useSim("46000");
        Intent page = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 121);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, page).setup().get();
        LocationCheckActivity.getCheckBoxView(activity).performClick();
        ListView rows = find((IPCallView) LocationCheckActivity.getPageViews(activity).get(2), ListView.class);

        clickRow(rows, 1); // the IP prefix
        Dialog prefix = latestDialog();
        ((EditText) prefix.findViewById(R.id.ip_number)).setText("12593");
        // Confirming the dialog stores 12593 as the prefix used by the dial checks below.
        prefix.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        clickRow(rows, 2); // numbers that never use it
        // The list of numbers that skip the prefix opens as its own activity, built here from the
        // captured Intent.
        Intent noIp = shadowOf(activity).getNextStartedActivity();
        NoIPCallAddActivity list = Robolectric.buildActivity(NoIPCallAddActivity.class, noIp).setup().get();
        ((IPNOCallPhoneNumView) NoIPCallAddActivity.getNavigationViews(list).get(0)).showAddModeMenu();
        // Item 0 of the add-mode menu leads to the dialog for typing a number and a name.
        find(latestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        idle();
        Dialog add = latestDialog();
        ((EditText) add.findViewById(R.id.ipcall_phone_number)).setText("13912345678");
        ((EditText) add.findViewById(R.id.ipcall_contact_name)).setText("Home");
        // Saving adds 13912345678 to the list that dial must leave untouched.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShadowServiceManager.setServiceAvailability("phone", false); // calls then go through the call screen
        assertNull(dial("13800138000"));
        // Any number not on the list gets the prefix: tel:12593 followed by 13800138000.
        assertEquals("tel:1259313800138000", shadowOf(app).getNextStartedActivity().getDataString());
        // The listed number is returned as typed and, as the next check shows, starts nothing.
        assertEquals("13912345678", dial("13912345678"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aListedNumberAfterOneWithALongNameAlsoGoesOutWithoutThePrefix() {
        useSim("46000");
        new IpCallSettings().setIpNumber("12593");
        Intent page = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 121);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, page).setup().get();
        LocationCheckActivity.getCheckBoxView(activity).performClick();
        clickRow(find((IPCallView) LocationCheckActivity.getPageViews(activity).get(2), ListView.class), 2); // numbers that never use it
        NoIPCallAddActivity list = Robolectric.buildActivity(NoIPCallAddActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Two entries are added in order, the first with a long name. The check below therefore
        // covers a listed number stored after such an entry.
        for (String[] entry : new String[][] {{"13912345678", "Grandmother at the farm"}, {FRIEND, "Ann"}}) {
            ((IPNOCallPhoneNumView) NoIPCallAddActivity.getNavigationViews(list).get(0)).showAddModeMenu();
            find(latestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
            idle();
            Dialog add = latestDialog();
            ((EditText) add.findViewById(R.id.ipcall_phone_number)).setText(entry[0]);
            ((EditText) add.findViewById(R.id.ipcall_contact_name)).setText(entry[1]);
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        ShadowServiceManager.setServiceAvailability("phone", false); // calls then go through the call screen
        // FRIEND, the second listed number, must come back unchanged with no call started.
        assertEquals(FRIEND, dial(FRIEND));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
