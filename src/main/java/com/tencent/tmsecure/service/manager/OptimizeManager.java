/*
 * Fronts an AppCacheCleaner for memory and cache work. It scans app caches, either blocking or
 * asynchronously, reporting through IScanCacheListener, and it clears caches. It also lists
 * running apps and reports memory and package sizes. Most methods forward to the delegate assigned
 * in onCreate, but the package-list overload of clearAllCache calls a static method and needs no
 * delegate.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IScanCacheListener;

import java.util.List;

import unnamed.AppCacheCleaner;
import unnamed.Manager;

public final class OptimizeManager extends BaseManager {
	private AppCacheCleaner optimizeDelegate;

	OptimizeManager() {}

	/**
	 * The two clearAllCache overloads take different paths. This one goes through the delegate
	 * instance's requestFreeStorage, while the other uses the static clearAppCaches with only the
	 * given package names.
	 */
	public final void clearAllCache(Context context, IPackageDataObserver observer) {
		optimizeDelegate.requestFreeStorage(context, observer);
	}

	public final void clearAllCache(Context context, List<String> pkgNames,
			IPackageDataObserver observer) {
		AppCacheCleaner.clearAppCaches(context, pkgNames, observer);
	}

	/**
	 * Returns whatever the delegate's openAppSettings reports; nothing else is done here.
	 */
	public final boolean closeApp(String packageName) {
		return optimizeDelegate.openAppSettings(packageName);
	}

	public final int closeApps(List<? extends AppEntity> whiteList, String[] blackList) {
		return optimizeDelegate.restartApps(whiteList, blackList);
	}

	/**
	 * Calls the delegate's cancelScan; which running scan that affects is decided by the delegate.
	 */
	public final void closeGetAllCacheDataBlock() {
		optimizeDelegate.cancelScan();
	}

	/**
	 * The Async and Block variants differ only in the delegate method they call: scanAllCaches
	 * versus scanAllCachesBlocking.
	 */
	public final void getAllCacheDataAsync(IScanCacheListener observer, String[] pkgNames) {
		optimizeDelegate.scanAllCaches(observer, pkgNames);
	}

	public final void getAllCacheDataBlock(IScanCacheListener observer, String[] pkgNames) {
		optimizeDelegate.scanAllCachesBlocking(observer, pkgNames);
	}

	public final List<AppEntity> getAllRunningTask(boolean isBackground, boolean hasChinese,
			boolean filterService) {
		return optimizeDelegate.getRunningApps(isBackground, hasChinese, filterService);
	}

	public final void getAppSizeInfo(String packageName,
			IPackageStatsObserver.Stub callback) {
		optimizeDelegate.requestPackageSize(packageName, callback);
	}

	public final void getCacheData(IScanCacheListener observer, AppEntity entity) {
		optimizeDelegate.scanAppCache(observer, entity);
	}

	public final long getFreeMemery() {
		return optimizeDelegate.getAvailableMemory();
	}

	public final long getTotalMemery() {
		return optimizeDelegate.getTotalMemory();
	}

	/**
	 * An AppEntity argument goes to isAppRunning, while a package-name string goes to
	 * isPackageRunning.
	 */
	public final boolean isRunningApp(AppEntity entity) {
		return optimizeDelegate.isAppRunning(entity);
	}

	public final boolean isRunningApp(String pkgName) {
		return optimizeDelegate.isPackageRunning(pkgName);
	}

	@Override
	final void onCreate(IManagerFactor managerFactor, Context context, 
			Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		// The cast throws ClassCastException for any other Manager type.
		optimizeDelegate = (AppCacheCleaner) delegate;
	}
}
