/*
 * Implemented by callers of a cache scan, who can use total from the first call to count the
 * proceed calls that follow.
 */
package com.tencent.tmsecure.service;

import com.tencent.tmsecure.entity.AppEntity;

/**
 * Progress of a cache scan: the number of apps to scan, each app once its cache size is known,
 * then the end.
 */
public interface IScanCacheListener {

    void onCacheStatsStarted(int total);

    void onCacheStatsProceed(AppEntity entity);

    void onCacheStatsFinished();
}
