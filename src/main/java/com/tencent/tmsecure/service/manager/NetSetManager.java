/*
 * Exposes network-setting operations by forwarding every public call to a NetSetDelegate. These
 * cover APN lists and state, mobile data, the Wi-Fi check and switching between wap and net. The
 * delegate arrives through onCreate, which must run before any other method. Until then the field
 * is null, and each call throws NullPointerException.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.entity.APNEntity;
import com.tencent.tmsecure.service.IManagerFactor;

import java.util.List;

import unnamed.Manager;
import unnamed.NetSetDelegate;

public class NetSetManager extends BaseManager {
	/**
	 * Assigned only in onCreate from the Manager handed in; no other method here writes it.
	 */
	private NetSetDelegate netSetDelegate;

	NetSetManager() {}

	public String WapOrNet() {
		return netSetDelegate.getWapOrNet();
	}

	public void enforceAccessPermission() {
		netSetDelegate.checkAccessPermission();
	}

	public void enforceChangePermission() {
		netSetDelegate.checkChangePermission();
	}

	public List<APNEntity> getAPNList() {
		return netSetDelegate.getApnList();
	}

	public boolean getApnState() {
		return netSetDelegate.isApnEnabled();
	}

	public String getApnType() {
		return netSetDelegate.getApnType();
	}

	public boolean getMobileDataEnabled() {
		return netSetDelegate.isMobileDataEnabled();
	}

	public List<APNEntity> getUsefulNetAPNList() {
		return netSetDelegate.getUsefulNetApnList();
	}

	public List<APNEntity> getUsefulWapAPNList() {
		return netSetDelegate.getUsefulWapApnList();
	}

	public boolean isWifi() {
		return netSetDelegate.isWifi();
	}

	@Override
	public void onCreate(IManagerFactor managerFactor, Context context,
			Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		// The cast throws ClassCastException if any other Manager type is passed in, and by then
		// super.onCreate has already run.
		netSetDelegate = (NetSetDelegate) delegate;
	}

	public void setApnState(boolean enabled) {
		netSetDelegate.setApnEnabled(enabled);
	}

	/**
	 * Synchronized on this manager, so concurrent calls to this method run one at a time. No other
	 * method here takes that lock.
	 */
	public synchronized boolean setMobileDataEnabledFromReflect(boolean enabled) {
		return netSetDelegate.setMobileDataEnabled(enabled);
	}

	public boolean setNet() {
		return netSetDelegate.setNet();
	}

	public boolean setWap() {
		return netSetDelegate.setWap();
	}
}
