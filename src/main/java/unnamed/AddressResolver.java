package unnamed;

import android.content.Context;

/**
 * Finds the contact name of a number, for SMS and call-log entries restored from a file. The one
 * made at start-up is kept in instance.
 */
public final class AddressResolver {
    public static AddressResolver instance;

    private final Context context;

    public AddressResolver(Context context) {
        this.context = context;
        instance = this;
    }

    public final String resolveSmsName(SmsItem item) {
        return item == null ? null : CallLogDao.getNameByNumber(item.getAddress());
    }

    public final String resolveCallLogName(CallLogItem item) {
        return item == null ? null : CallLogDao.getNameByNumber(item.getAddress());
    }
}
