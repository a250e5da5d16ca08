/*
 * Callback receiving a NetworkInfoEntity whenever traffic statistics change.
 */
package com.tencent.tmsecure.service;

import com.tencent.tmsecure.entity.NetworkInfoEntity;

/**
 * 在流量统计中，如果有变化，则进行通知到公共服务中。<br>
 */
public interface INetworkManagerCallBack {

    public void onChange(NetworkInfoEntity networkEntity);
}
