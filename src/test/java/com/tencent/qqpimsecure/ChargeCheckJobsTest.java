package com.tencent.qqpimsecure;

import static com.tencent.qqpimsecure.InterceptSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.tencent.qqpimsecure.ui.activity.SMSChargeCheckActivity;
import com.tencent.qqpimsecure.view.ChargeSMSCheckSettingView;
import com.tencent.qqpimsecure.view.SMSCheckView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.AresEngineManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Jobs of the SMS charge check (grid cell 206) that MiscTest leaves out. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCheckJobsTest {
    @Before
    public void freshApp() {
        AppReset.reset();
    }


    private static SMSChargeCheckActivity openScanned() throws InterruptedException {
        Robolectric.setupContentProvider(MiscTest.InboxProvider.class, "sms");
        SMSChargeCheckActivity activity = Robolectric.buildActivity(SMSChargeCheckActivity.class).setup().get();
        waitForScan(activity);
        return activity;
    }

    private static SMSCheckView checkView(SMSChargeCheckActivity activity) {
        return (SMSCheckView) SMSChargeCheckActivity.getViewListOf(activity).get(0);
    }

    private static void waitForScan(SMSChargeCheckActivity activity) throws InterruptedException {
        idle();
        for (int i = 0; i < 200 && SMSCheckView.getScanner(checkView(activity)).isScanning(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }



    @Test
    public void monthlyQuerySendsTheOperatorsQuerySms() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setSimOperator("46001");
        smsService();
        SMSChargeCheckActivity activity = Robolectric.buildActivity(SMSChargeCheckActivity.class).setup().get();
        activity.findViewById(13).performClick();
        ok();
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("10010", sent.getDestinationAddress());
        assertEquals("YE", String.join("", sent.getParts()));
    }

    @Test
    public void anIgnoredNumberStaysOutOnRescan() throws Exception {
        SMSChargeCheckActivity activity = openScanned();
        SMSCheckView view = checkView(activity);
        assertEquals(1, view.getSmsAdapter().getDataList().size());
        ListView list = view.getListView();
        tapRow(list, 0);
        row(list, 0, R.id.item_forget_btn).performClick();
        chooseInDialog(1); // the number
        assertEquals(0, view.getSmsAdapter().getDataList().size());

        shadowOf(activity).clickMenuItem(46);
        waitForScan(activity);
        assertEquals(0, view.getSmsAdapter().getDataList().size());
    }

    @Test
    public void aReportedChargeSmsReachesTheCloud() throws Exception {
        CloudStub.start();
        SMSChargeCheckActivity activity = openScanned();
        ListView list = checkView(activity).getListView();
        tapRow(list, 0);
        row(list, 0, R.id.item_report_btn).performClick();
        ok();
        String success = activity.getString(R.string.JU_BAO_CHENG_GONG);
        StartTest.waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsTabSwitchesTheCheckOff() {
        SMSChargeCheckActivity activity = Robolectric.buildActivity(SMSChargeCheckActivity.class).setup().get();
        activity.findViewById(124).performClick();
        ChargeSMSCheckSettingView settings = (ChargeSMSCheckSettingView) activity.getCurrentView();
        tapRow(settings.getListView(), 0);
        assertFalse(ManagerCreator.getManager(AresEngineManager.class).getAresEngineDao().getChargeState());
    }
}
