/*
 * Lists the installed apps of the given type as SoftwareEntity objects and sorts them by download
 * plus upload traffic, highest first.
 */
package unnamed;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.NetworkManager;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The traffic ranking: installed apps (type as SoftwareManager takes it: 1 third party, 0 system,
 * 2 both), the ones that used the most traffic first.
 */
public final class AdLoader {
    private final NetworkManager networkManager = ManagerCreator.getManager(NetworkManager.class);

    public final List<SoftwareEntity> loadRanking(int type) {
        List<SoftwareEntity> apps = AppInfoConverter.toEntities(
                ManagerCreator.getManager(SoftwareManager.class).getAllInstalledAppSimple(type, false, 0), false);
        // Traffic is read once per app before sorting, so the comparator sees fixed values while
        // the counters keep changing, and its results stay consistent for Collections.sort. The
        // map is keyed by identity, so entities that are equal by equals still keep separate
        // totals.
        final Map<SoftwareEntity, Long> snapshot = new IdentityHashMap<SoftwareEntity, Long>();
        for (SoftwareEntity app : apps) {
            snapshot.put(app, traffic(app));
        }
        Collections.sort(apps, new Comparator<SoftwareEntity>() {
            public int compare(SoftwareEntity a, SoftwareEntity b) {
                long ta = snapshot.get(a);
                long tb = snapshot.get(b);
                // Comparing the values instead of subtracting them avoids long overflow. Equal
                // totals return 0, and the stable sort keeps those apps in their loaded order;
                // apps with 300 and 500 sort as the 500 one first.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return apps;
    }

    private long traffic(SoftwareEntity app) {
        return networkManager.getDownloadTraffic(app.getPkgName()) + networkManager.getUploadTraffic(app.getPkgName());
    }
}
