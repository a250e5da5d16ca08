/*
 * Drives the market screens under Robolectric. Each test builds MarketActivity or a search or
 * detail activity, switches to a tab and waits for lists that CloudStub feeds to fill. It then
 * taps rows and builds the activity the tap started from its intent. setUp resets the app, starts
 * CloudStub and routes uncaught exceptions from any thread into the crashes list, which several
 * tests assert is empty; tearDown restores the earlier handler and stops CloudStub. The download
 * and rating tests bind a real DownloadService so the detail page's buttons reach it, and helpers
 * at the end read the banner's dots and copy an adapter's rows.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.qqpimsecure.ui.activity.DownloadManagerActivity;
import com.tencent.qqpimsecure.ui.activity.MarketActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareCategoryDetailListActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.ui.activity.SoftwareSearchActivity;
import com.tencent.qqpimsecure.uilib.view.BaseListView;
import com.tencent.qqpimsecure.view.AdvertiseView;
import com.tencent.qqpimsecure.view.DayChoiceListView;
import com.tencent.qqpimsecure.view.SearchCenterView;
import com.tencent.qqpimsecurepad.R;

import cloudstub.CloudStub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.DownloadInfoDao;
import unnamed.ServiceFacade;

/** The market's tabs and search, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
    /**
     * Filled by the handler set in setUp and compared through toString with "[]", so a failing
     * assertion prints every collected exception.
     */
    private final List<Throwable> crashes = new ArrayList<Throwable>();
    /**
     * The handler that was in place before setUp; tearDown puts it back so this test's collector
     * doesn't outlive it.
     */
    private Thread.UncaughtExceptionHandler oldHandler;

    @Before
    public void setUp() {
        // Runs before CloudStub starts, so each test begins from empty stores; the offline half of
        // the picks test can then only show what its own first visit kept.
        AppReset.reset();
        CloudStub.start();
        // On a phone an exception on any thread ends the app.
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Collecting instead of rethrowing turns a worker-thread failure into a failed assertion
        // in the test that caused it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
    }

    @After
    public void tearDown() {
        // Restored before CloudStub stops, so nothing thrown during shutdown lands in this test's
        // list.
        Thread.setDefaultUncaughtExceptionHandler(oldHandler);
        CloudStub.stop();
    }

    @Test
    public void dailyPicksShowTheAdBannerAndAreKeptForTheNextVisit() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        DayChoiceListView picks = (DayChoiceListView) market.getCurrentView();
        // Waits for both the single banner dot and a non-empty list, since either may still be
        // loading when setup() returns.
        waitFor(() -> dots(picks) == 1 && !picks.getDataList().isEmpty());
        assertEquals(1, dots(picks));
        assertEquals(View.VISIBLE, DayChoiceListView.getAdvertiseView(picks).getVisibility());
        // The promoted list behind the banner holds exactly the citymap package.
        assertEquals("[com.example.citymap]", packages(DayChoiceListView.getPromotedList(picks)).toString());
        // Waiting after the last check gives a failing cache write time to reach crashes before it
        // is read.
        Thread.sleep(300); // the cache writes run on the store's worker
        assertEquals("[]", crashes.toString());

        // offline, the next visit shows the kept list and banner
        CloudStub.stop();
        // With CloudStub stopped, anything this second activity shows can only come from what the
        // first visit stored.
        MarketActivity again = Robolectric.buildActivity(MarketActivity.class).setup().get();
        DayChoiceListView kept = (DayChoiceListView) again.getCurrentView();
        waitFor(() -> !kept.getDataList().isEmpty());
        assertTrue(packages(kept.getDataList()).contains("com.example.notepad"));
        // The banner comes back from the kept data too, still with one dot.
        assertEquals(1, dots(kept));
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void menuOpensTheDownloadManager() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Picks the menu entry titled R.string.download_manager; next then expects
        // DownloadManagerActivity to be what it started.
        menu(market, R.string.download_manager);
        next(market, DownloadManagerActivity.class);
    }

    @Test
    public void essentialsListTheServicesEssentialApps() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Navigation item 103 is the tab whose list is expected to hold the three packages below.
        market.setCurrentNavigationItem(103);
        BaseListView<?> essentials = (BaseListView<?>) market.getCurrentView();
        waitFor(() -> !essentials.getDataList().isEmpty());
        // Compared as one string, so the order of the packages counts as well as which ones
        // appear.
        assertEquals("[com.example.notepad, com.example.filebrowser, com.example.citymap]",
                packages(essentials.getDataList()).toString());
    }

    @Test
    public void aCategoryOpensWithItsApps() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        // Item 105 shows the category list; waiting for exactly three rows avoids reading a partly
        // filled list.
        market.setCurrentNavigationItem(105);
        BaseListView<?> categories = (BaseListView<?>) market.getCurrentView();
        waitFor(() -> categories.getDataList().size() == 3);
        ListView list = categories.getListView();
        Adapter rows = list.getAdapter();
        // Building row 0 through the adapter gives the view the list itself would show, so its
        // title can be checked before the click.
        View first = rows.getView(0, null, list);
        // The count in parentheses matches the two apps the category's detail list shows at the
        // end.
        assertEquals("实用工具(2)", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        // Clicking position 0 with id 0 runs the list's item-click listener, which starts the
        // category's app list.
        list.performItemClick(first, 0, 0);

        // Robolectric records started activities without launching them, so the intent is read
        // back and built by hand with its extras.
        Intent open = shadowOf(market).getNextStartedActivity();
        assertEquals(SoftwareCategoryDetailListActivity.class.getName(), open.getComponent().getClassName());
        SoftwareCategoryDetailListActivity detail =
                Robolectric.buildActivity(SoftwareCategoryDetailListActivity.class, open).setup().get();
        BaseListView<?> apps = find(detail.getWindow().getDecorView(), BaseListView.class);
        waitFor(() -> !apps.getDataList().isEmpty());
        assertEquals("[com.example.notepad, com.example.filebrowser]", packages(apps.getDataList()).toString());
    }

    @Test
    public void aHotWordSearchesAndIsKeptInTheHistory() throws Exception {
        SoftwareSearchActivity search = Robolectric.buildActivity(SoftwareSearchActivity.class).setup().visible().get();
        SearchCenterView cloud = find(search.getWindow().getDecorView(), SearchCenterView.class);
        // Looked up again after the wait because the hot word's view only exists once the cloud
        // has loaded.
        waitFor(() -> findText(cloud, "象棋") != null);
        findText(cloud, "象棋").performClick();
        Adapter found = ((AdapterView<?>) search.findViewById(R.id.found_list)).getAdapter();
        // Waits until the results hold the chess package; the string comparison after it also
        // rules out any other result.
        waitFor(() -> found.getCount() > 0 && packages(items(found)).contains("com.example.chess"));
        assertEquals("[com.example.chess]", packages(items(found)).toString());

        // A second search screen reads the history kept by the first search; typing a prefix of
        // the hot word shows it.
        SoftwareSearchActivity again = Robolectric.buildActivity(SoftwareSearchActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.item_content)).setText("象");
        // Lets the work queued by the text change run before the history list is checked.
        idle();
        AdapterView<?> history = again.findViewById(R.id.history_search);
        assertEquals(View.VISIBLE, history.getVisibility());
        // One entry, since only one search was made.
        assertEquals(1, history.getAdapter().getCount());
        View row = row(history, 0);
        assertEquals("象棋", ((TextView) row.findViewById(R.id.textView_history)).getText().toString());
    }

    @Test
    public void aPicksDetailShowsTheServicesTextAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before anything starts, so the download code sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        // Without this, a bind to DownloadService gets no binder under Robolectric; here it
        // receives the binder of the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                downloads.onBind(null));
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        DayChoiceListView picks = (DayChoiceListView) market.getCurrentView();
        waitFor(() -> packages(picks.getDataList()).contains("com.example.notepad"));
        // Position 0 is the banner header, so a package at data index 0 sits at list position 1.
        int position = packages(picks.getDataList()).indexOf("com.example.notepad") + 1; // after the banner
        // A null view is passed, so the click depends only on position and id.
        picks.getListView().performItemClick(null, position, position);
        Intent open = shadowOf(market).getNextStartedActivity();
        assertEquals(SoftwareDetailActivity.class.getName(), open.getComponent().getClassName());

        SoftwareDetailActivity detail = Robolectric.buildActivity(SoftwareDetailActivity.class, open).setup().get();
        TextView summary = detail.findViewById(R.id.tv_summary);
        waitFor(() -> summary.getText().length() > 0);
        assertEquals("简单好用的记事本，支持分类和提醒", summary.getText().toString());
        TextView install = findText(detail.getWindow().getDecorView(), detail.getString(R.string.AN_ZHUANG));
        install.performClick();
        // The install click's download record appears in this DAO, looked up by package name.
        DownloadInfoDao records = ServiceFacade.getBlockRules();
        waitFor(() -> records.findByPackage("com.example.notepad") != null);
        // The URL is the file path on the service address plus the package name and ".apk".
        assertEquals("http://service.example/files/com.example.notepad.apk", records.findByPackage("com.example.notepad").url);

        // the wget stand-in fetches it; once done the installer opens it
        File apk = DownloadService.apkFile("com.example.notepad");
        // Waits for both the file on disk and record state 3; the installer intent is only checked
        // after that.
        waitWhileTimePasses(() -> apk.exists() && records.findByPackage("com.example.notepad").state == 3);
        assertEquals(3, records.findByPackage("com.example.notepad").state);
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer is opened with ACTION_VIEW on the downloaded file's Uri.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
    }

    /**
     * Returns 0 while the banner is null, so waitFor can poll this before the view is built.
     */
    private static int dots(DayChoiceListView picks) {
        AdvertiseView banner = DayChoiceListView.getAdvertiseView(picks);
        return banner == null ? 0 : ((ViewGroup) banner.findViewById(R.id.index_layout)).getChildCount();
    }

    /**
     * Copies getItem for every position, so packages() can read an adapter the same way as a data
     * list.
     */
    private static List<Object> items(Adapter adapter) {
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void ratingAnAppSendsTheScoreAndShowsItFixed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binds the detail page to a DownloadService created here, as in the download test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        DayChoiceListView picks = (DayChoiceListView) market.getCurrentView();
        waitFor(() -> packages(picks.getDataList()).contains("com.example.notepad"));
        int position = packages(picks.getDataList()).indexOf("com.example.notepad") + 1; // after the banner
        picks.getListView().performItemClick(null, position, position);
        SoftwareDetailActivity detail = Robolectric.buildActivity(SoftwareDetailActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        TextView summary = detail.findViewById(R.id.tv_summary);
        waitFor(() -> summary.getText().length() > 0); // the detail and its record are loaded
        ((android.widget.RatingBar) detail.findViewById(R.id.rb_middle_score)).setRating(4);
        detail.findViewById(R.id.btn_evaluate).performClick();
        android.widget.RatingBar shown = detail.findViewById(R.id.rb_middle_score_only_show);
        // The read-only bar becomes visible once the rating is accepted; waiting on it places the
        // checks after the reply.
        waitFor(() -> shown.getVisibility() == View.VISIBLE);

        ArrayList<BELNONOR.CommentInfo> proto = new ArrayList<BELNONOR.CommentInfo>();
        // The one-element list of a new CommentInfo is passed to getByClass along with the field
        // name.
        proto.add(new BELNONOR.CommentInfo());
        // The first reportUserComment request CloudStub received carries the notepad and score 4.
        BELNONOR.CommentInfo sent = CloudStub.received("reportUserComment").get(0).getByClass("usercommentinfo", proto).get(0);
        assertEquals("com.example.notepad", sent.softkey.softname);
        assertEquals(4, sent.score);
        assertEquals(4f, shown.getRating(), 0f);
        // After a rating, the evaluate button is gone and the latest toast shows the success text.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
        assertEquals(detail.getString(R.string.PING_FEN_CHENG_GONG), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppOpenedFromACategoryShowsItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        market.setCurrentNavigationItem(105);
        BaseListView<?> categories = (BaseListView<?>) market.getCurrentView();
        waitFor(() -> categories.getDataList().size() == 3);
        // Opens the first of the three categories.
        tapRow(categories.getListView(), 0);
        SoftwareCategoryDetailListActivity list = next(market, SoftwareCategoryDetailListActivity.class);
        BaseListView<?> apps = find(list.getWindow().getDecorView(), BaseListView.class);
        waitFor(() -> !apps.getDataList().isEmpty());
        tapRow(apps.getListView(), 0); // the notepad: its row keeps category 0, the detail's entry type
        SoftwareDetailActivity detail = next(list, SoftwareDetailActivity.class);
        TextView summary = detail.findViewById(R.id.tv_summary);
        waitFor(() -> summary.getText().length() > 0);
        assertEquals("简单好用的记事本，支持分类和提醒", summary.getText().toString());
        // Opened this way the detail page shows the summary but hides its action button.
        assertEquals(View.GONE, SoftwareDetailActivity.getActionButton(detail).getVisibility());
        // Also checks that nothing on the way from the category threw on another thread.
        assertEquals("[]", crashes.toString());
    }
}
