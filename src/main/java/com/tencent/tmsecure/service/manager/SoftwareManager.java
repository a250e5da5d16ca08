/*
 * Offers queries and actions on installed apps and APK files through an ApplicationManager
 * delegate. It builds AppEntity objects at several detail levels, lists installed apps and scans a
 * directory or external storage for APKs. It also reads icons, labels and versions, and installs,
 * uninstalls or launches apps. Instance methods need the delegate set by onCreate. getSDCardPath,
 * goToInstalledAppDetails, both installApp overloads, sortByAlpha and uninstallApp call static
 * methods and work without it.
 */
package com.tencent.tmsecure.service.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.SizeListener;

import java.io.File;
import java.util.List;

import unnamed.ApplicationManager;
import unnamed.Manager;

public final class SoftwareManager extends BaseManager {
	private ApplicationManager softwareDelegate;

	SoftwareManager() {}

	/**
	 * getAdvancedApkInfo uses loadArchiveDetails and getAdvancedAppInfo uses loadDetails. Both
	 * pass the same infoFilter int and return the delegate's AppEntity.
	 */
	public final AppEntity getAdvancedApkInfo(AppEntity entity, int infoFilter) {
		return softwareDelegate.loadArchiveDetails(entity, infoFilter);
	}

	public final AppEntity getAdvancedAppInfo(AppEntity entity, int infoFilter) {
		return softwareDelegate.loadDetails(entity, infoFilter);
	}

	public final List<AppEntity> getAdvancedAppInfoList(List<AppEntity> list) {
		return softwareDelegate.loadDetailsForAll(list);
	}

	/**
	 * The full and Simple listings call different delegate methods, and only this one passes
	 * isMonitor and fetchInfo through.
	 */
	public final List<AppEntity> getAllInstalledApp(int bootAppType, boolean filter,
			boolean isMonitor, boolean fetchInfo, int infoFilter) {
		return softwareDelegate.getInstalledAppsWithSize(bootAppType, filter, isMonitor, fetchInfo, infoFilter);
	}

	public final List<AppEntity> getAllInstalledAppSimple(int bootAppType, boolean filter,
			int infoFilter) {
		return softwareDelegate.getInstalledApps(bootAppType, filter, infoFilter);
	}

	public final Drawable getApkIcon(String apkPath) {
		return softwareDelegate.getArchiveIcon(apkPath);
	}

	/**
	 * Any exception from the delegate's scan propagates unchanged, as it does from
	 * getApkListFromSDCard.
	 */
	public final List<AppEntity> getApkList(File from, String[] filterExt, boolean filter,
			boolean fetchInfo) throws Exception {
		return softwareDelegate.scanApks(from, filterExt, filter, fetchInfo);
	}

	/**
	 * The argument order differs from getApkList: here fetchInfo comes before filter, and both
	 * reach scanExternalApks in that order.
	 */
	public final List<AppEntity> getApkListFromSDCard(String[] filterExt,
			boolean fetchInfo, boolean filter) throws Exception {
		return softwareDelegate.scanExternalApks(filterExt, fetchInfo, filter);
	}

	public final AppEntity getAppPermissions(AppEntity entity) {
		return softwareDelegate.loadPermissions(entity);
	}

	public final void getAppSize(List<? extends AppEntity> list, SizeListener listener) {
		softwareDelegate.computeSizes(list, listener);
	}

	/**
	 * Returns the delegate's compareVersion int as is; this class gives it no meaning.
	 */
	public final int getAppVersionStatus(String packageName, int versionCode) {
		return softwareDelegate.compareVersion(packageName, versionCode);
	}

	public final Drawable getApplicationIcon(String packageName) {
		return softwareDelegate.getAppIcon(packageName);
	}

	public final ApplicationInfo getApplicationInfo(String packageName) {
		return softwareDelegate.getApplicationInfo(packageName);
	}

	/**
	 * Takes an APK path and reads the archive label, whereas getApplicationName takes a package
	 * name and reads the installed app's label.
	 */
	public final String getApplicationLabel(String apkPath) {
		return softwareDelegate.getArchiveLabel(apkPath);
	}

	public final String getApplicationName(String packageName) {
		return softwareDelegate.getAppLabel(packageName);
	}

	public final AppEntity getBasicApkInfo(String apkPath) {
		return softwareDelegate.getArchiveEntity(apkPath);
	}

	/**
	 * The ApplicationInfo overloads map to three builders. This one uses buildEntityWithIcon,
	 * getBasicAppInfoWithPermission uses buildEntity and getBasicAppInfoWithoutIcon uses
	 * buildBasicEntity.
	 */
	public final AppEntity getBasicAppInfo(ApplicationInfo appInfo) {
		return softwareDelegate.buildEntityWithIcon(appInfo);
	}

	/**
	 * The package-name overloads use getAppEntityWithIcon here and getAppEntity in the WithoutIcon
	 * form.
	 */
	public final AppEntity getBasicAppInfo(String packageName) {
		return softwareDelegate.getAppEntityWithIcon(packageName);
	}

	public final AppEntity getBasicAppInfoWithPermission(ApplicationInfo appInfo) {
		return softwareDelegate.buildEntity(appInfo);
	}

	public final AppEntity getBasicAppInfoWithoutIcon(ApplicationInfo appInfo) {
		return softwareDelegate.buildBasicEntity(appInfo);
	}

	public final AppEntity getBasicAppInfoWithoutIcon(String packageName) {
		return softwareDelegate.getAppEntity(packageName);
	}

	public final List<AppEntity> getInstalledApp() {
		return softwareDelegate.getAllApps();
	}

	public final PackageInfo getPackageInfo(String packageName) {
		return softwareDelegate.getPackageInfo(packageName);
	}

	public final File getSDCardPath() throws Exception {
		return ApplicationManager.getExternalStorageDir();
	}

	public final void goToInstalledAppDetails(Context context, String packageName) {
		ApplicationManager.openAppSettings(context, packageName);
	}

	public final void installApp(File output, Context context) {
		ApplicationManager.installApkFile(output, context);
	}

	/**
	 * The File overload takes a Context, while this one takes an Activity plus shouldMonitor, as
	 * uninstallApp also does.
	 */
	public final void installApp(String apkPath, Activity activity, boolean shouldMonitor) {
		ApplicationManager.installApkFromPath(apkPath, activity, shouldMonitor);
	}

	public final boolean isPackageInstalled(String packageName) {
		return softwareDelegate.isInstalled(packageName);
	}

	/**
	 * This version-aware check calls isVersionInstalled, and the one-argument form calls
	 * isInstalled.
	 */
	public final boolean isPackageInstalled(String packageName,
			int version) {
		return softwareDelegate.isVersionInstalled(packageName, version);
	}

	@Override
	final void onCreate(IManagerFactor managerFactor, Context context,
			Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		// The cast throws ClassCastException for any other Manager type, after super.onCreate has
		// already run.
		softwareDelegate = (ApplicationManager) delegate;
	}

	public final void sortByAlpha(List<? extends AppEntity> list) {
		ApplicationManager.sortByName(list);
	}

	public final boolean startUpApp(String packageName) {
		return softwareDelegate.launchApp(packageName);
	}

	public final void uninstallApp(String packageName, Activity activity,
			boolean shouldMonitor) {
		ApplicationManager.uninstallApp(packageName, activity, shouldMonitor);
	}
}
