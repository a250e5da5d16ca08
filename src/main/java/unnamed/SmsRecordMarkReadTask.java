/*
 * Runs on the thread that SmsRecordHandler starts. It first hands a fresh query for the view's
 * address to identityList. It then reads the stored SMS items for that address and, when the last
 * one is not already type 1, sets every item to type 1 and marks each read through the DAO.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

import java.util.List;

final class SmsRecordMarkReadTask implements Runnable {
    private SmsRecordHandler handler;

    SmsRecordMarkReadTask(SmsRecordHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
   		SecureSpaceSMSRecordView.identityList(handler.view, new MmsQuery("securesmslog", "secure_mms_part").query(handler.view.address));
   		
        List<SmsItem> smsItemList = SecureSpaceSMSRecordView.getSmsDao(handler.view).queryByAddress(handler.view.address);
        // Only the last item is checked. With types 0, 0, 1 nothing is marked, while with 1, 1, 0
        // all three are updated. An empty list skips the loop entirely.
        if (smsItemList.size() > 0 && smsItemList.get(smsItemList.size() - 1).smsType != 1) {
            for (int i = 0; i < smsItemList.size(); i++) {
                smsItemList.get(i).smsType = 1;
                SecureSpaceSMSRecordView.getSmsDao(handler.view).markAsRead(smsItemList.get(i).id);
            }
        }
    }
}
