/*
 * Implements the white-list mode of the SMS filter chain. matches decides whether a message is
 * intercepted and records its match type. onMatched takes an intercepted message off the engine's
 * queue and stores it through the converter and the DAO. onResult hands the decision and the
 * recorded type to the engine, so matches must run before onResult for the same message.
 */
package unnamed;

import com.tencent.tmsecure.entity.SmsEntity;

/**
 * White list mode (filter mode 2): every message whose number is not in the white list is
 * intercepted, as WhiteListFilter does for calls. A white-listed number reports match type 1.
 */
final class SmsWhiteListFilter implements CallbackDispatcher.FilterHandler {
    private SmsInterceptEngine manager;
    private int matchType;

    SmsWhiteListFilter(SmsInterceptEngine engine) {
        manager = engine;
    }

    @Override
    public final void onResult(boolean flag, Object obj) {
        SmsInterceptEngine.access$2300(manager, 0, 0, (SmsEntity) obj, flag, matchType, null);
    }

    @Override
    public final boolean matches(Object obj) {
        boolean listed = manager.whiteList.contains(((SmsEntity) obj).phoneNum);
        // Kept for onResult; for example, an unknown sender leaves type 0 and is intercepted.
        matchType = listed ? 1 : 0;
        return !listed;
    }

    @Override
    public final void onMatched(Object obj) {
        SmsEntity smsentity = (SmsEntity) obj;
        manager.interceptQueue.remove(smsentity);
        manager.smsDao.insert(manager.converter.convert(smsentity));
    }
}
