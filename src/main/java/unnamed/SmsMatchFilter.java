/*
 * Judges an incoming SMS with all stages switched on. It stores the deciding stage and any
 * intelligent-check result for the onResult call that follows matches. onMatched removes the
 * message from the intercept queue and stores a converted copy through smsDao.
 */
package unnamed;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.entity.SmsEntity;

/**
 * Fixed priority: whitelist, number rules, intercept queue, recent calls, keywords, intelligent
 * check, then default. The first hit sets matchType.
 */
final class SmsMatchFilter implements CallbackDispatcher.FilterHandler {
    private SmsInterceptEngine manager;
    private int matchType;
    private MMatchSysResult matchResult;

    SmsMatchFilter(SmsInterceptEngine engine) {
        manager = engine;
        matchType = -1;
        matchResult = null;
    }

    @Override
    public final void onResult(boolean flag, Object obj) {
        SmsEntity smsentity = (SmsEntity)obj;
        SmsInterceptEngine.access$2300(manager, 0, 0, smsentity, flag, matchType, matchResult);
    }

    @Override
    public final boolean matches(Object obj) {
        boolean result = false;
        SmsEntity smsentity = (SmsEntity)obj;
        matchType = -1;
        matchResult = null;
        // Whitelist, queue and blacklist hits all return false. Only number rules, keywords and
        // intelligent results 2 or 3 return true.
        if (manager.whiteList.contains(smsentity.phoneNum)) {
            matchType = 1;
        }
        else
        if (manager.numberRules.contains(smsentity.phoneNum, 1)) {
            matchType = 2;
            result = true;
        }
        else
        if (manager.interceptQueue.contains(smsentity.phoneNum)) {
            // Unlike the custom mode, a number in the queue always gives false here.
            matchType = 4;
        }
        else
        if (manager.blackList.contains(smsentity.phoneNum)) {
            matchType = 128;
        }
        else
        if (manager.keywordRules.contains(smsentity.body)) {
            matchType = 8;
            result = true;
        }
        else
        {
            if (manager.intelligentConfig.isUseIntelligent()) {
                matchResult = SmsInterceptEngine.access$2100(manager, smsentity);
                int j1 = SmsInterceptEngine.access$2000(manager, matchResult);
                // A result of 4 falls through to the default type 32. Every other result sets type
                // 16 and returns at once.
                if (j1 != 4) {
                    if (j1 == 2 || j1 == 3) {
                        result = true;
                    }
                    matchType = 16;
                    return result;
                }
            }
            // The default always returns false here. In the custom mode, a clear 0x20 bit returns
            // true instead.
            matchType = 32;
        }
        return result;
    }

    @Override
    public final void onMatched(Object obj) {
        SmsEntity smsentity = (SmsEntity)obj;
        manager.interceptQueue.remove(smsentity);
        manager.smsDao.insert(manager.converter.convert(smsentity));
    }
}
