/*
 * Interface for the scan store. The cache calls go in order: initCache opens the cache,
 * getCacheInfo and addInfoToCache work on the open cache, and updateCache writes it back. The
 * white list and the timed-plan values are read separately.
 */
package com.tencent.tmsecure.dao;

import com.tencent.tmsecure.entity.AnalyseEntity;

import java.util.List;

/**
 * The virus scan store: the cache of cloud verdicts, the user's white list and the timed scan
 * plan.
 */
public interface IVirusInfoDao {

    /** Opens the verdict cache; 0 on success, otherwise a failure code. */
    int initCache();

    /**
     * Fills each entry whose featureKey matches a cached verdict with its cloudCheck and
     * softInfo.
     */
    void getCacheInfo(List<AnalyseEntity> entities);

    /** Adds the verdicts to the open cache. */
    void addInfoToCache(List<AnalyseEntity> entities);

    /** Refreshes the software details of the cached entries. */
    void updateSoftInfoInCache();

    /** Writes the open cache back. */
    void updateCache();

    /** The apps the user marked as trusted. */
    List<AnalyseEntity> getWhiteSoftList();

    /** 0 scans on the days of getScanDate, 1 daily, 2 never. */
    int getTimingPlan();

    /** Seven 0/1 flags from Monday. */
    int[] getScanDate();

    /**
     * Hour and minute at which the timed scan runs.
     */
    int getScanTimeHour();

    int getScanTimeMini();
}
