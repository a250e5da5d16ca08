/*
 * Exposes update checking, downloading, cancellation and listener setup by forwarding each call
 * unchanged to the delegate stored in onCreate. As an HttpRequester listener it also passes
 * network and progress events on to that same delegate.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tmsecure.entity.UpdateInfo;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IUpdateCheckListener;
import com.tencent.tmsecure.service.IUpdateListener;

import java.util.List;

import unnamed.HttpRequester;
import unnamed.Manager;
import unnamed.UpdateDelegate;

/**
 * Thin facade. Every call goes to the UpdateDelegate handed over in onCreate, so no method may run
 * before onCreate has set updater.
 */
public class UpdateManager extends BaseManager implements HttpRequester.Listener {

	/**
	 * Update types are plain ordinals 0 to 2, not bit flags like the UPDATE_FLAG values below.
	 */
	public static final int UPDATE_TYPE_NORMAL_UPDATE = 0;
	public static final int UPDATE_TYPE_FORCE_UPDATE = 1;
	public static final int UPDATE_TYPE_ENGINE_UPDATE = 2;
	/**
	 * Each nonzero flag is a distinct single bit (1, 2, 4, 8, 16), so a mask such as
	 * UPDATE_FLAG_LOCATION | UPDATE_FLAG_VIRUS_BASE = 10 keeps both set; UPDATE_FLAG_NONE is the
	 * empty mask.
	 */
	public static final int UPDATE_FLAG_NONE = 0;
	public static final int UPDATE_FLAG_SOFT = 1;
	public static final int UPDATE_FLAG_LOCATION = 2;

	public static final int UPDATE_FLAG_SMS_CHECKER = 4;
	public static final int UPDATE_FLAG_VIRUS_BASE = 8;
	public static final int UPDATE_FLAG_TRUST_APPS = 16;

	public static final String LOCATION_NAME = "nldb.sdb";
	public static final String SMS_CHECKER_NAME = "rule_store.sys";
	public static final String VIRUS_BASE_NAME = "qv_base.avr";
	public static final String TRUST_APPS_NAME = "trustapps.dat";

	/**
	 * The two operation types, 0x01 and 0x02, are separate bits as well.
	 */
	public static final int OP_TYPE_CHECK = 0x01;

	public static final int OP_TYPE_UPDATE = 0x02;

	private UpdateDelegate updater;

	UpdateManager() {}

	@Override
	void onCreate(IManagerFactor factor, Context context, Manager mgr) {
		super.onCreate(factor, context, mgr);
		// The superclass setup runs first, then the cast; a Manager that is not an UpdateDelegate
		// throws ClassCastException here and leaves updater unset.
		updater = (UpdateDelegate) mgr;
	}

	public void checkSoftUpdate() {
		updater.checkSoftUpdate();
	}

	/**
	 * The flag goes to checkUpdates as is, with no check against the UPDATE_FLAG bits.
	 */
	public void checkInfoBaseUpdate(int flag) {
		updater.checkUpdates(flag);
	}

	/**
	 * Despite the name, no fetching happens here; the list goes to startUpdate unchanged.
	 */
	public void getRemoteFile(List<UpdateInfo> infos) {
		updater.startUpdate(infos);
	}

	public boolean isCanceled() {
		return updater.isCancelled();
	}

	public void cancelUpdate() {
		updater.cancel();
	}

	public void setUpdateListener(final IUpdateListener listener) {
		updater.setUpdateListener(listener);
	}

	public void setCheckListener(final IUpdateCheckListener listener) {
		updater.setUpdateCheckListener(listener);
	}

	public void setInfobasePath(final String path) {
		updater.setDataDir(path);
	}

	@Override
	public void onNetworkEvent(Bundle source) {
		updater.onNetworkEvent(source);

	}

	@Override
	public void onProgressChanged(Bundle source) {
		updater.onProgressChanged(source);

	}

}
