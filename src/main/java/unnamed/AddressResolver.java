/*
 * Implements IAresEngineFactor with small DAOs built on the app's own stores. BlackWhiteDao lists
 * answer number checks; blocked entries go to the pimcalllog table and to MmsQuery SMS tables;
 * CallLogDao and the system call log serve phone data. Engine entities pass through toSmsItem or
 * toCallLogItem, so the stored objects are the app's own item types. The constructor publishes the
 * new object in the static instance field.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.dao.AbstractSysDao;
import com.tencent.tmsecure.dao.ICallLogDao;
import com.tencent.tmsecure.dao.IContactDao;
import com.tencent.tmsecure.dao.IKeyWordDao;
import com.tencent.tmsecure.dao.ILastCallLogsDao;
import com.tencent.tmsecure.dao.ISmsDao;
import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.ContactEntity;
import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineFactor;
import com.tencent.tmsecure.service.IEntityConverter;
import com.tencent.tmsecure.service.IPhoneDeviceController;

import java.util.Date;
import java.util.List;

/**
 * The interception engine's factory, made at start-up: it hands the engine the app's stores
 * (number lists, blocked logs, system logs). It also finds the contact name of a number, for SMS
 * and call-log entries restored from a file. The one made at start-up is kept in instance.
 */
public final class AddressResolver implements IAresEngineFactor {
    public static AddressResolver instance;

    private final Context context;
    private AbstractAresEngineDao engineDao;

    public AddressResolver(Context context) {
        this.context = context;
        // Every construction overwrites instance, so it refers to the resolver made most recently.
        instance = this;
    }

    public final String resolveSmsName(SmsItem item) {
        // A null item gives null without any lookup.
        return item == null ? null : CallLogDao.getNameByNumber(item.getAddress());
    }

    public final String resolveCallLogName(CallLogItem item) {
        return item == null ? null : CallLogDao.getNameByNumber(item.getAddress());
    }

    public synchronized AbstractAresEngineDao getAresEnginDao() {
        // Created once under the lock and then shared by every caller of the engine.
        if (engineDao == null) {
            engineDao = new AresEngineDaoImpl();
        }
        return engineDao;
    }

    /** Lists of BlackWhiteDao: 0 black, 1 white, 2 private-space contacts. */
    private static IContactDao<ContactEntity> numberList(final int listType) {
        return new IContactDao<ContactEntity>() {
            public boolean contains(String phoneNumber) {
                // Each check creates a new BlackWhiteDao for the list type. The two-argument form
                // ignores its type and checks the same list.
                return new BlackWhiteDao(listType).contains(phoneNumber);
            }

            public boolean contains(String phoneNumber, int type) {
                return contains(phoneNumber);
            }
        };
    }

    public IContactDao<? super ContactEntity> getBlackListDao() {
        return numberList(0);
    }

    public IContactDao<? super ContactEntity> getWhiteListDao() {
        return numberList(1);
    }

    public IContactDao<? super ContactEntity> getSecureDao() {
        return numberList(2);
    }

    /** Blocked calls go to pimcalllog, privateflag 0 (blocked) or 1 (private space). */
    private static ICallLogDao<CallLogEntity> callLog(final int privateFlag) {
        return new ICallLogDao<CallLogEntity>() {
            public long insert(CallLogEntity entity) {
                ContentValues values = new ContentValues();
                // Every row is marked new with tagnew 1 and carries the given flag, so one table
                // holds both blocked and private-space calls.
                values.put("privateflag", privateFlag);
                values.put("number", entity.phoneNum);
                values.put("name", entity.name);
                // A missing date is stored as the insert time in milliseconds.
                values.put("date", entity.date == null ? System.currentTimeMillis() : entity.date.getTime());
                values.put("duration", entity.duration);
                values.put("type", entity.type);
                values.put("tagnew", 1);
                AppDatabase db = AppDatabase.getInstance();
                long id = db.insert("pimcalllog", values);
                // The database is closed after each insert, and the row id from db.insert is
                // returned.
                db.close();
                return id;
            }
        };
    }

    public ICallLogDao<? super CallLogEntity> getCallLogDao() {
        return callLog(0);
    }

    public ICallLogDao<? super CallLogEntity> getSecureCallLogDao() {
        return callLog(1);
    }

    private static ISmsDao<SmsEntity> smsLog(final String smsTable, final String partTable) {
        return new ISmsDao<SmsEntity>() {
            public long insert(SmsEntity entity) {
                // Each insert converts the entity to an SmsItem and writes it through a new
                // MmsQuery on the given table pair: smslog with mms_part, or securesmslog with
                // secure_mms_part.
                return new MmsQuery(smsTable, partTable).insert(toSmsItem(entity));
            }
        };
    }

    public ISmsDao<? super SmsEntity> getSmsDao() {
        return smsLog("smslog", "mms_part");
    }

    public ISmsDao<? super SmsEntity> getSecureSmsDao() {
        return smsLog("securesmslog", "secure_mms_part");
    }

    /** The phone's own call log, SMS and contacts. */
    public AbstractSysDao getSysDao() {
        return new AbstractSysDao() {
            public CallLogEntity getLastCallLog() {
                List<CallLogItem> calls = new CallLogDao().query(null);
                // The last call is the first entry of an unfiltered query; an empty log gives
                // null.
                return calls.isEmpty() ? null : calls.get(0);
            }

            public boolean remove(CallLogEntity entity) {
                // Deletes from the system call log by row id and returns true only when at least
                // one row was removed.
                return context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=?",
                        new String[] {String.valueOf(entity.id)}) > 0;
            }

            public boolean remove(SmsEntity entity) {
                // SMS rows are removed through CallLogDao.deleteRecord with the entity id.
                return new CallLogDao().deleteRecord(entity.id);
            }

            public boolean contains(String phoneNumber) {
                return new CallLogDao().contains(phoneNumber);
            }
        };
    }

    public ILastCallLogsDao getLastCallLogDao() {
        return CallLogCache.getInstance();
    }

    public IKeyWordDao getKeyWordDao() {
        return KeyWordDao.getInstance(context);
    }

    public IPhoneDeviceController getPhoneDeviceController() {
        return AresEngineDelegate.createDeviceController(context);
    }

    public boolean isUseIntelligent() {
        return true;
    }

    /** Engine entities become the app's own items (SmsItem, CallLogItem) before they are stored. */
    public IEntityConverter getEntityConverter() {
        return new IEntityConverter() {
            @SuppressWarnings("unchecked")
            public <T extends TelephonyEntity> T convert(TelephonyEntity src) {
                if (src instanceof SmsEntity) {
                    return (T) toSmsItem((SmsEntity) src);
                }
                if (src instanceof CallLogEntity) {
                    return (T) toCallLogItem((CallLogEntity) src);
                }
                // Entities of any other type are returned unchanged. The casts are unchecked, so a
                // caller that expects a T other than SmsItem or CallLogItem fails with a
                // ClassCastException at its own assignment.
                return (T) src;
            }

            @SuppressWarnings("unchecked")
            public <T extends SmsEntity> T convert(SmsEntity src) {
                return (T) toSmsItem(src);
            }

            @SuppressWarnings("unchecked")
            public <T extends CallLogEntity> T convert(CallLogEntity src) {
                return (T) toCallLogItem(src);
            }
        };
    }

    static SmsItem toSmsItem(SmsEntity src) {
        // null and existing SmsItem objects are returned as they are, without a copy.
        if (src == null || src instanceof SmsItem) {
            return (SmsItem) src;
        }
        SmsItem item = new SmsItem();
        item.id = src.id;
        item.name = src.name;
        item.phoneNum = src.phoneNum;
        item.isSecure = src.isSecure;
        item.body = src.body;
        item.date = src.date;
        item.type = src.type;
        item.smsType = src.smsType;
        item.readState = src.readState;
        item.interceptRead = src.interceptRead;
        item.systemRead = src.systemRead;
        // parts is assigned by reference, so the item and the source entity share the same parts
        // object.
        item.parts = src.parts;
        return item;
    }

    static CallLogItem toCallLogItem(CallLogEntity src) {
        if (src == null || src instanceof CallLogItem) {
            return (CallLogItem) src;
        }
        CallLogItem item = new CallLogItem();
        item.setId(src.id);
        item.setName(src.name);
        item.phoneNum = src.phoneNum;
        item.setSecure(src.isSecure);
        item.setType(src.type);
        // A missing date becomes the time of conversion, as in the pimcalllog insert.
        item.setDate(src.date == null ? new Date() : src.date);
        item.duration = src.duration;
        return item;
    }
}
