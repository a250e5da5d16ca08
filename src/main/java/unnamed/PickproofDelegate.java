/*
 * Runs anti-theft protection. setEnable stores the switch in the dao, registers or removes a
 * high-priority SMS receiver, and records the current IMSI once. Each incoming SMS goes through
 * CommandReceiver to runCommand. runCommand acts only while protection is on, the sender matches
 * the saved security number and the body equals a command built with the saved password.
 * initialize must run first, because setEnable and runCommand both use the context and dao it
 * sets.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.tencent.qqpimsecure.ui.activity.PickproofFarControlActivity;
import com.tencent.qqpimsecure.ui.activity.PickproofLockActivity;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.dao.IPickproofDao;
import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;

/**
 * PickproofeManager's work: the first switch-on records the SIM now in the phone as the owner's,
 * so that a changed SIM can be told apart later (a later switch-on, as at boot, adds none). While
 * on, a command SMS ("word#password", see PickproofFarControlActivity) from the security number
 * with the right password is carried out: wipe, lock, locate or get password.
 */
public final class PickproofDelegate implements Manager {
    private Context context;
    private IPickproofDao dao;
    /**
     * Non-null exactly while this object has it registered, so repeated setEnable calls neither
     * register twice nor unregister a receiver that was never registered.
     */
    private BroadcastReceiver commandReceiver;

    @Override
    public void initialize(IManagerFactor factor, Context context) {
        this.context = context;
        this.dao = factor.getPickproofDao();
    }

    @Override
    public int getType() {
        return BaseManager.TYPE_AUTO;
    }

    public void setEnable(boolean enabled) {
        dao.setEnabled(enabled);
        if (!enabled) {
            if (commandReceiver != null) {
                // The application context is used for both registering and unregistering, so both
                // calls act on the same context.
                context.getApplicationContext().unregisterReceiver(commandReceiver);
                commandReceiver = null;
            }
            return;
        }
        if (commandReceiver == null) {
            commandReceiver = new CommandReceiver();
            IntentFilter filter = new IntentFilter(SmsReceiveHandler.ACTION_SMS_RECEIVED);
            // System-high priority puts this receiver ahead of others in the ordered SMS
            // broadcast, so a matched command can be aborted before lower-priority receivers get
            // it.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            context.getApplicationContext().registerReceiver(commandReceiver, filter);
        }
        String imsi = NetworkUtil.getImsi(context);
        // With no IMSI, as when no SIM is present, the stored record is left as it was.
        if (imsi == null || imsi.length() == 0) {
            return;
        }
        String known = dao.getImsi();
        // Only an empty record is filled, so switching on again keeps the SIM recorded the first
        // time.
        if (known == null || known.length() == 0) {
            dao.setImsi(imsi);
        }
    }

    /** Carries out the command SMS; returns false when it is none (wrong sender or password). */
    boolean runCommand(SmsEntity sms) {
        SettingStore settings = ServiceFacade.getSettings();
        String mobile = settings.getPickproofMobile();
        String pwd = settings.getPickproofPwd();
        // PhoneNumberUtils.compare lets the saved number and the sender match despite formatting
        // differences. A missing number, password or body rejects the message.
        if (!dao.isEnabled() || mobile == null || pwd == null || sms.body == null
                || !PhoneNumberUtils.compare(mobile, sms.phoneNum)) {
            return false;
        }
        String body = sms.body.trim();
        int cmd = -1;
        // Every index is tried with no break, so if two commands produced the same text the higher
        // index would be chosen; -1 remains when none match.
        for (int i = 0; i < PickproofFarControlActivity.COMMANDS.length; i++) {
            if (body.equals(PickproofFarControlActivity.buildCommand(i, pwd))) {
                cmd = i;
            }
        }
        switch (cmd) {
            case 0:
                // A null selection deletes every row, so all raw contacts, the whole call log and
                // all SMS are removed.
                context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
                context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
                context.getContentResolver().delete(Uri.parse("content://sms"), null, null);
                break;
            case 1:
                // The lock flag is stored before the lock screen starts. Starting an activity from
                // a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                settings.setPickproofLock(true);
                context.startActivity(new Intent(context, PickproofLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 2:
                // The reply goes to the saved security number, not to sms.phoneNum.
                SmsSender.send(mobile, locationText());
                break;
            case 3:
                SmsSender.send(mobile, context.getString(R.string.pickproof_your_passord, settings.getPickproofName(), pwd));
                break;
            default:
                return false;
        }
        return true;
    }

    /** The last known position, "lat,lng", or the "unknown" text. */
    private String locationText() {
        // Picks the newest fix by getTime across enabled providers. A SecurityException, such as
        // missing location permission, gives the unknown text.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        return best == null ? context.getString(R.string.pickproof_location_unknown)
                : context.getString(R.string.pickproof_location, best.getLatitude(), best.getLongitude());
    }

    private final class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Each message in the intent is checked separately. Aborting only applies to ordered
            // broadcasts, hence the isOrderedBroadcast test.
            for (SmsEntity sms : SmsReceiveHandler.readMessages(intent)) {
                if (runCommand(sms) && isOrderedBroadcast()) {
                    abortBroadcast();
                }
            }
        }
    }
}
