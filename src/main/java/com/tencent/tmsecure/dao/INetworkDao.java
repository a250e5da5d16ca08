/*
 * Interface for storing traffic statistics. It holds four things: the list of daily
 * NetworkInfoEntity records, a current-day record kept through its own save and clear calls, the
 * last NetDataEntity counter snapshot, and the monthly settings and totals. Each stored value has
 * a getter and setter pair.
 */
package com.tencent.tmsecure.dao;

import com.tencent.tmsecure.entity.NetDataEntity;
import com.tencent.tmsecure.entity.NetworkInfoEntity;

import java.util.List;

/**
 * The traffic statistics store: daily records, the running totals of the month and the quota.
 */
public interface INetworkDao {

    /** All daily records. */
    List<NetworkInfoEntity> getAll();

    void insert(NetworkInfoEntity entity);

    void clearAll();

    /** Today's running totals. */
    NetworkInfoEntity getLastNetworkInfoEntity();

    void saveLastNetworkInfoEntity(NetworkInfoEntity entity);

    void clearLastNetworkInfoEntity();

    /** The interface counters read last. */
    NetDataEntity getLastNetDataEntity();

    void setLastNetDataEntity(NetDataEntity entity);

    /**
     * Whether the traffic-counting service is on, as last stored.
     */
    boolean getNetWorkServiceStatus();

    void setNetWorkServiceStatus(boolean running);

    /** Day of the month the traffic month starts on. */
    int getClosingDayForMonth();

    void setClosingDayForMonth(int day);

    /** The monthly mobile data quota. */
    long getTotalGPRS();

    void setTotalGPRS(long total);

    /**
     * Mobile data used so far this month; the wifi pairs below hold the same for wifi traffic and
     * time.
     */
    long getGPRSUsedForMonth();

    void setGPRSUsedForMonth(long used);

    long getWifiUsedFlowForMonth();

    void setWifiUsedFlowForMonth(long used);

    long getWifiUsedTimeForMonth();

    void setWifiUsedTimeForMonth(long time);
}
