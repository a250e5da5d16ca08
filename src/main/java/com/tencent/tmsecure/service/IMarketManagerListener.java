package com.tencent.tmsecure.service;

import java.util.ArrayList;

/**
 * 该类为TMSService和MarketManager的监听事件。MarketManager对象是在TMSService中，当在
 * MarketManager中有数据添加后，可以通知监听该对象。<br>
 * 
 * @param <K>
 *            回调的key对象
 * @param <T>
 *            回调的列表对象
 */
public interface IMarketManagerListener<K, T> {

	/**
	 * Receives a key and the list of entries added under it.
	 */
	public void onReceive(K key, ArrayList<T> datas);
}
