/*
 * Base for pluggable services with empty lifecycle hooks; equality is by exact runtime class, so
 * any two instances of one subclass are equal.
 */
package com.tencent.tmsecure.service;

import android.content.Context;
import android.os.IBinder;

public abstract class BaseService {

	public void onCreate(Context context) {
	}

	public void onStart() {
	}

	public void onDestory() {
	}

	public abstract IBinder onBind();

	@Override
	public final boolean equals(Object o) {
		return o != null && this.getClass().equals(o.getClass());
	}
}
