/*
 * Decides, for an incoming SMS under the custom mode, whether it matches, by walking the engine's
 * lists and rules in a fixed order and keeping the deciding stage in matchType and any
 * intelligent-check result in matchResult. onResult passes the flag together with those two fields
 * to SmsInterceptEngine.access$2300. The fields hold whatever the last matches call left, so
 * onResult reports correctly only when it follows matches for the same message. onMatched takes
 * the message out of the engine's intercept queue and stores a converted copy through smsDao.
 */
package unnamed;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.entity.SmsEntity;

final class CustomModeSmsFilter implements CallbackDispatcher.FilterHandler {
    private SmsInterceptEngine manager;
    /**
     * Holds -1 until matches decides. It then holds the deciding stage's bit, with 16 for the
     * intelligent stage and 32 when no earlier stage decided.
     */
    private int matchType;
    /**
     * Set only when the intelligent stage runs, and null otherwise.
     */
    private MMatchSysResult matchResult;

    CustomModeSmsFilter(SmsInterceptEngine engine) {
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
        SmsEntity smsentity = (SmsEntity)obj;
        // Both fields are reset on every call so that values from the previous message never reach
        // onResult.
        matchType = -1;
        matchResult = null;
        // Bits are 1 whitelist, 2 number rules, 4 queue, 0x80 recent calls, 8 keywords, 0x10
        // intelligent and 0x20 default. A cleared bit skips that stage.
        if ((1 & manager.customSettings.getCustomMode()) != 0 && manager.whiteList.contains(smsentity.phoneNum)) {
            matchType = 1;
            return false;
        }
        if ((2 & manager.customSettings.getCustomMode()) != 0 && manager.numberRules.contains(smsentity.phoneNum, 1)) {
            matchType = 2;
            return true;
        }
        // The queue lookup runs whatever the mode is, and bit 4 only flips the answer. For
        // example, mode 0x05 with the number queued returns false, while mode 0x01 returns true.
        if (manager.interceptQueue.contains(smsentity.phoneNum)) {
            matchType = 4;
            return (4 & manager.customSettings.getCustomMode()) == 0;
        }
        if ((0x80 & manager.customSettings.getCustomMode()) != 0 && manager.blackList.contains(smsentity.phoneNum)) {
            matchType = 0x80;
            return false;
        }
        if ((8 & manager.customSettings.getCustomMode()) != 0 && manager.keywordRules.contains(smsentity.body)) {
            matchType = 8;
            return true;
        }
        if ((0x10 & manager.customSettings.getCustomMode()) != 0 && manager.intelligentConfig.isUseIntelligent()) {
            matchResult = SmsInterceptEngine.access$2100(manager, smsentity);
            int j1 = SmsInterceptEngine.access$2000(manager, matchResult);
            // A result of 4 leaves the decision to the default stage. Results 2 and 3 give true,
            // and 1 or any other value gives false.
            if (j1 != 4) {
                matchType = 16;
                switch(j1) {
                    case 2:
                    case 3:
                        return true;

                    case 1:
                    default:
                        return false;
                }
            }
        }
        // The default answer is false when bit 0x20 is set and true when it is clear. For example,
        // mode 0 skips every gated stage, still checks the queue, and then returns true.
        matchType = 32;
        return (0x20 & manager.customSettings.getCustomMode()) == 0;
    }

    @Override
    public final void onMatched(Object obj) {
        SmsEntity smsentity = (SmsEntity)obj;
        manager.interceptQueue.remove(smsentity);
        manager.smsDao.insert(manager.converter.convert(smsentity));
    }
}
