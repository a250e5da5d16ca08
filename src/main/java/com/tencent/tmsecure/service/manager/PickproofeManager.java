/*
 * Holds a PickproofDelegate set in onCreate and exposes only its setEnable switch.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;

import unnamed.Manager;
import unnamed.PickproofDelegate;

public final class PickproofeManager extends BaseManager {
	private PickproofDelegate pickproofDelegate;

	PickproofeManager() {}

	@Override
	final void onCreate(IManagerFactor managerFactor,
			Context context, Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		pickproofDelegate = (PickproofDelegate) delegate;
	}

	/**
	 * Throws NullPointerException if called before onCreate has stored the delegate.
	 */
	public final void setEnable(boolean enabled) {
		pickproofDelegate.setEnable(enabled);
	}
}
