/*
 * Exercises the traffic monitor: showing and clearing the month's usage, the settings rows, the
 * floating traffic window, calibration by operator SMS, the over-plan warning, the Wi-Fi switch,
 * the app ranking and connectivity broadcasts. Each test resets the app and builds a fresh
 * NetworkDataManager, whose getters read back what the screens and services stored. open(where)
 * builds NetworkManagerActivity on a given page, and clickRow taps a settings row by its key and
 * then runs queued work. Services and broadcasts are run by hand from the intents the app queued,
 * since Robolectric records those without running them.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.NetWorkEventReceiver;
import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.qqpimsecure.service.TrafficTaskReceiver;
import com.tencent.qqpimsecure.ui.activity.NetWorkWarningDialog;
import com.tencent.qqpimsecure.ui.activity.NetworkManagerActivity;
import com.tencent.qqpimsecure.ui.activity.TrafficRankingActivity;
import com.tencent.qqpimsecure.uilib.view.SuspendedTrafficMonitoringView;
import com.tencent.qqpimsecure.view.NetSettingView;
import com.tencent.qqpimsecure.view.NetWorkSettingView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.SmsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.BooleanSupplier;

import unnamed.NetworkDataManager;
import unnamed.ServiceFacade;
import unnamed.SizeFormatter;
import unnamed.SoftwareEntity;
import unnamed.TrafficAdjustManager;

/** Traffic monitor, traffic settings and calibration, switches, warning, ranking. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NetworkDataManager traffic;

    @Before
    public void freshApp() {
        AppReset.reset();
        // Created after the reset, so it works on the fresh stores.
        traffic = new NetworkDataManager(app);
    }

    /**
     * where picks the page; the tests use 1 for the usage counter, 2 for the Wi-Fi rows and 3 for
     * the traffic settings.
     */
    private static NetworkManagerActivity open(int where) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(NetworkManagerActivity.class,
                new Intent(app, NetworkManagerActivity.class).putExtra("from", 2).putExtra("where", where)).setup().get();
    }

    /** Clicks the settings row with the key, through the list's real row view. */
    private static void clickRow(View view, String key) {
        // idle() lets the click's posted work finish before callers check stores or started
        // services.
        tapRow(find(view, ListView.class), key);
        idle();
    }

    private static void confirm(String text) {
        // Types into the first field of the newest dialog, then presses OK.
        type(latestDialog(), 0, text);
        ok();
    }

    @Test
    public void trafficLogIsClearedFromTheMenu() throws Exception {
        traffic.setNetWorkServiceStatus(true);
        // 100L << 20 is 100 MB in bytes, 104857600.
        traffic.setTotalGPRS(100L << 20);
        traffic.setGPRSUsedForMonth(12L << 20);
        NetworkManagerActivity activity = open(1);
        TextView used = activity.findViewById(R.id.gprs_used_for_month);
        // The expected text comes from the same formatter, so the check doesn't depend on its
        // rounding or unit.
        String twelve = SizeFormatter.formatSizeShort(12L << 20, true);
        waitFor(() -> twelve.equals(used.getText().toString()));

        // Menu item 17 asks for confirmation; after the positive button the counter drops to the
        // formatted zero.
        shadowOf(activity).clickMenuItem(17);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String none = SizeFormatter.formatSizeShort(0, true);
        waitFor(() -> none.equals(used.getText().toString()));
        assertEquals(none, used.getText().toString());
    }

    @Test
    public void floatingWindowIsShownAndHiddenFromTheSettings() {
        traffic.setNetWorkServiceStatus(true);
        traffic.setShowSuspessionTrafficWindow(false);
        NetWorkSettingView view = find(open(3).getWindow().getDecorView(), NetWorkSettingView.class);
        // Cleared so the next read returns the service the row's click started.
        shadowOf(app).clearStartedServices();

        clickRow(view, "show_networktraffic_window");
        Intent show = shadowOf(app).getNextStartedService();
        assertEquals(SecureService.ACTION_SUSPENSION_WINDOW, show.getAction());
        // Started by hand; the view it shows is added through the service's window manager, whose
        // shadow lists added views.
        ServiceController<SecureService> service = Robolectric.buildService(SecureService.class, show).create()
                .startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().anyMatch(v -> v instanceof SuspendedTrafficMonitoringView));

        clickRow(view, "show_networktraffic_window");
        // The second click queues another start; delivering it to the same service with start id 2
        // removes the window.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(windows.getViews().stream().anyMatch(v -> v instanceof SuspendedTrafficMonitoringView));
    }

    @Test
    public void floatingWindowComesBackWhenTheServiceStartsAgain() {
        traffic.setNetWorkServiceStatus(true);
        traffic.setShowSuspessionTrafficWindow(true);
        Intent show = new Intent(app, SecureService.class).setAction(SecureService.ACTION_SUSPENSION_WINDOW);
        // A first instance shows the window and is destroyed; the setting stays on, so a new
        // instance started with the same intent shows it again.
        Robolectric.buildService(SecureService.class, show).create().startCommand(0, 1).destroy();
        ServiceController<SecureService> again = Robolectric.buildService(SecureService.class, show).create()
                .startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(again.get().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().anyMatch(v -> v instanceof SuspendedTrafficMonitoringView));
    }

    @Test
    public void trafficSettingsAreStoredAndTheMonitorStartsTheService() {
        // The monitor starts off, so the click turns it on and starts SecureService.
        traffic.setNetWorkServiceStatus(false);
        NetWorkSettingView view = find(open(3).getWindow().getDecorView(), NetWorkSettingView.class);
        shadowOf(app).clearStartedServices();

        clickRow(view, "network_switch");
        assertTrue(traffic.getNetWorkServiceStatus());
        assertEquals(SecureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        clickRow(view, "gprs_total_for_month");
        // The 100 typed into the dialog is stored in megabytes: 100L << 20 bytes.
        confirm("100");
        assertEquals(100L << 20, traffic.getTotalGPRS());

        clickRow(view, "gprs_closing_day");
        // Row 14 of the day list is day 15, since positions count from 0.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 14, 14);
        assertEquals(15, traffic.getClosingDayForMonth());

        clickRow(view, "show_network_warrnig");
        // The warning row starts on, so one click turns it off.
        assertFalse(traffic.isShowWarningTips());

        clickRow(view, "gprs_used_for_month");
        confirm("12.5");
        // 12.5 MB becomes 12.5 × 1024 = 12800 KB, or 12800L << 10 = 13107200 bytes.
        assertEquals(12800L << 10, traffic.getGPRSUsedForMonth());
    }

    @Test
    public void dailyAlarmQueriesTheOperatorAndItsReplySetsTheUsedTraffic() throws Exception {
        // The SIM, protection and auto-adjust are all set before SecureService is created, and the
        // daily alarm is looked for right after.
        useSim("46000");
        ServiceFacade.getSettings().setOpenStatus(true);
        traffic.setTrafficAutoAdjust(true);
        Robolectric.buildService(SecureService.class).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Picks the alarm whose PendingIntent targets TrafficTaskReceiver; other alarms may be
        // scheduled too.
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getScheduledAlarms().stream()
                .filter(a -> a.operation != null && TrafficTaskReceiver.class.getName().equals(
                        shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);

        alarms.fireAlarm(daily); // queries 10086 (SmsManager can't send under Robolectric) and awaits its reply
        idle();

        // The reply arrives the way a system SMS does: a 3gpp PDU from 10086 in an ordered
        // SMS_RECEIVED broadcast.
        Intent reply = new Intent("android.provider.Telephony.SMS_RECEIVED");
        reply.putExtra("pdus", new Object[] {deliverPdu("10086", "您好，您本月已用流量2048KB。")});
        reply.putExtra("format", "3gpp");
        app.sendOrderedBroadcast(reply, null);
        // The 2048KB in the reply is 2048L << 10 = 2097152 bytes.
        waitFor(() -> traffic.getGPRSUsedForMonth() == 2048L << 10);
        assertEquals(2048L << 10, traffic.getGPRSUsedForMonth());
    }

    @Test
    public void replyOfTheTrafficLeftGivesThePlanLessItAsUsed() throws Exception {
        traffic.setTotalGPRS(100L << 20);
        SmsEntity reply = new SmsEntity();
        reply.phoneNum = "10086";
        reply.body = "您本月剩余流量30MB。";
        // Calls the manager directly, with no alarm; a 100 MB plan with 30 MB left gives 100 − 30
        // = 70 MB used.
        TrafficAdjustManager.getInstance(app).onSmsReceived(reply);
        waitFor(() -> traffic.getGPRSUsedForMonth() == 70L << 20);
        assertEquals(70L << 20, traffic.getGPRSUsedForMonth());
    }

    @Test
    public void wifiSwitchAndMoreSettingsWork() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the first click turns it on and the second off again.
        wifi.setWifiEnabled(false);
        NetSettingView view = find(open(2).getWindow().getDecorView(), NetSettingView.class);

        clickRow(view, "key_wifi");
        assertTrue(wifi.isWifiEnabled());
        clickRow(view, "key_wifi");
        assertFalse(wifi.isWifiEnabled());
        clickRow(view, "key_more_net_set");
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void passingThePlanWarnsAndSettingsOpensTheNetworkPage() throws Exception {
        traffic.setNetWorkServiceStatus(true);
        traffic.setTotalGPRS(100L << 20);
        // 120 MB used on a 100 MB plan is over the limit, so creating SecureService with
        // protection on is expected to start NetWorkWarningDialog.
        traffic.setGPRSUsedForMonth(120L << 20);
        ServiceFacade.getSettings().setOpenStatus(true);
        Robolectric.buildService(SecureService.class).create();
        // A one-slot array, because the lambda can only capture effectively final locals; it keeps
        // the intent the wait found.
        Intent[] warning = new Intent[1];
        // Each poll takes the next started activity, so any other activity started first is passed
        // over until the warning appears.
        waitFor(() -> (warning[0] = shadowOf(app).getNextStartedActivity()) != null
                && NetWorkWarningDialog.class.getName().equals(warning[0].getComponent().getClassName()));
        assertEquals(NetWorkWarningDialog.class.getName(), warning[0].getComponent().getClassName());

        NetWorkWarningDialog dialog = Robolectric.buildActivity(NetWorkWarningDialog.class, warning[0]).setup().get();
        assertEquals(app.getString(R.string.network_outof_total), ((TextView) dialog.findViewById(R.id.content)).getText());
        dialog.findViewById(R.id.setting).performClick();
        Intent settings = shadowOf(dialog).getNextStartedActivity();
        assertEquals(NetworkManagerActivity.class.getName(), settings.getComponent().getClassName());
        // where 2 is the page open(2) uses for the Wi-Fi settings.
        assertEquals(2, settings.getIntExtra("where", 0));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void rankingListsInstalledApps() throws Exception {
        // A package with uid 10123 is installed, so the ranking has a known app to list.
        PackageInfo game = packageInfo("com.example.game", 10123, "Game", "/data/app/game.apk");
        shadowOf(app.getPackageManager()).installPackage(game);
        TrafficRankingActivity activity = Robolectric.buildActivity(TrafficRankingActivity.class).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        // Defined once, so the same check drives the wait and the assertion; it scans every
        // adapter item for a SoftwareEntity with the game's package.
        BooleanSupplier listed = () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof SoftwareEntity && game.packageName.equals(((SoftwareEntity) item).getPkgName())) {
                    return true;
                }
            }
            return false;
        };
        waitFor(listed);
        assertTrue(listed.getAsBoolean());
    }

    @Test
    public void connectivityChangesAreFollowed() {
        // A mobile network reported as disconnected.
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(lost);
        // Runs the queued broadcast so the receiver has updated its static flag before it is read.
        idle();
        assertFalse(NetWorkEventReceiver.gprsEnabled);
    }
}
