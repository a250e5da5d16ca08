/*
 * Covers system optimize features: the data-clear list of app caches, the boot receiver toggle,
 * timed tasks and their alarms, and the task manager and network widgets. Packages, cache sizes,
 * processes, boot receivers and widgets are faked through Robolectric shadows. The screens or
 * providers are then built, and their shown text is matched with withText, findText or shown.
 * Timed tasks are either made in the editor or written directly with storeTask, and their alarms
 * are fired by sending the scheduled PendingIntent by hand.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.appwidget.AppWidgetManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.TimedTaskReceiver;
import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.SystemOptimizeActivity;
import com.tencent.qqpimsecure.ui.activity.TimedTaskEditActivity;
import com.tencent.qqpimsecure.view.BootOptimizeView;
import com.tencent.qqpimsecure.view.DataClearView;
import com.tencent.qqpimsecure.view.TimedTaskView;
import com.tencent.qqpimsecure.widget.NetSetWidgetProvider;
import com.tencent.qqpimsecure.widget.TaskManagerWidgetProvider;
import com.tencent.qqpimsecure.widget.TaskManagerWidgetProviderMini;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.TimedTaskEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.TimedTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import unnamed.CheckStore;
import unnamed.ServiceFacade;
import unnamed.TimedTaskParams;

/** Data clear, boot toggle, timed tasks and the widgets of system optimize. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeJobsTest {
    @org.junit.Before public void freshApp() { AppReset.reset(); }

    private static final String PKG = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The last view whose text contains this text. */
    private static View withText(android.app.Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. The last
     * match is returned, and the assertion fails when there is none.
     */
    private static View withText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, found.size() > 0);
        return found.get(found.size() - 1);
    }

    /**
     * Registers the package as installed and also with stats whose cacheSize is the given size, so
     * a cache scan sees, for example, 3000 bytes for it.
     */
    private PackageInfo install(String pkg, int uid, long cacheSize) {
        PackageInfo pi = packageInfo(pkg, uid, pkg, "/data/app/" + pkg + ".apk");
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cacheSize;
        shadowOf(app.getPackageManager()).installPackage(pi);
        shadowOf(app.getPackageManager()).addPackage(pi, stats);
        return pi;
    }

    @Test
    public void dataClearListsCachesAndClearsAll() throws Exception {
        // Its own package: an icon cached by another test under the same name would be read back.
        install("com.example.cached", 10125, 3000);
        // Extra where=2 opens the page that the next line casts to DataClearView.
        SystemOptimizeActivity activity = Robolectric.buildActivity(SystemOptimizeActivity.class,
                new Intent(app, SystemOptimizeActivity.class).putExtra("where", 2)).setup().get();
        final DataClearView view = (DataClearView) activity.getCurrentView();
        waitFor(() -> view.getAdapter().getCount() > 0);
        // With one cached app of 3000 bytes, the summary is 1, the cached-apps text, a comma, the
        // total text and 3000 as CheckStore.formatSize renders it.
        String info = "1" + app.getString(R.string.app_with_cache_data) + "," + app.getString(R.string.total)
                + CheckStore.formatSize(3000, false);
        withText(activity, info);

        // Clear all asks the system to free the caches (a no-op under Robolectric) behind a wait dialog.
        activity.getTitleButton().performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.waiting_for_free_cache));
    }

    @Test
    public void dataClearListsTheAppsInTheOrderThePhoneGivesThem() throws Exception {
        install("com.example.cachedfirst", 10126, 1000);
        install("com.example.cachedsecond", 10127, 2000);
        SystemOptimizeActivity activity = Robolectric.buildActivity(SystemOptimizeActivity.class,
                new Intent(app, SystemOptimizeActivity.class).putExtra("where", 2)).setup().get();
        final DataClearView view = (DataClearView) activity.getCurrentView();
        // Waits for more than one row so both installs are listed. The expected order is first
        // (1000 bytes) then second (2000 bytes), as installed.
        waitFor(() -> view.getAdapter().getCount() > 1);
        assertEquals(java.util.Arrays.asList("com.example.cachedfirst", "com.example.cachedsecond"),
                packages(DataClearView.getCacheList(view)));
    }

    @Test
    public void dataClearOnAPhoneWithNoOtherAppSaysThereIsNoCache() throws Exception {
        // Only this app is installed, and the cleaner's whitelist skips it.
        SystemOptimizeActivity activity = Robolectric.buildActivity(SystemOptimizeActivity.class,
                new Intent(app, SystemOptimizeActivity.class).putExtra("where", 2)).setup().get();
        final String none = app.getString(R.string.has_not_cache_data);
        final View screen = activity.getWindow().getDecorView();
        // Both conditions are polled because the hint view can exist while still hidden.
        waitFor(() -> findText(screen, none) != null && findText(screen, none).isShown());
        assertTrue("no-cache hint shown", findText(screen, none) != null && findText(screen, none).isShown());
        assertEquals(0, ((DataClearView) activity.getCurrentView()).getAdapter().getCount());
    }

    @Test
    public void timedTaskAlarmSwitchesInterceptionMode() throws Exception {
        // Extra value 140 makes LocationCheckActivity show the timed task list, which
        // openTimedTasks relies on with its cast to TimedTaskView.
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class,
                new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 140)).setup().get();
        withText(activity, app.getString(R.string.create_task)).performClick();
        chooseInDialog(0); // a timed interception mode task
        // The editor is started for a result; its intent is taken from the shadow and the editor
        // is built by hand.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        TimedTaskEditActivity editor = Robolectric.buildActivity(TimedTaskEditActivity.class, edit).setup().get();
        withText(editor, app.getString(R.string.BIAO_ZHUN_MO_SHI)).performClick();
        chooseInDialog(1); // block the blacklist only
        // button1 saves the task. Exactly one task with destination "1" must be stored, and
        // exactly one alarm scheduled.
        editor.findViewById(R.id.button1).performClick();

        List<TimedTaskEntity> tasks = new TimedTaskParams().getAllTasks();
        assertEquals(1, tasks.size());
        assertEquals("1", tasks.get(0).mTaskDestiney);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The alarm is fired by sending its PendingIntent by hand. After idle, the filter mode
        // must equal the task's destination, 1.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        assertEquals(1, ServiceFacade.getSettings().getFilterMod());
    }

    @Test
    public void weeklyTaskRepeatTakesTwoDays() {
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class,
                new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 140)).setup().get();
        withText(activity, app.getString(R.string.create_task)).performClick();
        chooseInDialog(0);
        TimedTaskEditActivity editor = Robolectric.buildActivity(TimedTaskEditActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        withText(editor, app.getString(R.string.MEI_TIAN)).performClick();
        chooseInDialog(1); // weekly: Saturday to start with
        withText(editor, app.getString(R.string.LIU)).performClick();
        ListView days = find(layOut(latestDialog().getWindow().getDecorView()), ListView.class);
        tapRow(days, 0); // and Monday
        ok();
        editor.findViewById(R.id.button1).performClick();
        // Seven comma-separated day flags, where the two chosen days are the only ones set to 1.
        assertEquals("1,0,0,0,0,1,0", new TimedTaskParams().getAllTasks().get(0).mRepeatTime);
    }

    @Test
    public void bootToggleWithoutRootShowsTheRootDialog() throws Exception {
        PackageInfo game = install(PKG, 10123, 0);
        // A BOOT_COMPLETED resolve entry pointing at the game's receiver makes the game appear in
        // the boot list.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = PKG;
        ri.activityInfo.name = PKG + ".BootReceiver";
        ri.activityInfo.applicationInfo = game.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), ri);
        SystemOptimizeActivity activity = Robolectric.buildActivity(SystemOptimizeActivity.class,
                new Intent(app, SystemOptimizeActivity.class).putExtra("where", 3)).setup().get();
        final BootOptimizeView view = (BootOptimizeView) activity.getCurrentView();
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);

        ListView list = view.getListView();
        // Row 0 is taken from the adapter rather than from the list's children. Without root, the
        // click must show the no-root text.
        list.performItemClick(view.getAdapter().getView(0, null, list), 0, 0);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.autoboot_no_root));
    }

    /**
     * Writes a task straight to TimedTaskParams with start hour 7, name Task and status on. The
     * type, repeat plan, repeat time and destination come from the caller.
     */
    private TimedTaskEntity storeTask(int type, int plan, String when, String destination) {
        TimedTaskEntity task = new TimedTaskEntity();
        task.mType = type;
        task.mRepeatPlan = plan;
        task.mRepeatTime = when;
        task.mStartTimeHour = 7;
        task.mTaskName = "Task";
        task.mTaskDestiney = destination;
        task.mTaskStatus = true;
        new TimedTaskParams().insertTask(task);
        return task;
    }

    private ListView openTimedTasks() {
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class,
                new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 140)).setup().get();
        ListView list = ((TimedTaskView) activity.getCurrentView()).getListView();
        // populateItems creates the list's child views without a layout pass, so getChildAt(0)
        // returns the first task row.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void deletedTimedTaskNoLongerFires() throws Exception {
        storeTask(0, 0, null, "2"); // accept the whitelist only, daily
        // The protection service sets every task's alarm at its start.
        ManagerCreator.getManager(TimedTaskManager.class).startAllAlarm(new Intent(app, TimedTaskReceiver.class));
        ListView list = openTimedTasks();
        // A long click on the only row, then option 2, must remove the task from the store.
        list.getChildAt(0).performLongClick();
        chooseInDialog(2); // delete
        assertEquals(0, new TimedTaskParams().getAllTasks().size());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm set before the delete is still fired. The filter mode must stay 0, so a firing
        // for a task no longer stored must change nothing.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
        assertEquals(0, ServiceFacade.getSettings().getFilterMod());
    }

    @Test
    public void editingAOnceTaskPicksFromItsDate() {
        storeTask(1, 2, "2031-3-9", "3"); // silent on 9 March 2031
        ListView list = openTimedTasks();
        // A plain click opens the editor for that task, started for a result from the list's
        // activity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent edit = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivityForResult().intent;
        TimedTaskEditActivity editor = Robolectric.buildActivity(TimedTaskEditActivity.class, edit).setup().get();
        withText(editor, "2031-3-9").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2031, picker.getDatePicker().getYear());
        // DatePicker months count from 0, so March is 2. The year and day match the stored string
        // as written.
        assertEquals(2, picker.getDatePicker().getMonth());
        assertEquals(9, picker.getDatePicker().getDayOfMonth());
    }

    /**
     * Returns null while the widget has no view yet, so waitFor conditions can call it before the
     * first update.
     */
    private static String shown(AppWidgetManager widgets, int id, int textId) {
        View view = shadowOf(widgets).getViewFor(id);
        return view == null ? null : ((TextView) view.findViewById(textId)).getText().toString();
    }

    private void place(AppWidgetManager widgets, Class<? extends android.appwidget.AppWidgetProvider> type, int id) {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, type)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
    }

    @Test
    public void taskWidgetCleanClosesAppsAndRedrawsBothTaskWidgets() throws Exception {
        install(PKG, 10123, 0);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(PKG, 4321, new String[] {PKG});
        shadowOf(am).setProcesses(Collections.singletonList(proc));
        final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Both widgets are created from their providers and layouts, and each must show the
        // one-process count before the clean.
        final int full = shadowOf(widgets).createWidget(TaskManagerWidgetProvider.class, R.layout.widget_task_manager);
        final int mini = shadowOf(widgets).createWidget(TaskManagerWidgetProviderMini.class, R.layout.widget_task_mini);
        final String one = app.getString(R.string.infobar_process_num, 1);
        waitFor(() -> one.equals(shown(widgets, full, R.id.widget_task_count)) && one.equals(shown(widgets, mini, R.id.widget_mini_count)));
        assertEquals(one, shown(widgets, mini, R.id.widget_mini_count));

        // A second app starts; the clean closes both and both widgets are drawn afresh.
        install(PKG + "2", 10124, 0);
        // A second process is listed before the clean, so the clean sees two apps.
        shadowOf(am).setProcesses(java.util.Arrays.asList(proc, new ActivityManager.RunningAppProcessInfo(PKG + "2", 4322, new String[] {PKG + "2"})));
        // Clicking clean on the full widget must redraw both widgets with the two-process count.
        // It must also toast that two apps were stopped.
        shadowOf(widgets).getViewFor(full).findViewById(R.id.widget_task_clean).performClick();
        final String two = app.getString(R.string.infobar_process_num, 2);
        waitFor(() -> two.equals(shown(widgets, full, R.id.widget_task_count)) && two.equals(shown(widgets, mini, R.id.widget_mini_count)));
        assertEquals(two, shown(widgets, full, R.id.widget_task_count));
        assertEquals(two, shown(widgets, mini, R.id.widget_mini_count));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(
                app.getString(R.string.optimized_has_stop) + "2" + app.getString(R.string.optimized_apps)));
    }

    @Test
    public void netWidgetSwitchesWifi() throws Exception {
        final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the widget's first label must be the off text.
        wifi.setWifiEnabled(false);
        final int id = shadowOf(widgets).createWidget(NetSetWidgetProvider.class, R.layout.widget_net_set);
        final String off = app.getString(R.string.wifi) + " " + app.getString(R.string.close);
        waitFor(() -> off.equals(shown(widgets, id, R.id.widget_net_wifi)));
        assertEquals(off, shown(widgets, id, R.id.widget_net_wifi));

        // Clicking the widget's Wi-Fi button must turn the radio on and redraw the label with the
        // open text.
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_net_wifi).performClick();
        final String on = app.getString(R.string.wifi) + " " + app.getString(R.string.open);
        waitFor(() -> on.equals(shown(widgets, id, R.id.widget_net_wifi)));
        assertEquals(on, shown(widgets, id, R.id.widget_net_wifi));
        assertTrue(wifi.isWifiEnabled());
    }
}
