/*
 * Covers the system settings, the about and help screens, the software update download and
 * SecureService from boot onward. The service test follows one order: boot broadcast, service
 * start, a blocked call, a clock change, the cloud action, then switching protection off and on
 * again from settings. Started services and activities are only recorded by Robolectric, so the
 * tests replay the recorded intents by hand. Shared helpers such as next, find, latestDialog,
 * ringUntilLogged, callState and waitFor come from the static PhoneFixtures import.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.qqpimsecure.ui.activity.AboutActivity;
import com.tencent.qqpimsecure.ui.activity.HelpActivity;
import com.tencent.qqpimsecure.ui.activity.HelpListViewActivity;
import com.tencent.qqpimsecure.ui.activity.SyncAssistantActivity;
import com.tencent.qqpimsecure.ui.activity.SysSettingActivity;
import com.tencent.qqpimsecure.ui.activity.TipsDialog;
import com.tencent.qqpimsecure.ui.activity.TransparentActivity;
import com.tencent.qqpimsecure.view.SysSettingView;
import com.tencent.qqpimsecurepad.R;

import cloudstub.CloudStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.BlackWhiteDao;
import unnamed.CallLogQuery;
import unnamed.ContactItem;
import unnamed.DeviceProfiles;
import unnamed.DownloadInfo;
import unnamed.DownloadInfoDao;
import unnamed.ProductConfig;
import unnamed.ServiceFacade;

/** Settings, about, help, updates and the protection service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Application app;

    @Before
    public void setUp() {
        AppReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static void clickRow(ListView list, int titleRes) {
        // Rows are found by their visible title text, not by position.
        tapRow(list, list.getContext().getString(titleRes));
    }

    @Test
    public void aboutFromSettingsShowsVersionCopyrightAndAgreementLink() {
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        // The first navigation view is the settings list, which the cast requires.
        clickRow(((SysSettingView) SysSettingActivity.getNavigationViews(settings).get(0)).getListView(), R.string.about);
        AboutActivity about = next(settings, AboutActivity.class);
        String text = ((TextView) about.findViewById(R.id.about)).getText().toString();
        ProductConfig config = ProductConfig.getInstance();
        // Brand and version are expected side by side with nothing in between.
        assertTrue(text, text.contains(DeviceProfiles.getProfile().getBrand() + config.getVersion()));
        assertTrue(text, text.contains(config.getCopyright()));
        Spanned link = (Spanned) ((TextView) about.findViewById(R.id.about_link)).getText();
        // The first URLSpan in the link text must point at the current device profile's agreement
        // URL.
        assertEquals(DeviceProfiles.getProfile().getAgreementUrl(), link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void helpMenuShowsTheCallingScreensHelpAndTheSyncHelpListItsTopics() {
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(settings);
        // The options menu is built into a RoboMenu first, to prove that item 99 exists before it
        // is clicked through the shadow.
        settings.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(99));
        shadowOf(settings).clickMenuItem(99);
        HelpActivity help = next(settings, HelpActivity.class);
        assertEquals(settings.getString(R.string.system_setting), ((TextView) help.findViewById(R.id.help_title)).getText().toString());
        assertEquals(settings.getString(DeviceProfiles.getProfile().getHelpSystemSetting()),
                ((TextView) help.findViewById(R.id.help_info)).getText().toString());

        SyncAssistantActivity sync = Robolectric.buildActivity(SyncAssistantActivity.class).setup().get();
        sync.findViewById(R.id.footer_use_guide).performClick();
        HelpListViewActivity list = next(sync, HelpListViewActivity.class);
        ListView topics = find(list.getWindow().getDecorView(), ListView.class);
        String[] titles = app.getResources().getStringArray(R.array.help_list_sync_titles);
        // One row per title in help_list_sync_titles, and the first row equals the first title.
        assertEquals(titles.length, topics.getAdapter().getCount());
        assertEquals(titles[0], topics.getAdapter().getItem(0));
    }

    @Test
    public void softwareUpdateDownloadsTheNewVersionTheStandInOffers() throws Exception {
        // Started before the update screen, so the update check gets an answer from CloudStub.
        CloudStub.start();
        StartTest.prepareCheck(app); // the app's own signature, which the update reads
        // External storage is reported as mounted, for the download the update starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(DownloadService.class).create().get().onBind(bind));
        // TransparentActivity with the action_soft_update action is what starts the update check.
        Robolectric.buildActivity(TransparentActivity.class, new Intent("action_soft_update")).setup();
        DownloadInfoDao tasks = new DownloadInfoDao();
        // The download is queued in the background, so the test waits for a DownloadInfo row keyed
        // by the app's own package.
        waitFor(() -> tasks.findByPackage(app.getPackageName()) != null);
        DownloadInfo task = tasks.findByPackage(app.getPackageName());
        assertNotNull(task);
        assertTrue(task.url, task.url.endsWith("/files/security-9.0.0.apk"));
    }

    /** Rings from the number and waits until the intercepted-call log could hold count entries. */
    private void ring(String number, int count) throws Exception {
        // Passes 0, the same value as CallLogQuery(0), then sets the state back to idle so the
        // call ends before the next step.
        ringUntilLogged(number, 0, count);
        callState(TelephonyManager.CALL_STATE_IDLE, null);
        idle();
    }

    @Test
    public void bootStartsTheProtectionWhichEndsABlacklistedCallUntilSettingsTurnItOff() throws Exception {
        String spammer = "13800138000";
        // The call-log provider from MoreJobsTest is registered under CallLog.AUTHORITY for the
        // blocking code to use.
        Robolectric.setupContentProvider(MoreJobsTest.CallLogProvider.class, CallLog.AUTHORITY);
        // The number is stored with 0, the same value CallLogQuery(0) counts below.
        new BlackWhiteDao(0).insert(new ContactItem("", spammer, 0));
        ServiceFacade.getSettings().setOpenStatus(true);
        ServiceFacade.getSettings().setServiceIconShow(true);
        // Cleared, so the next started service is the one the boot broadcast caused.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SecureService.class.getName(), start.getComponent().getClassName());
        // The recorded intent is built into a controller and started by hand, because Robolectric
        // does not run started services itself.
        ServiceController<SecureService> service = Robolectric.buildService(SecureService.class, start).create();
        service.startCommand(0, 1);
        idle();
        // Protection is counted by ongoing notifications; exactly one is expected.
        assertEquals(1, protectionNotices()); // "Protection is on"

        ring(spammer, 1);
        assertEquals(1, new CallLogQuery(0).getCount());
        // The open time is zeroed, and after the time-changed broadcast it must be positive again.
        ServiceFacade.getSettings().setSecureServiceOpenTime(0);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED)); // the uptime restarts from the new clock
        idle();
        assertTrue(ServiceFacade.getSettings().getSecureServiceOpenTime() > 0);
        CloudStub.start();
        // The same controller is given a new intent with startId 2, so the running service handles
        // the cloud action.
        service.withIntent(new Intent(SecureService.ACTION_CLOUD_SERVICE)).startCommand(0, 2); // its cloud action: the stand-in's tips are shown
        // The tips arrive asynchronously, so the test waits for a started activity before reading
        // it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TipsDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        clickRow(((SysSettingView) SysSettingActivity.getNavigationViews(settings).get(0)).getListView(), R.string.secure_service);
        // The positive button confirms switching protection off.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ring(spammer, 1);
        // The count stays at 1: the second call was not intercepted, and no ongoing notice
        // remains.
        assertEquals(1, new CallLogQuery(0).getCount()); // the call passed
        assertEquals(0, protectionNotices());
        // Turning protection back on asks for no confirmation; idle lets the notice return.
        clickRow(((SysSettingView) SysSettingActivity.getNavigationViews(settings).get(0)).getListView(), R.string.secure_service);
        idle();
        assertEquals(1, protectionNotices()); // on again
    }

    /** The ongoing notices shown: the protection's. */
    private long protectionNotices() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications with the FLAG_ONGOING_EVENT bit set are counted.
        return shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> (n.flags & Notification.FLAG_ONGOING_EVENT) != 0).count();
    }
}
