package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.ContactItem;
import unnamed.MmsQuery;
import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;

/** Issue 14: the private-space jobs the other test classes leave out. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceJobsTest {
    private static final String FRIEND = "13700000007";

    @Before
    public void freshApp() {
        AppReset.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SecureSpaceActivity openSpace() {
        ServiceFacade.getSettings().setFirstSecureTips(false);
        return Robolectric.buildActivity(SecureSpaceActivity.class).setup().get();
    }

    @Test
    public void smsFromAPrivateContactSkipsTheInboxAndOpensItsConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new BlackWhiteDao(2).insert(new ContactItem("Ann", FRIEND, 2));
        ServiceFacade.getSettings().setOpenStatus(true);
        new SecureFeatureManager().setFeatureEnabled(app, (byte) 1, true);
        List<String> inbox = new ArrayList<String>();
        IntentFilter last = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        last.setPriority(-1000);
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { inbox.add(i.getAction()); }
        }, last);
        AntiTheftJobsTest.receiveSms(FRIEND, "See you at six");
        assertTrue(inbox.isEmpty());
        assertEquals("See you at six", new MmsQuery("securesmslog", "secure_mms_part").getAll().get(0).getBody());

        SecureSpaceActivity space = openSpace();
        SecureSmsDialogueModeView sms = (SecureSmsDialogueModeView) space.getCurrentView();
        StartTest.waitFor(() -> sms.getListView().getAdapter().getCount() == 1);
        ListView list = sms.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(space).getNextStartedActivity();
        assertEquals(SecureSpaceSMSRecordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(FRIEND, open.getStringExtra("smslogphonenum"));
    }
}
