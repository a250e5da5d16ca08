/*
 * Turns scan callbacks into channel-6 messages on a shared OneKeyChecker and converts app records
 * into SoftwareEntity objects and back into SoftKey objects. The static converters need no
 * instance. A few core methods do the work: fromAppEntity (two overloads), fromAppEntities,
 * fromSoftSimpleInfos, fromDownloadItem, toSoftKey and toSoftKeys. The remaining static methods
 * are aliases that pass their arguments straight through to one of these. List converters keep
 * input order, and only fromAppEntities drops entries, namely those whose conversion returns null.
 */
package unnamed;

import BELNONOR.SoftKey;
import BELNONOR.SoftSimpleInfo;

import com.tencent.qqpimsecure.service.DownloadService;
import com.tencent.tmsecure.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards scan callbacks to appState under channel 6, and converts between SoftwareEntity and the
 * SoftKey, SoftSimpleInfo and AppEntity types.
 */
public class AppInfoConverter implements ResultListener {

	/**
	 * The callbacks below need this set through the one-argument constructor; after the
	 * no-argument constructor it is null.
	 */
	OneKeyChecker appState;

	public AppInfoConverter() {
	}

	public AppInfoConverter(OneKeyChecker appState) {
		this.appState = appState;
	}

	@Override
	public void onFinished(CheckResultItem result) {
		appState.sendFinished(6, result);
	}

	@Override
	public void onProgress(CheckResultItem result) {
		appState.sendProgress(6, result);
	}

	@Override
	public void onResult(CheckResultItem result) {
		appState.sendResult(6, result);
	}

	/**
	 * A null app gives null. Every null string becomes "", so the key never holds a null name,
	 * version or uid. For example, a system app with no certificate MD5 gets uid "" and isbuildin
	 * 1.
	 */
	public static SoftKey toSoftKey(SoftwareEntity app) {
		if (app == null) {
			return null;
		}
		SoftKey key = new SoftKey();
		//---需要判空
		key.softname = (app.getPkgName() == null) ? "" : app.getPkgName();
		key.name = (app.getAppName() == null) ? "" : app.getAppName();
		key.version = (app.getVersion() == null) ? "" : app.getVersion();
		key.versioncode = app.getVersionCode();
		key.uid = (app.getCertMD5() == null) ? "" : app.getCertMD5();
		key.isbuildin = app.isSysApp() ? 1 : 0;
		return key;
	}

	/**
	 * The item must be non-null. The APK path comes from DownloadService for the item's package
	 * rather than from the item itself, and the result is always pre-checked with status index 2.
	 */
	public static SoftwareEntity fromDownloadItem(DownloadItem item) {
		SoftwareEntity app = new SoftwareEntity();
		app.setPkgName(item.pkgName); //软件的包名
		app.setVersionCode(item.versionCode); //软件的版本号
		app.setSize(item.size); //软件的大小
		app.setCertMD5(item.certMd5); //软件的md5
		app.setDownloadUrl(item.url); //下载的Url
		app.setAppPath(DownloadService.apkFile(item.pkgName).getPath()); //app的path
		app.setAppName(item.appLabel); //app的名称
		app.setLogoUrl(item.appPathText); //app的icon
		app.setRating(item.elapsed); //app的评分
		app.setChecked(true); //是否选中
		app.setStatusIndex(2); //状态索引
		return app;
	}

	/**
	 * Copies the same fields as the flag overload, plus RamSize. It does no null check on info and
	 * leaves the checked, status and flag values at their SoftwareEntity defaults.
	 */
	public static SoftwareEntity fromAppEntity(AppEntity info) {
		SoftwareEntity app = new SoftwareEntity();
		app.setSysApp(info.isSysApp());
		app.setApk(info.isApk());
		app.setVersionCode(info.getVersionCode());
		app.setVersion(info.getVersion());
		app.setSize(info.getSize());
		app.setRamSize(info.getRamSize());
		app.setPkgName(info.getPkgName());
		app.setPermissionsName(info.getPermissionsName());
		app.setPermissions(info.getPermissions());
		app.setCompany(info.getCompany());
		app.setCertMD5(info.getCertMD5());
		app.setCacheSize(info.getCacheSize());
		app.setAppPath(info.getAppPath());
		app.setAppName(info.getAppName());
		app.setAppIcon(info.getAppIcon());
		return app;
	}

	/**
	 * Entries for which the flag overload returns null, meaning null AppEntity items, are skipped,
	 * so the result can be shorter than infos. The infos list itself must be non-null.
	 */
	public static List<SoftwareEntity> fromAppEntities(List<AppEntity> infos, boolean flag) {
		List<SoftwareEntity> apps = new ArrayList<SoftwareEntity>();
		for (AppEntity info : infos) {
			SoftwareEntity app = fromAppEntity(info, flag);
			//---需要判空
			if (app != null)
				apps.add(app);
		}
		return apps;
	}

	public static SoftwareEntity fromAppEntity(AppEntity info, boolean flag) {
		if (info == null) {
			return null;
		}
		SoftwareEntity app = new SoftwareEntity();
		app.setPkgName(info.getPkgName());
		app.setVersion(info.getVersion());
		app.setVersionCode(info.getVersionCode());
		app.setSize(info.getSize());
		app.setCertMD5(info.getCertMD5());
		app.setAppPath(info.getAppPath());
		app.setAppName(info.getAppName());
		app.setAppIcon(info.getAppIcon());
		app.setPermissionsName(info.getPermissionsName());
		app.setCacheSize(info.getCacheSize());
		app.setCompany(info.getCompany());
		app.setPermissions(info.getPermissions());
		app.setApk(info.isApk());
		app.setSysApp(info.isSysApp());
		// With flag true the entity is pre-checked, with status index 8 and flag 2. With flag
		// false these three keep their defaults.
		if (flag) {
			app.setChecked(true);
			app.setStatusIndex(8);
			app.setFlag(2);
		}
		return app;
	}

	/**
	 * Builds one entity per element in order, taking name, version, version code and certificate
	 * from the nested softkey, so every info and its softkey must be non-null.
	 */
	public static List<SoftwareEntity> fromSoftSimpleInfos(ArrayList<SoftSimpleInfo> infos) {
		List<SoftwareEntity> apps = new ArrayList<SoftwareEntity>();
		for (SoftSimpleInfo info : infos) {
			SoftwareEntity app = new SoftwareEntity();
			app.setAppName(info.softkey.name);
			app.setPkgName(info.softkey.softname);
			int filesize = info.filesize;
			// Shifting left by 10 multiplies by 1024, for example 300 becomes 307200. This is int
			// arithmetic, so the result is exact only while filesize is below 2097152.
			app.setSize(filesize << 10);
			// The rating is the score averaged over users, for example 45 / 10 gives 4.5. When no
			// users are recorded, the rating is set to 0 instead of dividing.
			if (info.suser != 0) {
				int score = info.score;
				float rating = (float) score / info.suser;
				app.setRating(rating);
			} else {
				app.setRating(0f);
			}
			app.setLogoUrl(info.logourl);
			app.setDownloadUrl(info.fileurl);
			app.setVersion(info.softkey.version);
			app.setVersionCode(info.softkey.versioncode);
			app.setCertMD5(info.softkey.uid);
			app.setDownloadTimes(info.downloadtimes);
			apps.add(app);
		}
		return apps;
	}

	/**
	 * The output has the same size and order as apps, and a null entry yields a null key because
	 * toSoftKey returns null for it.
	 */
	public static List<SoftKey> toSoftKeys(List<SoftwareEntity> apps) {
		List<SoftKey> keys = new ArrayList<SoftKey>();
		for (SoftwareEntity app : apps) {
			SoftKey key = toSoftKey(app);
			keys.add(key);
		}
		return keys;
	}

	/**
	 * This overload and the next two list methods are interchangeable: each one only calls
	 * fromAppEntities with the same arguments.
	 */
	public static List<SoftwareEntity> convert(List<AppEntity> infos, boolean flag) {
		return fromAppEntities(infos, flag);
	}

	public static List<SoftwareEntity> toEntities(List<AppEntity> infos, boolean flag) {
		return fromAppEntities(infos, flag);
	}

	public static List<SoftwareEntity> filterApps(List<AppEntity> infos, boolean flag) {
		return fromAppEntities(infos, flag);
	}

	/**
	 * These one-argument aliases use the overload without a null check or flag handling.
	 */
	public static SoftwareEntity convert(AppEntity info) {
		return fromAppEntity(info);
	}

	public static SoftwareEntity toAppInfo(AppEntity info) {
		return fromAppEntity(info);
	}

	public static SoftwareEntity convert(AppEntity info, boolean flag) {
		return fromAppEntity(info, flag);
	}

	public static SoftwareEntity toSoftwareEntity(AppEntity info, boolean flag) {
		return fromAppEntity(info, flag);
	}

	public static SoftwareEntity toAppInfo(AppEntity info, boolean flag) {
		return fromAppEntity(info, flag);
	}

	public static SoftwareEntity toEntity(DownloadItem item) {
		return fromDownloadItem(item);
	}

	public static List<SoftwareEntity> convert(ArrayList<SoftSimpleInfo> infos) {
		return fromSoftSimpleInfos(infos);
	}

	public static List<SoftwareEntity> convertList(ArrayList<SoftSimpleInfo> infos) {
		return fromSoftSimpleInfos(infos);
	}
}
