/*
 * Keeps the user's per-app trust choices as one settings string of "package,flag;" entries, where
 * flag "0" means trusted and "1" untrusted. setTrusted edits or appends an entry in the cached
 * string and writes the whole string back to settings. isTrusted reads an entry's flag and, for
 * packages with no entry, falls back to TrustSoftChecker with the task-manager type.
 * closeUntrustedApps runs a list through isTrusted and passes the untrusted entities to
 * OptimizeManager.closeApps.
 */
package unnamed;

import BELNONOR.TrustSoftType;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.OptimizeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppTrustManager {
    private static AppTrustManager instance = null;
    private String trustedList = null;
    private SettingStore settings = ServiceFacade.getSettings();

    private AppTrustManager() {
        trustedList = settings.getTsUseroperatedAppList();
    }

    /**
     * Closes all apps that are not trusted in the given list.
     */
    public static int closeUntrustedApps(List<SoftwareEntity> list) {
        AppTrustManager manager = getInstance();
        List untrusted = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            SoftwareEntity entity = (SoftwareEntity) iter.next();
            if (!manager.isTrusted(entity.getPkgName())) {
                untrusted.add(entity);
            }
        }
        OptimizeManager om = (OptimizeManager) ManagerCreator
                .getManager(OptimizeManager.class);
        // Returns whatever closeApps returns; entities that isTrusted accepts are not passed to
        // it.
        return om.closeApps(untrusted, null);
    }

    /**
     * The class lock is taken only while no instance exists, and the inner check stops a second
     * waiting thread from building another one.
     */
    public static AppTrustManager getInstance() {
        if (instance == null) {
            synchronized (AppTrustManager.class) {
                if (instance == null) {
                    instance = new AppTrustManager();
                }
            }
        }
        return instance;
    }

    public final void setTrusted(SoftwareEntity entity, boolean trust) {
        String pkgName = entity.getPkgName();
        StringBuffer sb = new StringBuffer();
        if (trust) {
            sb.append(pkgName).append(",").append("0");
        } else {
            sb.append(pkgName).append(",").append("1");
        }
        // Replacing in place: for "a,1;b,0;" and setTrusted(a, true), index is 0, the old entry
        // text is "a,1", and the result is "a,0;b,0;".
        int index = indexOfEntry(pkgName);
        if (-1 != index) {
            String temp = trustedList.substring(index);
            temp = temp.substring(0, temp.indexOf(";"));
            trustedList = trustedList.substring(0, index) + sb.toString()
                    + trustedList.substring(index + temp.length());
        } else {
            // A new entry is appended with its closing ";", so the replace branch's indexOf(";")
            // can find where it ends.
            trustedList = new StringBuffer(trustedList).append(sb.append(";")).toString();
        }
        settings.setTsUseroperatedAppList(trustedList);
    }

    public final boolean isTrusted(String pkgName) {
        boolean flag = false;
        if (-1 == indexOfEntry(pkgName)) {
            flag = TrustSoftChecker.getInstance().isTrusted(pkgName, TrustSoftType.TS_TASKMANAGER);
        } else {
            int firstIndex = indexOfEntry(pkgName);
            String temp = trustedList.substring(firstIndex);
            int commaIndex = temp.indexOf(",");
            int semicolonIndex = temp.indexOf(";");
            // The flag is the text between the first comma and the first ";" after the name; any
            // value of "0" gives true.
            String value = temp.substring(commaIndex + 1, semicolonIndex).trim();
            if ("0".equals(value)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Matches only a whole name: the key must be followed by a comma and sit at the start or right
     * after ";", so for "ab,0;b,1;" the name "b" yields 5, not 1.
     */
    private int indexOfEntry(String pkgName) {
        String key = pkgName + ",";
        if (trustedList.startsWith(key)) {
            return 0;
        }
        int index = trustedList.indexOf(";" + key);
        return -1 == index ? -1 : index + 1;
    }
}
