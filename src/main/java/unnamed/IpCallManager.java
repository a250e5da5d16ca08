/*
 * Rewrites outgoing numbers with an IP-call prefix by combining an IPDialer with the settings kept
 * in IIpCallDao. initialize must run first. It takes the DAO from the factor, builds the phone
 * service registry, loads ipconfig.dat into the dialer for the current operator, and moves the
 * stored IP number to the new operator's first prefix when the operator has changed. Most getters
 * and setters go straight to the DAO. convertToIpNumber copies the current DAO settings into the
 * dialer's config on every call, so values set through the setters apply from the next conversion
 * on.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.tencent.tccdb.IPConfigSet;
import com.tencent.tccdb.IPDialer;
import com.tencent.tmsecure.dao.IIpCallDao;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.service.manager.LocationManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.utils.FileUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class IpCallManager implements Manager {
    private IPDialer dialer;
    private IManagerFactor factor;
    private PhoneServiceRegistry phoneRegistry;
    private IIpCallDao ipCallDao;

    @Override
    public final int getType() {
        return BaseManager.TYPE_AUTO;
    }

    @Override
    public final void initialize(IManagerFactor factor, Context context) {
        this.factor = factor;
        this.ipCallDao = this.factor.getIpCallDao();
        ManagerCreator.getManager(LocationManager.class);
        this.phoneRegistry = new PhoneServiceRegistry();
        this.dialer = new IPDialer(context);
        final String assetFile = FileUtil.getAssetFile(context, "ipconfig.dat", null);
        this.dialer.initIPDialer(assetFile, ContactLookup.SpHelper.getMnoCode(context) - 1);
        final int mnoCode = ContactLookup.SpHelper.getMnoCode(context);
        // Runs only when the operator differs from the last stored one, which is then stored.
        // getPrefixes, like the dialer, takes the operator code minus one.
        if (this.ipCallDao.getLastMNOCode() != mnoCode) {
            String ipNumber = this.ipCallDao.getIpNumber();
            // The prefixes are looked up with the previous operator's code. The check below
            // therefore replaces the stored number only when it is one of that operator's first
            // two prefixes, and any other number is left alone. The array needs at least two
            // entries.
            String[] prefixes = StMatchRuleBatchInsert.getPrefixes(this.ipCallDao.getLastMNOCode() - 1);
            // 对比下ipnumber和prefixes
            if (ipNumber.equals(prefixes[0]) || ipNumber.equals(prefixes[1])) {
                // 若相等，则置为新运营商的第一个号码
                ipNumber = (StMatchRuleBatchInsert.getPrefixes(mnoCode - 1))[0];
                this.ipCallDao.setIpNumber(ipNumber);
            }
            // The new code is stored whether or not the number changed, so this block runs once
            // per operator change.
            this.ipCallDao.setLastMNOCode(mnoCode);
        }
    }

    public final void setSelfDefineIpNumber(String selfDefineNumber) {
        this.ipCallDao.setSelfDefineIpNumber(selfDefineNumber);
    }

    public final void setOutOfUseAreas(String[] areas) {
        this.ipCallDao.setAreaOutOfUseIpCall(areas);
    }

    public final void setOutOfUseNumbers(List<?> areas) {
        this.ipCallDao.setNumberOutOfUseIpCall(areas);
    }

    public final void setMyLocation(String[] location) {
        this.ipCallDao.setMyNumberLocation(location);
    }

    public final void setIpNumber(String ipNumber) {
        this.ipCallDao.setIpNumber(ipNumber);
    }

    public final void setIpCallMode(int ipCallMode) {
        this.ipCallDao.setIpCallMode(ipCallMode);
    }

    public final String[] getMyLocation() {
        return this.ipCallDao.getMyNumberLocation();
    }

    public final String[] getOutOfUseAreas() {
        return this.ipCallDao.getAreaOutOfUseIpCall();
    }

    public final List<?> getOutOfUseNumbers() {
        return this.ipCallDao.getNumberOutOfUseIpCall();
    }

    public final String getIpNumber() {
        return this.ipCallDao.getIpNumber();
    }

    public final int getIpCallMode() {
        return this.ipCallDao.getIpCallMode();
    }

    /**
     * Returns null when the dialer has no config, when setConfig returns anything but 0, or when
     * changeToIPNum returns anything but 1. Otherwise it returns the rewritten number.
     */
    public final String convertToIpNumber(String numberWillDial) {
        String dialNumber = null;
        final IPConfigSet config = dialer.getConfig();
        if (config != null) {
            config.iUseIPnumStyle = ipCallDao.getIpCallMode();
            config.iIPnum = ipCallDao.getIpNumber();
            // The two location parts are joined with a space and trimmed. For example, {"A", "B"}
            // gives "A B" and {"A", ""} gives "A". The array needs two elements.
            config.iMyNumLocation = new StringBuilder(String.valueOf(ipCallDao.getMyNumberLocation()[0])).append(" ").append(ipCallDao.getMyNumberLocation()[1]).toString().trim();
            config.iDefaultIPNums = ipCallDao.getDefaultIpNumber();
            // A null area list becomes an empty string rather than being joined.
            if (ipCallDao.getAreaOutOfUseIpCall() != null) {
                config.iNotUseIPAreas = new StringBuilder(String.valueOf(ipCallDao.getAreaOutOfUseIpCall()[0])).append(" ").append(ipCallDao.getAreaOutOfUseIpCall()[1]).toString().trim();
            } else {
                config.iNotUseIPAreas = "";
            }
            config.iNotUseIPNums = ipCallDao.getNumberOutOfUseIpCallString();
            config.iSelfdefIPNum = ipCallDao.getSelfDefineIpNumber();
            // The same self-defined number fills both self-defined fields of the config.
            config.iMSelfdefIPNum = ipCallDao.getSelfDefineIpNumber();
            if (dialer.setConfig(config) == 0) {
                // Serves as an out-parameter. It starts as the number to dial, and changeToIPNum
                // replaces it with the converted number.
                AtomicReference<String> ipNumer = new AtomicReference<String>(numberWillDial);
                if (dialer.changeToIPNum(numberWillDial, ipNumer) == 1) {
                    dialNumber = ipNumer.get();
                } else {
                    dialNumber = null;
                }
            }
        }
        return dialNumber;
    }

    public final int getLastMNOCode() {
        return this.ipCallDao.getLastMNOCode();
    }

    public final void setLastMNOCode(int mnoCode) {
        this.ipCallDao.setLastMNOCode(mnoCode);
    }

    /**
     * A null url does nothing. Otherwise the receiver's result data is cleared first, then the
     * call goes through handler 0, which always exists because PhoneServiceRegistry adds "phone"
     * when it finds no service.
     */
    public final void redirectCall(String url, BroadcastReceiver broadcastReceiver) {
        if (url != null) {
            if (broadcastReceiver != null) {
                broadcastReceiver.setResultData(null);
            }
            this.phoneRegistry.handlers.get(0).call(url);
        }
    }

    public final String getSelfDefineIpNumber() {
        return this.ipCallDao.getSelfDefineIpNumber();
    }
}
