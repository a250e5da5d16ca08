/*
 * Drives the battery, Wi-Fi and Bluetooth manager screens and the background receivers under
 * Robolectric, then checks the stored settings and the shadowed Wi-Fi radio. Each test starts in
 * freshApp and seeds settings through the cache store dao. It then acts either through the UI
 * helpers open and tap, or by sending the system broadcasts a phone would send. Timed behaviour is
 * checked by advancing the main looper's clock with idleFor, so delays are tested to the
 * millisecond without real waiting. The application, the Wi-Fi manager and the dao are shared by
 * every helper within one test.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.qqpimsecure.service.WiFiEventReceiver;
import com.tencent.qqpimsecure.ui.activity.BatteryManagerActivity;
import com.tencent.qqpimsecure.ui.activity.BlueToothManagerActivity;
import com.tencent.qqpimsecure.ui.activity.WiFiManagerActivity;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseNavigationActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.BatteryManagerView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

import unnamed.BatteryManagerDao;
import unnamed.BluetoothAutoCloseHelper;
import unnamed.ServiceFacade;

/** Battery, Wi-Fi and Bluetooth managers. */
@RunWith(RobolectricTestRunner.class)
public class BatteryJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric backs this manager with a shadow, so setWifiEnabled and isWifiEnabled read and
     * write a flag that the tests assert on, with no real radio.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Fetched in freshApp rather than at construction, so the lookup happens only after the reset
     * has run.
     */
    private BatteryManagerDao dao;

    @Before
    public void freshApp() {
        AppReset.reset();
        // These static flags outlive a single test within the same class loader, so each test sets
        // them back to false.
        WiFiEventReceiver.wifiEnabled = false;
        WiFiEventReceiver.ignoreWifiEvent = false;
        dao = ServiceFacade.getCacheStore();
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due by then.
     * idleFor(0) only runs what is already queued, which is how sent broadcasts get delivered.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the row at this list position, as the user does. */
    private static void tap(BaseNavigationActivity activity, int position) {
        // The current view must be a BaseListView, or the cast throws ClassCastException. A
        // position counts rows as the adapter holds them, so a row that appears only after an
        // earlier tap needs that tap first.
        ListView list = ((BaseListView<?>) activity.getCurrentView()).getListView();
        // The id argument is 0 because these tests pick rows by position only.
        list.performItemClick(row(list, position), position, 0);
    }

    /** The battery screen as grid cell 216 opens it, on the tab with this id. */
    private BatteryManagerActivity open(int tab) {
        // setup takes the activity through create, start and resume, so its views exist before a
        // tab is clicked.
        BatteryManagerActivity activity = Robolectric.buildActivity(BatteryManagerActivity.class,
                new Intent(app, BatteryManagerActivity.class)).setup().get();
        // tab is a navigation item id, not an index. Clicking it changes the current view that tap
        // reads.
        activity.getNavigationItem(tab).performClick();
        return activity;
    }

    /** The system's broadcast of a Wi-Fi radio being switched on. */
    private void wifiSwitchedOn() {
        // The shadow flag is set before the broadcast goes out, so code reading isWifiEnabled
        // while handling it already sees the radio on.
        wifi.setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING));
        // Delivers the broadcast now instead of leaving it queued on the main looper.
        idleFor(0);
    }

    @Test
    public void powerSaveSwitchAndStrongModeAreStored() {
        // Wi-Fi starts on, so the final assertFalse shows that strong mode turned it off.
        wifi.setWifiEnabled(true);
        BatteryManagerActivity activity = open(134);
        tap(activity, 1); // power saving on
        assertTrue(dao.isBatterySaveSwitch());
        tap(activity, 4); // strong mode, after a confirmation
        // Tapping row 4 only shows a dialog; the mode is stored once its positive button is
        // clicked, giving mode 1.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, dao.getBatterySaveMode());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void checkButtonShowsWhatTheExtremeModeTurnsOff() {
        // Power saving on, in mode 2, is written straight to the store before the screen is built,
        // without going through the UI.
        dao.setBatterySaveSwitch(true);
        dao.setSaveMode(2);
        BatteryManagerActivity activity = open(133);
        activity.findViewById(R.id.check_button).performClick();
        String off = app.getString(R.string.status_off);
        // Six lines joined by newlines in a fixed order: brightness 10%, screen timeout 15s,
        // Wi-Fi, sync and GPS off, then Bluetooth on. A change in order or wording makes the
        // lookup below fail.
        String shown = app.getString(R.string.status_brightness, "10%") + "\n" + app.getString(R.string.status_screen_timeout, "15s")
                + "\n" + app.getString(R.string.status_wifi, off) + "\n" + app.getString(R.string.status_sync, off)
                + "\n" + app.getString(R.string.status_gps, off) + "\n"
                + app.getString(R.string.status_bluetooth, app.getString(R.string.status_on));
        // latestDialog is the dialog the check button opened; findText must locate this text
        // within its decor view.
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), shown));
    }

    @Test
    public void screenOffTurnsWifiOffAfterTheDelayAndScreenOnRestoresIt() {
        dao.setBatterySaveSwitch(true);
        dao.setWifiAutoCloseByScreen(true);
        // Wi-Fi closes 30000 ms after the screen goes off; the two idleFor calls below bracket
        // that delay.
        dao.setWifiAutoCloseByScreenSetting(30000);
        dao.setWifiAutoOpenByScreen(true);
        ServiceFacade.getSettings().setOpenStatus(true);
        Robolectric.buildService(SecureService.class).create(); // registers the screen receiver
        // Wi-Fi is on, with its broadcast delivered, before the screen goes off.
        wifiSwitchedOn();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // 29000 ms in is 1000 ms short of the 30000 ms delay, so Wi-Fi must still be on.
        idleFor(29000);
        assertTrue(wifi.isWifiEnabled());
        // 2000 ms more makes 31000 ms, past the delay, so Wi-Fi must now be off.
        idleFor(2000);
        assertFalse(wifi.isWifiEnabled());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // With auto-open by screen set, the screen-on broadcast must turn Wi-Fi back on after only
        // idleFor(0), with no delay.
        idleFor(0);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void wifiIsClosedWhenTheSignalStaysWeakOrItDoesNotConnect() {
        dao.setBatterySaveSwitch(true);
        dao.setWifiAutoCloseBySignal(true);
        ShadowWifiManager.setSignalLevelInPercent(0f); // the weakest level
        wifi.setWifiEnabled(true);
        // The RSSI broadcast is what lets the weakest level be read; the level is put back right
        // after the broadcast has been handled.
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        idleFor(0);
        ShadowWifiManager.setSignalLevelInPercent(1f); // Robolectric's default, kept by no reset
        // 59000 ms after the weak reading Wi-Fi is still on, and at 61000 ms it must be off, so
        // the close falls between these two points.
        idleFor(59000);
        assertTrue(wifi.isWifiEnabled());
        idleFor(2000);
        assertFalse(wifi.isWifiEnabled());

        // The same test goes on with auto-close by time at 60000 ms. Wi-Fi, closed above by the
        // signal rule, is switched back on first.
        dao.setWifiAutoCloseByTime(true);
        dao.setWifiAutoCloseTime(60000);
        wifiSwitchedOn(); // and no network joined
        // Exactly 60000 ms passes with no network joined, and by then the radio must be off.
        idleFor(60000);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void unpluggingIsRecordedAndTheInfoTabCountsDownToTheRecheck() {
        dao.setBatterySaveSwitch(true);
        dao.setWifiAutoOpenByCharge(true);
        ServiceFacade.getSettings().setOpenStatus(true);
        Robolectric.buildService(SecureService.class).create(); // registers the battery receiver
        // Plugged into AC at 80%, the dao must record charging. With auto-open by charge set,
        // Wi-Fi must also come on.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        idleFor(0);
        assertTrue(dao.isCharging());
        assertTrue(wifi.isWifiEnabled());

        // This broadcast has no plugged extra, and the test expects it to be read as unplugging;
        // its level of 90 becomes the last charged percent.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90));
        idleFor(0);
        assertFalse(dao.isCharging());
        assertEquals(90, dao.getLastChargedPercent());
        BatteryManagerActivity activity = open(133);
        // The expected message is the since-last-charge text, the count 59, the minutes unit and
        // the recheck text, joined with no spaces.
        assertEquals(app.getString(R.string.time_after_last_charge) + "59" + app.getString(R.string.FEN_ZHONG)
                + app.getString(R.string.battery_recheck),
                ((TextView) activity.findViewById(R.id.battery_save_message)).getText().toString());
    }

    @Test
    public void powerManagerTabOpensTheWifiPageWhoseSwitchesAreStored() {
        BatteryManagerActivity activity = open(135);
        // Rows 6 and 7 exist only after this row unfolds, so the order of these taps matters.
        tap(activity, 3); // smart mode settings unfold
        tap(activity, 6); // Wi-Fi manager on
        tap(activity, 7); // Wi-Fi settings
        // The settings row starts another activity, and Robolectric only records it. The intent is
        // taken from the shadow and the page is built by hand.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiFiManagerActivity.class.getName(), page.getComponent().getClassName());

        // Row 7 on the Wi-Fi page writes its switch into the same dao the battery screen uses.
        WiFiManagerActivity wifiPage = Robolectric.buildActivity(WiFiManagerActivity.class, page).setup().get();
        tap(wifiPage, 7); // close Wi-Fi when the screen goes off
        assertTrue(dao.isWifiAutoCloseByScreen());
    }

    @Test
    public void powerManagerTabTestsALevelAndSetsTheBrightness() throws Exception {
        BatteryManagerActivity activity = open(135);
        tap(activity, 0); // the battery picture: a level to try
        Dialog test = latestDialog();
        // Types 15 into the dialog's EditText; after the positive button, the battery picture must
        // read 15%.
        find(test.getWindow().getDecorView(), android.widget.EditText.class).setText("15");
        test.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("15%", ((TextView) BatteryManagerView.getBatteryStateView((BatteryManagerView) activity.getCurrentView())
                .findViewById(R.id.battery_level_text_above)).getText().toString());

        tap(activity, 3); // smart mode settings unfold
        tap(activity, 4); // backlight
        Dialog bright = latestDialog();
        ((android.widget.SeekBar) bright.findViewById(R.id.seekBar)).setProgress(128);
        bright.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog writes the raw seek bar value, 128, to the system brightness
        // setting.
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        ListView list = ((BaseListView<?>) activity.getCurrentView()).getListView();
        // Row 4's summary shows the same setting as a percentage: the current-setting text
        // followed by 50%.
        assertEquals(app.getString(R.string.battery_save_settingnow) + "50%",
                ((com.tencent.qqpimsecure.uilib.view.preference.PreferenceView) row(list, 4))
                        .getSummaryView().getText().toString());
    }

    @Test
    public void turningBluetoothAutoCloseOnStartsClosingTheIdleRadio() {
        BatteryManagerActivity activity = open(135);
        tap(activity, 3); // smart mode settings unfold
        ListView list = ((BaseListView<?>) activity.getCurrentView()).getListView();
        // Rows are found by preference key here rather than by position, so the test does not
        // depend on how many rows are unfolded.
        tapRow(list, "key_save_smart_bluetooth_manager"); // Bluetooth manager on
        tapRow(list, "key_save_smart_bluetooth_setting"); // Bluetooth settings
        BlueToothManagerActivity page = next(activity, BlueToothManagerActivity.class);
        tapRow(((BaseListView<?>) page.getCurrentView()).getListView(), "key_bluetooth_auto_close");
        assertTrue(dao.isBluetoothAutoClose());
        // Right after the tap, with no restart, the helper must report that it is running.
        assertTrue(BluetoothAutoCloseHelper.getInstance(app).isRunning());
    }
}
