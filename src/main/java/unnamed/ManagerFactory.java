/*
 * Supplies the environment settings and data-access objects that the service framework requests
 * through IManagerFactor. configEnvironment writes fixed values and product-config values into the
 * given map. Each DAO and controller getter builds a new object per call, three of them from the
 * stored context.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.service.SecureService;
import com.tencent.tmsecure.dao.IIpCallDao;
import com.tencent.tmsecure.dao.INetworkDao;
import com.tencent.tmsecure.dao.IPickproofDao;
import com.tencent.tmsecure.dao.ITimedTaskDao;
import com.tencent.tmsecure.dao.IVirusInfoDao;
import com.tencent.tmsecure.service.AbsPluginControler;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.TMSService;
import com.tencent.tmsecure.utils.Log;

import java.util.Map;

public class ManagerFactory implements IManagerFactor {
	/**
	 * True when assertions are off for this class, which turns the version-part check below into a
	 * no-op.
	 */
	private static boolean assertionsDisabled = !ManagerFactory.class.desiredAssertionStatus();
    private Context context = null;
    
    public ManagerFactory(Context context) {
        this.context = context;
    }
    
    @Override
    public Map<String, String> configEnvironment(Map<String, String> map) {
        String[] strArr;
        map.put("host_url", "http://service.example");
        ProductConfig config = ProductConfig.getInstance();
        DeviceProfiles.DefaultProfile profiles = DeviceProfiles.getProfile();
        map.put("su_cmd", profiles.getRootCommand());
        map.put("build", config.getBuild());
        map.put("channel", config.getChannel());
        map.put("lc", config.getLc());
        map.put("softversion", config.getSoftVersion());
        // The version is trimmed and split on dots or underscores. For example, x.y_z gives
        // pversion x, cversion y and hotfix z, and any parts after the third are ignored. With
        // fewer than three parts, assertions raise AssertionError; without assertions, the index
        // below throws.
        strArr = config.getSoftVersion().trim().split("[\\._]");
        if (!assertionsDisabled && strArr.length < 3) {
            throw new AssertionError();
        }
        map.put("pversion", strArr[0]);
        map.put("cversion", strArr[1]);
        map.put("hotfix", strArr[2]);
        Log.i("TAB", "^^ SUB " + String.valueOf(202));
        map.put("sub_platform", String.valueOf(202));
        return map;
    }
    
    @Override
    public IIpCallDao getIpCallDao() {
        return new IpCallSettings();
    }
    
    @Override
    public INetworkDao getNetworkDao() {
        return new NetworkDataManager(this.context);
    }
    
    @Override
    public IPickproofDao getPickproofDao() {
        return new PickproofSettings(this.context);
    }
    
    @Override
    public AbsPluginControler getPluginControler() {
        return new PluginActivityControler();
    }
    
    @Override
    public Class<? extends TMSService> getServiceClass() {
    	return SecureService.class;
    }
    
    @Override
    public ITimedTaskDao getTimedTaskDao() {
        Context context = this.context;
        return new TimedTaskParams();
    }
    
    @Override
    public IVirusInfoDao getVirusInfoDao() {
        return new CallLogManager(this.context);
    }
}
