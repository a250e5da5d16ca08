/*
 * All stores come from the factor once, in the constructor, and are shared through package fields
 * with the filter objects, which each get this engine. filterMode and filter are guarded by this
 * object's lock, while the pre-listener list has its own lock. receiver exists only while enabled,
 * and filterSms uses it to end the broadcast. The static access methods are the way other package
 * classes reach the private checks and filterSms.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tccdb.SmsChecker;
import com.tencent.tccdb.SmsInfo;
import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.dao.AbstractSysDao;
import com.tencent.tmsecure.dao.IContactDao;
import com.tencent.tmsecure.dao.IKeyWordDao;
import com.tencent.tmsecure.dao.ILastCallLogsDao;
import com.tencent.tmsecure.dao.ISmsDao;
import com.tencent.tmsecure.entity.ContactEntity;
import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.service.IAresEngineFactor;
import com.tencent.tmsecure.service.IAresEngineListener;
import com.tencent.tmsecure.service.IEntityConverter;
import com.tencent.tmsecure.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SMS engine. While enabled it receives every incoming SMS: the pre-listeners may take a
 * message first (the broadcast then ends); a message from a private-space contact goes to the
 * private log (reported as category 0, type 1, like SecureNumberFilter's calls) and the broadcast
 * ends; otherwise the filter of the current filter mode decides whether it is blocked. A blocked
 * message is removed from the system inbox, kept in the blocked log and the broadcast ends; every
 * verdict goes to the listeners.
 */
public class SmsInterceptEngine extends CallbackDispatcher {
    final Context context;
    final IEntityConverter converter;
    /** Blocked messages are kept here. */
    final ISmsDao<? super SmsEntity> smsDao;
    final IContactDao<? super ContactEntity> whiteList;
    /** The black list; flag 1 asks for numbers whose messages are blocked. */
    final IContactDao<? super ContactEntity> numberRules;
    /** The phone's own contacts and inbox. */
    final AbstractSysDao interceptQueue;
    /** The numbers lately called that are in no list and no contact (custom mode flag 0x80). */
    final ILastCallLogsDao blackList;
    /** The private-space contacts, whose messages are kept in secureSmsDao. */
    final IContactDao<? super ContactEntity> secureContacts;
    final ISmsDao<? super SmsEntity> secureSmsDao;
    final IKeyWordDao keywordRules;
    final IAresEngineFactor intelligentConfig;
    /**
     * Holds the filter mode, the SMS filter enable flag and the charge-check state that this
     * engine reads and writes.
     */
    final AbstractAresEngineDao customSettings;
    /** The pre-listeners, asked before any filter. */
    final List<IAresEngineListener> listeners = new ArrayList<IAresEngineListener>();
    /**
     * Chosen by reloadModRule from filterMode; both are read and replaced only under this object's
     * lock.
     */
    private CallbackDispatcher.FilterHandler filter;
    private int filterMode;
    private boolean enabled;
    /**
     * Non-null exactly while enabled; filterSms checks it before ending a broadcast.
     */
    private SmsReceiveHandler receiver;

    public SmsInterceptEngine(Context context, IAresEngineFactor factor) {
        this.context = context;
        this.converter = factor.getEntityConverter();
        this.smsDao = factor.getSmsDao();
        this.whiteList = factor.getWhiteListDao();
        this.numberRules = factor.getBlackListDao();
        this.interceptQueue = factor.getSysDao();
        this.blackList = factor.getLastCallLogDao();
        this.secureContacts = factor.getSecureDao();
        this.secureSmsDao = factor.getSecureSmsDao();
        this.keywordRules = factor.getKeyWordDao();
        this.intelligentConfig = factor;
        this.customSettings = factor.getAresEnginDao();
        reloadModRule();
    }

    /**
     * Duplicates are ignored, and the given listener is returned whether or not it was added, so
     * callers can keep the handle.
     */
    public final IAresEngineListener addPreListener(IAresEngineListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
            return listener;
        }
    }

    /**
     * Returns null when the listener was not registered, which lets callers tell a removal from a
     * no-op.
     */
    public final IAresEngineListener removePreListener(IAresEngineListener listener) {
        synchronized (this.listeners) {
            return this.listeners.remove(listener) ? listener : null;
        }
    }

    /** Holds the filter rules; reloadModRule reads the filter mode again. */
    public final SmsInterceptEngine getFilterManager() {
        // The engine is its own filter manager; callers get this same object.
        return this;
    }

    /** Modes: 0 list priority, 1 black list, 2 white list, 3 custom. */
    public final synchronized void reloadModRule() {
        // Any mode outside 1 to 3, including 0, falls to SmsMatchFilter. A new filter object is
        // made on every call, so no state carries over from the old one.
        this.filterMode = this.customSettings.getFilterMode();
        switch (this.filterMode) {
            case 3:
                this.filter = new CustomModeSmsFilter(this);
                break;
            case 1:
                this.filter = new SmsInterceptCallback(this);
                break;
            case 2:
                this.filter = new SmsWhiteListFilter(this);
                break;
            default:
                this.filter = new SmsMatchFilter(this);
                break;
        }
    }

    /** Whether the rule file takes the message for a charge SMS; its verdict goes to result. */
    public final boolean checkCharge(SmsEntity sms, AtomicReference result) {
        // Without the rule file the check is skipped: false is returned and result is left
        // untouched.
        String path = FileUtil.getResFilePath(this.context, "rule_store.sys");
        if (path == null) {
            return false;
        }
        AtomicReference<MMatchSysResult> verdict = new AtomicReference<MMatchSysResult>();
        boolean charge = SmsChecker.isChargeSms(this.context, new SmsInfo(sms.phoneNum, sms.body), verdict, path);
        // result receives the rule verdict even when the message is not charge.
        result.set(verdict.get());
        return charge;
    }

    @Override
    public final synchronized void setEnabled(boolean enable) {
        // A call with the current value returns here, so the receiver is registered at most once
        // and never unregistered while absent.
        if (this.enabled == enable) {
            return;
        }
        this.enabled = enable;
        this.customSettings.setSmsFilterEnable(enable);
        if (enable) {
            // The mode is read again on enable, so a mode changed while filtering was off takes
            // effect.
            reloadModRule();
            this.receiver = new SmsBroadcastInterceptor(this);
            IntentFilter intentFilter = new IntentFilter(SmsReceiveHandler.ACTION_SMS_RECEIVED);
            intentFilter.addAction(SmsReceiveHandler.ACTION_WAP_PUSH_RECEIVED);
            // Priority one below SYSTEM_HIGH_PRIORITY, that is 999, puts this receiver ahead of
            // ordinary SMS receivers. Ending the ordered broadcast can then keep a blocked message
            // from them.
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
            this.context.registerReceiver(this.receiver, intentFilter);
        } else {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    @Override
    public final synchronized boolean isEnabled() {
        return this.enabled;
    }

    /** Runs the current filter on a received message; a blocked one ends the broadcast. */
    private void filterSms(SmsEntity sms) {
        // Private-space contacts are checked before any filter, whatever the mode. The message
        // leaves the phone's store, is saved in the private log and is reported as blocked with
        // match type 128.
        if (this.secureContacts.contains(sms.phoneNum)) {
            this.interceptQueue.remove(sms);
            this.secureSmsDao.insert(this.converter.convert(sms));
            onCallBack(0, 1, this.converter.convert(sms), true, 128, null);
            if (this.receiver != null) {
                this.receiver.abortBroadcast();
            }
            return;
        }
        CallbackDispatcher.FilterHandler current;
        synchronized (this) {
            // The stored mode is compared on each message, so a mode saved elsewhere takes effect
            // without an explicit reloadModRule call.
            if (this.filterMode != this.customSettings.getFilterMode()) {
                reloadModRule();
            }
            // The filter is copied under the lock and used outside it, so a reload during the
            // check cannot swap filters in the middle of a message.
            current = this.filter;
        }
        boolean matched = current.matches(sms);
        if (matched) {
            current.onMatched(sms);
        }
        // onResult is called for every message, matched or not, after onMatched has already run
        // for a match.
        current.onResult(matched, sms);
        if (matched && this.receiver != null) {
            this.receiver.abortBroadcast();
        }
        // While the charge check is on, a charge-service message that reaches the inbox goes to
        // the listeners as action 2 with the rule file's verdict.
        AtomicReference<MMatchSysResult> verdict = new AtomicReference<MMatchSysResult>();
        // The short-circuit order means the rule file is read only for messages the filter passed,
        // and only while the charge state is on.
        if (!matched && this.customSettings.getChargeState() && checkCharge(sms, verdict)) {
            onCallBack(0, 2, this.converter.convert(sms), false, 0, verdict.get());
        }
    }

    private MMatchSysResult checkSms(SmsEntity sms) {
        // Returns null when the rule file is missing or SmsChecker.checkSms returns anything but
        // 0; otherwise it returns the verdict checkSms set.
        String path = FileUtil.getResFilePath(this.context, "rule_store.sys");
        if (path == null) {
            return null;
        }
        AtomicReference<MMatchSysResult> verdict = new AtomicReference<MMatchSysResult>();
        if (SmsChecker.checkSms(this.context, new SmsInfo(sms.phoneNum, sms.body), verdict, path) != 0) {
            return null;
        }
        return verdict.get();
    }

    /** The rule file's action: 1 pass, 2 intercept, 3 doubt, 4 no verdict. */
    static int access$2000(SmsInterceptEngine engine, MMatchSysResult result) {
        // A missing result maps to FINAL_ACTION_NONE, so callers can switch on the action without
        // a null check.
        return result == null ? MMatchSysResult.FINAL_ACTION_NONE : result.finalAction;
    }

    static MMatchSysResult access$2100(SmsInterceptEngine engine, SmsEntity sms) {
        // Static entry to the private checkSms for other classes in the package.
        return engine.checkSms(sms);
    }

    /** Reports a verdict to the listeners: the match type as info, the rule verdict as tag. */
    static int access$2300(SmsInterceptEngine engine, int category, int type, SmsEntity sms, boolean blocked,
            int matchType, MMatchSysResult result) {
        // The message is converted before reporting, and onCallBack's int result is passed back
        // unchanged.
        return engine.onCallBack(category, type, engine.converter.convert(sms), blocked, matchType, result);
    }

    static void access$2500(SmsInterceptEngine engine, SmsEntity sms) {
        // Static entry into filterSms, which runs the private-space check before the mode filter.
        engine.filterSms(sms);
    }
}
