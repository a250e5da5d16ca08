/*
 * Fronts a PermissionDelegate that holds a PermissionTable and per-package network rules. Callers
 * init it with an observer and a table, then query it, edit items, push table changes and allow or
 * deny network access per package. Every call except getRidByPermission goes to the instance set
 * in onCreate. getRidByPermission uses a static method on the delegate class and works without it.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.entity.PermissionTable;
import com.tencent.tmsecure.entity.PermissionTableItem;
import com.tencent.tmsecure.service.AbsServiceControllerCallback;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IPermissionManagerInitStepObserver;

import java.util.List;

import unnamed.Manager;
import unnamed.PermissionDelegate;

public final class PermissionManager extends BaseManager {
	private PermissionDelegate permissionDelegate;

	PermissionManager() {}

	public final void addPermissionTableItem(PermissionTableItem item) {
		permissionDelegate.addPermissionTableItem(item);
	}

	public final PermissionTable getPermissionTable() {
		return permissionDelegate.getPermissionTable();
	}

	public final int[] getRidByPermission(List<String> permissions) {
		return PermissionDelegate.getRidsByPermission(permissions);
	}

	/**
	 * Passes the observer, table and type through unchanged. isFinishedInit reports the delegate's
	 * own completion state.
	 */
	public final void init(IPermissionManagerInitStepObserver observer,
			PermissionTable permissionTable, String type) {
		permissionDelegate.init(observer, permissionTable, type);
	}

	public final boolean isEnable() {
		return permissionDelegate.isEnable();
	}

	public final boolean isFinishedInit() {
		return permissionDelegate.isFinishedInit();
	}

	/**
	 * Hands a replacement table to the delegate's notifyChange.
	 */
	public final void nitifyChange(PermissionTable permissionTable) {
		permissionDelegate.notifyChange(permissionTable);
	}

	@Override
	final void onCreate(IManagerFactor managerFactor,
			Context context, Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		permissionDelegate = (PermissionDelegate) delegate;
	}

	public final void reStartApp(String packageName) {
		permissionDelegate.reStartApp(packageName);
	}

	public final void removePermissionTableItem(PermissionTableItem item) {
		permissionDelegate.removePermissionTableItem(item);
	}

	public final void setCallback(AbsServiceControllerCallback callback) {
		permissionDelegate.setCallback(callback);
	}

	public final void setEnable(boolean enabled) {
		permissionDelegate.setEnable(enabled);
	}

	/**
	 * The single-package and list overloads both end in the delegate's setNetworkState with the
	 * same allow flag.
	 */
	public final void setNetworkState(String packageName, boolean allow) {
		permissionDelegate.setNetworkState(packageName, allow);
	}

	public final void setNetworkState(List<String> pkgNames, boolean allow) {
		permissionDelegate.setNetworkState(pkgNames, allow);
	}

	/**
	 * The three int flags pass straight through; this class gives them no meaning or range.
	 */
	public final void updatePermissionTable(int wifiFlag, int defaultNetworkFlag, int strNetworkFlag) {
		permissionDelegate.updatePermissionTable(wifiFlag, defaultNetworkFlag, strNetworkFlag);
	}

	public final void updatePermissionTable(PermissionTableItem item) {
		permissionDelegate.updatePermissionTable(item);
	}
}
