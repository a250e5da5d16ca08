package unnamed;

import BELNONOR.SmsReport;
import BELNONOR.UserActionTime;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.entity.SmsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manages the SMS reporting and logging.
 */
public final class SmsReportManager {
    /**
     * SmsReportThread and SmsBatchReportThread hold this for their whole run, so their cache reads
     * and marks do not interleave.
     */
    Object lock = new byte[0];
    /**
     * Bound to the main looper, so cache writes queued here run on the main thread in message
     * order.
     */
    Handler handler = new SmsReportHandler(this, BelnoNorApplication.getAppContext().getMainLooper());
    ChargeRecordCache reportCache = new ChargeRecordCache();
    CallLogDao blockedCache = new CallLogDao();

    /**
     * Builds an SmsLogItem from the given SmsEntity and MMatchSysResult; the
     * flag selects whether the SMS date is stored as block or unblock time.
     */
    public static SmsLogItem buildReport(SmsEntity sms, MMatchSysResult result, boolean hasBlockTime) {
        // Report and action times are in seconds, while blockTime and unblockTime keep the SMS
        // date in milliseconds.
        SmsLogItem report = new SmsLogItem();
        report.key = "";
        report.finalAction = result.finalAction;
        // set "current" time
        report.time = (int) (System.currentTimeMillis() / 1000L);
        report.minusMark = result.minusMark;
        report.address = sms.getAddress();
        report.body = sms.getBody();
        report.smsType = sms.smsType;
        report.contentType = result.contentType;
        report.actionReason = result.actionReason;
        report.ruleTypes.addAll(Arrays.asList(result.ruleTypeID));
        // Only one of blockTime and unblockTime is set; the other keeps its default.
        if (hasBlockTime) {
            report.blockTime = sms.date.getTime();
        } else {
            report.unblockTime = sms.date.getTime();
        }
        return report;
    }

    /**
     * Looks up the stored report for the SMS, or creates a placeholder one,
     * and records user action 11 on it.
     */
    static SmsLogItem prepareStoredReport(SmsReportManager manager, SmsItem sms) {
        // Looked up by the SMS date in milliseconds. On a miss this builds a placeholder with id
        // -1 and -1 in the match fields; callers store records with id > 0 as unblocked and all
        // others as blocked.
        SmsLogItem item = manager.reportCache.findByDate(sms.date.getTime());
        if (item == null) {
            item = new SmsLogItem();
            item.id = -1;
            item.actionReason = -1;
            item.key = null;
            item.finalAction = -1;
            item.time = (int) (System.currentTimeMillis() / 1000L);
            item.minusMark = -1;
            item.address = sms.getAddress();
            item.body = sms.getBody();
            item.smsType = sms.smsType;
            item.contentType = -1;
            item.blockTime = sms.date.getTime();
            item.unblockTime = 0L;
            item.ruleTypes = null;
        }
        // Action 11 is added both to a found record and to a new placeholder.
        item.userActions.add(new UserActionTime(11, (int) (System.currentTimeMillis() / 1000L)));
        return item;
    }

    /**
     * Converts a list of SmsLogItems to a list of SmsReports.
     */
    public static ArrayList<SmsReport> toSmsReports(List<SmsLogItem> list, boolean discard) {
    	// One report per item, in input order; an empty input gives an empty list.
    	ArrayList<SmsReport> reports = new ArrayList<SmsReport>();
        for (SmsLogItem item : list) {
        	reports.add(SmsLogItem.toSmsReport(item));
        }
        return reports;
    }

    /**
     * Updates the user action of this record.
     */
    public final void updateUserAction(int userAction, long smsTime, boolean blocked) {
        SmsLogItem item;
        // Blocked records are looked up with findByDate and the rest with findByDateFallback. With
        // no match, nothing is recorded or sent.
        if (blocked) {
            item = reportCache.findByDate(smsTime);
        } else {
            item = reportCache.findByDateFallback(smsTime);
        }
        if (item != null) {
        	// create user action
            UserActionTime userActionTime = new UserActionTime(userAction, (int) (System.currentTimeMillis() / 1000L));
            // prepare message
            Message message = handler.obtainMessage(1);
        	message.obj = item;
        	// append to user actions, and modify item
            long delay = 0;
            // Codes 13, 15 and 14 are stored as different actions depending on whether the
            // record's finalAction is 3, e.g. 13 becomes 5 for finalAction 3 and 10 otherwise. Any
            // other code keeps the value passed in.
            switch (userAction) {
            	// add normal to blacklist
            	case 4:
            		userActionTime.userAction = 4;
            		Logger.log("SMSReportManager", "add normal to  black");
            		break;
	        	// add to blacklist
	            case 13:
	                userActionTime.userAction = item.finalAction == 3 ? 5 : 10;
	                Logger.log("SMSReportManager", "add to black");
	                break;
	            // add to whitelist
	            case 15:
	            	userActionTime.userAction = item.finalAction == 3 ? 7 : 9;
	            	Logger.log("SMSReportManager", "add to white");
	            	break;
	            // add to contacts
	            case 14:
	            	userActionTime.userAction = item.finalAction == 3 ? 6 : 8;
	            	Logger.log("SMSReportManager", "add to contact");
	            	break;
	            // restore
	            case 12:
	            	userActionTime.userAction = 12;
	                // Restore sends message 4 after 1.5 s instead of message 1, and the handler
	                // then takes unblockTime from the newest inbox SMS.
	                message.what = 4;
	                delay = 1500L;
	                item.blockTime = 0L;
	                item.unblockTime = smsTime;
	                Logger.log("SMSReportManager", "sms recover");
	                break;
	            case 11:
	                userActionTime.userAction = 11;
	                break;
            }
            // The action is added to the shared item before the message is queued, so the handler
            // stores the item with this action included.
            item.userActions.add(userActionTime);
            // send the message
            handler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Schedules an unblock check for the sms.
     */
    public final void scheduleUnblockCheck(MMatchSysResult result, String address, String body) {
        Message message = handler.obtainMessage(3);
        message.obj = result;
        Bundle data = new Bundle();
        data.putString("address", address);
        data.putString("body", body);
        message.setData(data);
        // Checked 2 s later on the handler, which may call this method again to retry.
        handler.sendMessageDelayed(message, 2000L);
    }
}
