/*
 * A minimal SMS filter. matches is true when the sender matches the number rules or the body
 * matches the keyword rules. onResult reports with type 0 and no match result. onMatched removes
 * the message from the intercept queue and stores a converted copy.
 */
package unnamed;

import com.tencent.tmsecure.entity.SmsEntity;

final class SmsInterceptCallback implements CallbackDispatcher.FilterHandler {
    private SmsInterceptEngine manager;

    SmsInterceptCallback(SmsInterceptEngine engine) {
        manager = engine;
    }

    @Override
    public final void onResult(boolean flag, Object obj1) {
        SmsEntity smsentity = (SmsEntity)obj1;
        SmsInterceptEngine.access$2300(manager, 0, 0, smsentity, flag, 0, null);
    }

    @Override
    public final boolean matches(Object obj) {
        SmsEntity smsentity = (SmsEntity)obj;
        // The non-short-circuit | makes the keyword check run even when the number rules already
        // match.
        return manager.numberRules.contains(smsentity.phoneNum, 1) | manager.keywordRules.contains(smsentity.body);
    }

    @Override
    public final void onMatched(Object obj) {
        SmsEntity smsentity = (SmsEntity)obj;
        manager.interceptQueue.remove(smsentity);
        manager.smsDao.insert(manager.converter.convert(smsentity));
    }
}
