/*
 * Answers whether an app is trusted for a given category, using lists that TrustSoftLoader loads
 * for the boot and task-manager categories and keys by type name. isTrusted finds the first entry
 * whose softname equals the given name; an entry with an empty cert trusts the name alone,
 * otherwise the installed package's cert MD5 from SoftwareManager must equal it. reload swaps in a
 * freshly loaded map.
 */
package unnamed;

import BELNONOR.TrustSoftInfo;
import BELNONOR.TrustSoftType;
import BELNONOR.TrustSofts;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TrustSoftChecker {
	private static TrustSoftChecker instance = null;
	/**
	 * Only these categories are loaded, so isTrusted returns false for any other type.
	 */
	private static final String[] defaultTypes = {
			TrustSoftType.TS_BOOT.toString(),
			TrustSoftType.TS_TASKMANAGER.toString() };
	private HashMap<String, TrustSofts> trustSofts = null;
	private SoftwareManager softwareManager = null;

	private TrustSoftChecker() {
		softwareManager = (SoftwareManager) ManagerCreator
				.getManager(SoftwareManager.class);
		TrustSoftLoader.getInstance();
		trustSofts = TrustSoftLoader.loadTrustSofts(defaultTypes);
	}

	public static TrustSoftChecker getInstance() {
		if (instance == null) {
			synchronized (TrustSoftChecker.class) {
				if (instance == null) {
					instance = new TrustSoftChecker();
				}
			}
		}
		return instance;
	}

	public final boolean isTrusted(String appName, TrustSoftType type) {
		// A category missing from the map, as after a failed load, gives false.
		TrustSofts trusts = trustSofts.get(type.toString());
		if (trusts != null) {
			List<TrustSoftInfo> softs = trusts.vctSofts;
			TrustSoftInfo goalSoft = null;
			Iterator<TrustSoftInfo> itr = softs.iterator();
			TrustSoftInfo soft;
			while (true) {
				if (!itr.hasNext())
					break;
				soft = itr.next();
				if (soft.softname.equals(appName)) {
					goalSoft = soft;
					break;
				}
			}
			if (goalSoft == null)
				return false;
			if (goalSoft.cert.length() == 0) {
				return true;
			} else {
				String cert = goalSoft.cert;
				AppEntity query = new AppEntity();
				query.setPkgName(appName);
				// The app name is used as the package name for the cert lookup.
				AppEntity appInfo = softwareManager.getAdvancedAppInfo(query,
						1);
				return (appInfo.getCertMD5() != null)
						&& (appInfo.getCertMD5().equals(cert));
			}
		}
		return false;
	}

	public final void reload() {
		synchronized (this.trustSofts) {
			if (this.trustSofts != null) {
				this.trustSofts.clear();
			}
			TrustSoftLoader.getInstance();
			this.trustSofts = TrustSoftLoader.loadTrustSofts(defaultTypes);
			return;
		}
	}
}
