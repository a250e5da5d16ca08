/*
 * Handler for a SecureSpaceSMSRecordView. Message code 1 creates a thread running
 * SmsRecordMarkReadTask, stores it on the view as the send thread and starts it. Every other code
 * does nothing. The view field is package-visible so the task can read it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.SecureSpaceSMSRecordView;

public final class SmsRecordHandler extends Handler {
	final SecureSpaceSMSRecordView view;
	
    public SmsRecordHandler(SecureSpaceSMSRecordView v) {
    	this.view = v;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	SecureSpaceSMSRecordView.setSendThread(view, new Thread(new SmsRecordMarkReadTask(this)));
            	SecureSpaceSMSRecordView.getSendThread(view).start();
            default:
        }
    }
}
