/*
 * Registers and unregisters AbsPackageChangedListener objects on a PackageChangeMonitor delegate,
 * which onCreate must set before either call.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.service.AbsPackageChangedListener;
import com.tencent.tmsecure.service.IManagerFactor;

import unnamed.Manager;
import unnamed.PackageChangeMonitor;

public final class PackageChangedManager extends BaseManager {
	private PackageChangeMonitor packageChangedDelegate;

	PackageChangedManager() {}

	/**
	 * Returns the listener the delegate hands back rather than the argument itself, and
	 * removeListener does the same.
	 */
	public final AbsPackageChangedListener addListener(AbsPackageChangedListener listener) {
		return packageChangedDelegate.addListener(listener);
	}

	@Override
	final void onCreate(IManagerFactor managerFactor, 
			Context context, Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		packageChangedDelegate = (PackageChangeMonitor) delegate;
	}

	public final AbsPackageChangedListener removeListener(AbsPackageChangedListener listener) {
		return packageChangedDelegate.removeListener(listener);
	}
}
