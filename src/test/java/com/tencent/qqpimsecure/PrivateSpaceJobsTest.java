package com.tencent.qqpimsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.SecureSpaceActivity;
import com.tencent.qqpimsecure.ui.activity.SecureSpaceSMSRecordActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;
import com.tencent.qqpimsecurepad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.BlackWhiteDao;
import unnamed.ContactItem;
import unnamed.MmsQuery;
import unnamed.SecureFeatureManager;
import unnamed.ServiceFacade;
import unnamed.SmsItem;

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

    private static SmsItem sms(String from, String body, int type) {
        SmsItem item = new SmsItem();
        item.setAddress(from);
        item.name = "Ann";
        item.body = body;
        item.type = type;
        item.date = new Date();
        return item;
    }

    @Test
    public void conversationShowsTheThreadRepliesCallsAndDeletesAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmsQuery log = new MmsQuery("securesmslog", "secure_mms_part");
        log.insert(sms(FRIEND, "See you at six", 1));
        log.insert(sms("13800000009", "Other thread", 1));
        Intent intent = new Intent(app, SecureSpaceSMSRecordActivity.class)
                .putExtra("smslogname", "Ann").putExtra("smslogphonenum", FRIEND);
        SecureSpaceSMSRecordActivity activity = Robolectric.buildActivity(SecureSpaceSMSRecordActivity.class, intent).setup().get();
        idle();
        ListView thread = (ListView) activity.findViewById(R.id.item_record_list);
        List<String> bodies = new ArrayList<String>();
        for (int i = 0; i < thread.getAdapter().getCount(); i++) {
            Object row = thread.getAdapter().getItem(i);
            if (row instanceof SmsItem && ((SmsItem) row).body != null) {
                bodies.add(((SmsItem) row).body);
            }
        }
        assertEquals(Arrays.asList("See you at six"), bodies);

        ((EditText) activity.findViewById(R.id.item_content)).setText("Fine");
        activity.findViewById(R.id.item_send).performClick();
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(FRIEND, sent.getDestinationAddress());
        sent.getSentIntent().send(activity, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, log.queryByAddress(FRIEND).size());

        activity.findViewById(24).performClick(); // the title's call button
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + FRIEND, call.getDataString());

        shadowOf(activity).clickMenuItem(19);
        ((Dialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(log.queryByAddress(FRIEND).isEmpty());
        assertEquals(1, log.getAll().size());
    }
}
