/*
 * Checks call and SMS interception, the private-space dial code, the remote lock command and the
 * number screens by feeding the app system input. A call-log provider records which rows the app
 * deletes, and calls and SMS go in through PhoneFixtures helpers. Results are read back from the
 * app's own stores such as CallLogQuery, MmsQuery and SettingStore. Each test starts from
 * AppReset.reset() and sets up the lists, passwords and switches it needs.
 */
package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.PhoneFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.tencent.qqpimsecure.ui.activity.LocationCheckActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.view.DialCommonPhoneExView;
import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PickproofeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.ByteUtil;
import unnamed.CallLogQuery;
import unnamed.ContactItem;
import unnamed.IpCallSettings;
import unnamed.MmsQuery;
import unnamed.NetUtils;
import unnamed.ServiceFacade;
import unnamed.SettingStore;

/** Interception, private space, anti-theft and number jobs that the other test classes leave out. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    /**
     * The owner's number: white-listed in the SMS test and the security number for the lock
     * command.
     */
    private static final String OWNER = "13912345678";
    /**
     * Put on the black list in the call and SMS tests.
     */
    private static final String SPAMMER = "13800138000";

    @Before
    public void freshApp() {
        AppReset.reset();
    }

    /** The phone's call log: one incoming call from the spammer; records the rows the app deletes. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Static so the test can read it after the app deletes through the resolver; cleared at
         * the start of the test because it outlives each run.
         */
        static final List<String> deleted = new ArrayList<String>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The row is built on the caller's projection, so the app must ask for exactly six
            // columns or MatrixCursor.addRow throws IllegalArgumentException.
            MatrixCursor c = new MatrixCursor(p);
            // Row id 7 with the spammer's number and the current time.
            c.addRow(new Object[] {7, SPAMMER, System.currentTimeMillis(), 0, 1, null});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        /**
         * Records the first selection argument, which the test expects to be the row id "7"; a
         * null or empty argument array would throw here.
         */
        @Override public int delete(Uri uri, String s, String[] a) { deleted.add(a[0]); return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void callFromBlacklistedNumberIsEndedAndLogged() throws Exception {
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // Cleared before the call, so the assertion sees only this test's deletes.
        CallLogProvider.deleted.clear();
        new BlackWhiteDao(0).insert(new ContactItem("", SPAMMER, 0));
        filterOn();

        ringUntilLogged(SPAMMER, 0, 1);
        assertEquals(SPAMMER, new CallLogQuery(0).getAll().get(0).phoneNum);
        // The call is in the app's own log, and row 7 was removed from the phone's log through the
        // provider.
        assertEquals(Collections.singletonList("7"), CallLogProvider.deleted);
    }

    @Test
    public void diallingThePasswordOpensThePrivateSpace() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored password is the hex of ByteUtil.digest over "2468", so the dial check must
        // hash the typed digits the same way to match.
        ServiceFacade.getSettings().setPrivateSpacePassword(NetUtils.toHexString(ByteUtil.digest("2468".getBytes())));
        // An ordinary number comes back unchanged and opens nothing.
        assertEquals("10086", dial("10086"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The code followed by * returns null, so no number is dialled, and it starts
        // SecureSpaceActivity.
        assertNull(dial("2468*"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SecureSpaceActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void smsFromWhiteListedNumberPasses() {
        new BlackWhiteDao(1).insert(new ContactItem("", OWNER, 1));
        new BlackWhiteDao(0).insert(new ContactItem("", SPAMMER, 0));
        filterOn();
        List<String> inbox = inbox();
        receiveSms(OWNER, "Dinner at eight");
        // The white-listed owner's SMS reaches the inbox: one message.
        assertEquals(1, inbox.size());
        receiveSms(SPAMMER, "Dinner at nine");
        // Still one: the spammer's SMS stays out of the inbox and appears in the app's smslog
        // table instead.
        assertEquals(1, inbox.size());
        assertEquals(SPAMMER, new MmsQuery("smslog", "mms_part").getAll().get(0).getAddress());
    }

    @Test
    public void lockCommandFromTheSecurityNumberLocksWithTheRightPasswordOnly() {
        Application app = RuntimeEnvironment.getApplication();
        SettingStore settings = ServiceFacade.getSettings();
        // The password, the security number, the flag and the manager are all set, so the two
        // commands below differ only in their password.
        settings.setPickproofPwd("4321");
        settings.setPickproofMobile(OWNER);
        settings.setPickproof(true);
        ManagerCreator.getManager(PickproofeManager.class).setEnable(true);

        // A command with the wrong password starts no activity and leaves the lock flag false.
        receiveSms(OWNER, PickproofFarControlActivity.buildCommand(1, "1111"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(settings.isPickproofLock());

        // The same command with the stored password opens PickproofLockActivity and sets the flag.
        receiveSms(OWNER, PickproofFarControlActivity.buildCommand(1, "4321"));
        assertEquals(PickproofLockActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isPickproofLock());
    }

    @Test
    public void commonNumbersShowEachCategorysNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        // Extra 122 opens the page whose first view is the common-number list.
        Intent intent = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 122);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, intent).setup().get();
        DialCommonPhoneExView view = (DialCommonPhoneExView) LocationCheckActivity.getNavigationViews(activity).get(0);
        ExpandableListAdapter numbers = DialCommonPhoneExView.getExpandableList(view).getExpandableListAdapter();
        assertEquals("常用服务", numbers.getGroup(0).toString());
        // The first group holds four numbers, and "110" comes first.
        assertEquals(4, numbers.getChildrenCount(0));
        assertEquals("110", ((UsefulNumberEntity) numbers.getChild(0, 0)).getNumber());
    }

    @Test
    public void ipDiallingSwitchStoresItsMode() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LocationCheckActivity.class).putExtra("LocationCheckActivity", 121);
        LocationCheckActivity activity = Robolectric.buildActivity(LocationCheckActivity.class, intent).setup().get();
        View box = LocationCheckActivity.getCheckBoxView(activity);
        // Mode 2 counts as off here; comparing on/off before and after the click holds whichever
        // state the reset left.
        boolean wasOn = new IpCallSettings().getIpCallMode() != 2;
        box.performClick();
        assertEquals(!wasOn, new IpCallSettings().getIpCallMode() != 2);
    }
}
