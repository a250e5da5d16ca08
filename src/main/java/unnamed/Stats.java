/*
 * A process-wide singleton whose public list is shared by every reader and writer; nothing here
 * synchronizes access to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared holder of the apps with cache data found by the last cache scan.
 */
public final class Stats {
    public static final Stats instance = new Stats();

    public List<SoftwareEntity> cacheItems = new ArrayList<SoftwareEntity>();

    private Stats() {
    }
}
