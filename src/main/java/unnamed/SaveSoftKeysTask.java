/*
 * Runnable that splits a snapshot of app entities by isSysApp and passes each group to
 * saveCachedApps, category 1 for third-party apps and 0 for system apps. The constructor registers
 * the task in helper.softKeysTask. run clears that field only if no newer task has replaced it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the installed-app list into the cache, third-party and system apps apart.
 */
public final class SaveSoftKeysTask implements Runnable {
    private SoftwareCacheHelper helper;
    private List softKeys;

    public SaveSoftKeysTask(SoftwareCacheHelper helper, List softKeys) {
        this.helper = helper;
        // A copy, since the service clears and refills its list on the next refresh.
        this.softKeys = new ArrayList(softKeys);
        // Registering in the constructor rather than in run marks a save as pending as soon as the
        // task exists.
        helper.softKeysTask = this;
    }

    @Override
    public final void run() {
        List<SoftwareEntity> thirdParty = new ArrayList<SoftwareEntity>();
        List<SoftwareEntity> system = new ArrayList<SoftwareEntity>();
        for (Object o : this.softKeys) {
            // Every element must be a SoftwareEntity; anything else throws ClassCastException
            // before either save runs.
            SoftwareEntity entity = (SoftwareEntity) o;
            if (entity.isSysApp()) {
                system.add(entity);
            } else {
                thirdParty.add(entity);
            }
        }
        this.helper.saveCachedApps(1, thirdParty);
        this.helper.saveCachedApps(0, system);
        // A task created in the meantime owns the field, so this check leaves its registration in
        // place.
        if (this.helper.softKeysTask == this) {
            this.helper.softKeysTask = null;
        }
    }
}
