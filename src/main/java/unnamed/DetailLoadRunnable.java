/*
 * Loads the data for the software detail screen and hands its UI work to runOnUiThread. It first
 * refreshes the app info for entry types 1 and 2 and posts the permission display. It then builds
 * a record key from an encoded UniPacket and reads or creates the matching softwareinfo row. For
 * entry type 1 it runs a local virus scan, and scan states 1 and 2 fill the analyse entity locally
 * and finish through FinishLoadRunnable. In every other case it asks the market manager for
 * analysis.
 */
package unnamed;

import BELNONOR.CloudCheck;
import BELNONOR.FeatureKey;
import BELNONOR.SoftFeature;
import BELNONOR.SoftInfo;
import BELNONOR.SoftKey;

import android.content.ContentValues;
import android.database.Cursor;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.tmsecure.entity.AnalyseEntity;
import com.tencent.tmsecure.entity.RequestInfo;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.VirusManager;

import java.util.ArrayList;
import java.util.List;

public final class DetailLoadRunnable implements Runnable {
	/**
	 * Loading dialog. FinishLoadRunnable and ApplyResultRunnable dismiss it when the load ends.
	 */
	final Dialog dialog;
	final SoftwareDetailActivity activity;

	public DetailLoadRunnable(SoftwareDetailActivity activity0, Dialog dialog0) {
		activity = activity0;
		dialog = dialog0;
	}

	@Override
	public final void run() {
		boolean fromVirusScanResult;

		// Entry types 1 and 2 replace the app info with the advanced app or apk info fetched for
		// it, converted with false as the second argument. Any other type keeps the current app
		// info.
		switch (SoftwareDetailActivity.getEntryType(activity)) {
		case 1:
			SoftwareDetailActivity
					.setAppInfo(
							activity,
							AppInfoConverter
									.toAppInfo(
											SoftwareDetailActivity
													.getSoftwareManager(activity)
													.getAdvancedAppInfo(
															SoftwareDetailActivity
																	.getAppInfo(activity),
															3), false));
			break;
		case 2:
			SoftwareDetailActivity.setAppInfo(
					activity,
					AppInfoConverter.toAppInfo(SoftwareDetailActivity
							.getSoftwareManager(activity).getAdvancedApkInfo(
									SoftwareDetailActivity.getAppInfo(activity),
									3), false));
			break;
		default:
			break;
		}

		// Posted before the database and network work, so permissions show while the rest still
		// loads.
		activity.runOnUiThread(new UpdateDetailRunnable(this));

		// Must follow the refresh above, because the key is built from the current app info.
		SoftKey softKey = AppInfoConverter.toSoftKey(SoftwareDetailActivity
				.getAppInfo(activity));

		SoftwareDetailActivity.setSoftwareRecord(activity,
				new SoftwareRecord());

		SoftwareRecord softwareRecord = SoftwareDetailActivity
				.getSoftwareRecord(activity);
		UniPacket packet = new UniPacket();
		packet.setEncodeName("UTF-8");
		packet.setRequestId(1);
		packet.setServantName("info");
		packet.setFuncName("addSoftInfo");
		// Only uid, softname and version are copied, with producttime set empty, so the key
		// depends on those three fields alone.
		SoftKey key2 = new SoftKey();
		key2.setProducttime("");
		key2.setUid(softKey.getUid());
		key2.setSoftname(softKey.getSoftname());
		key2.setVersion(softKey.getVersion());
		packet.put("softkey", key2);
		// This encoded string is the lookup key for the softwareinfo row below.
		softwareRecord.key = ByteUtil.encodeToString(packet.encode());

		// Look up the locally cached record for this software
		String str = "SELECT * FROM softwareinfo WHERE key = " + "'"
				+ softwareRecord.key + "'";
		Cursor cursor = softwareRecord.db.query(str);

		// An empty result is treated like no cursor, so the code below takes the insert branch.
		if ((cursor != null) && (cursor.getCount() == 0)) {
			cursor.close();
			cursor = null;
		}

		softwareRecord.db.close();

		// Reads the cached columns of the first matching row into the record.
		if (cursor != null) {
			cursor.moveToFirst();
			softwareRecord.desc = cursor.getString(cursor
					.getColumnIndex("desc"));
			softwareRecord.type = cursor.getString(cursor
					.getColumnIndex("type"));
			softwareRecord.softClass = cursor.getString(cursor
					.getColumnIndex("class"));
			softwareRecord.score = cursor.getInt(cursor
					.getColumnIndex("score"));
			softwareRecord.userNum = cursor.getInt(cursor
					.getColumnIndex("usernum"));
			// levldate holds the last rating time and lginfdate the login date. Both start at 0 in
			// a new row.
			softwareRecord.levelDate = cursor.getLong(cursor
					.getColumnIndex("levldate"));
			softwareRecord.loginInfoDate = cursor.getLong(cursor
					.getColumnIndex("lginfdate"));
		} else {
			// A new row sets only the key and the two dates at zero; no other column is set here.
			ContentValues contentValues = new ContentValues();
			contentValues.put("key", softwareRecord.key);
			contentValues.put("levldate", Integer.valueOf(0));
			contentValues.put("lginfdate", Integer.valueOf(0));

			long id = softwareRecord.db.insert("softwareinfo", "id",
					contentValues);
			if (id == -1) {
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		softwareRecord.db.close();

		// Set only when a scan result is turned into a local analysis. It chooses between
		// finishing now and asking the market.
		fromVirusScanResult = false;

		// Only entry type 1 is scanned. The single app is passed to nativeScan, and results are
		// collected in scanResultList.
		if (SoftwareDetailActivity.getEntryType(activity) == 1) {
			List appInfoList = new ArrayList();
			appInfoList.add(SoftwareDetailActivity.getAppInfo(activity));

			VirusScanListenerAdapter listener = new VirusScanListenerAdapter(
					this);
			List scanResultList = new ArrayList();
			ManagerCreator.getManager(VirusManager.class).nativeScan(
					appInfoList, listener, scanResultList, 0);

			// Only the first scan result is examined.
			if (scanResultList.size() != 0) {
				VirusScanResult result = (VirusScanResult) scanResultList
						.get(0);

				// States 1 and 2 build the analysis locally. State 0 takes mWhiteInfo as the
				// analysis and still sends the market request. Other states go straight to the
				// request.
				switch (result.mState) {
				case 1:
				case 2:
					String pkgName = SoftwareDetailActivity.getAppInfo(activity)
							.getPkgName();
					// Null fields become empty strings before the FeatureKey is built.
					if (pkgName == null) {
						pkgName = "";
					}
					String appName = SoftwareDetailActivity.getAppInfo(activity)
							.getAppName();
					if (appName == null) {
						appName = "";
					}
					String version = SoftwareDetailActivity.getAppInfo(activity)
							.getVersion();
					if (version == null) {
						version = "";
					}
					int versionCode = SoftwareDetailActivity.getAppInfo(activity)
							.getVersionCode();
					String certMd5 = SoftwareDetailActivity.getAppInfo(activity)
							.getCertMD5();
					if (certMd5 == null) {
						certMd5 = "";
					}
					int size = (int) SoftwareDetailActivity.getAppInfo(activity)
							.getSize();
					FeatureKey featureKey = new FeatureKey(pkgName, appName,
							version, versionCode, certMd5, size);

					// The SoftInfo is left empty here; its fields are not set on this path.
					SoftInfo softInfo = new SoftInfo();

					// Map the scan state to the cloud check safe type
					int safeType;
					// In this branch mState is only 1 or 2, so only safe types 3 and 2 are
					// reached. For example, state 1 gives safe type 3.
					using_switch: {
						switch (result.mState) {
						case 0:
							safeType = 1;
							break using_switch;
						case 1:
							safeType = 3;
							break using_switch;
						case 2:
							safeType = 2;
							break using_switch;
						case 3:
							safeType = 0;
							break using_switch;
						default:
							safeType = 0;
							break using_switch;
						}
					}

					// The cloud check carries the scan's feature name and risk info; the remaining
					// arguments are zero and empty strings.
					CloudCheck cloudCheck = new CloudCheck(safeType,
							result.mFeatureName, result.mRiskInfo, 0, "", "");

					SoftwareDetailActivity.setAnalyseEntity(activity,
							new AnalyseEntity());
					SoftwareDetailActivity.getAnalyseEntity(activity).featureKey = featureKey;
					SoftwareDetailActivity.getAnalyseEntity(activity).softInfo = softInfo;
					SoftwareDetailActivity.getAnalyseEntity(activity).cloudCheck = cloudCheck;
					fromVirusScanResult = true;
					break;
				// State 0 sets the analyse entity to the scan's white info but leaves
				// fromVirusScanResult false, so the market request below still runs.
				case 0:
					SoftwareDetailActivity.setAnalyseEntity(activity,
							result.mWhiteInfo);
					break;
				default:
					break;
				}
			}
		}

		if (fromVirusScanResult == true) {
			activity.runOnUiThread(new FinishLoadRunnable(this));
		} else {
			// Request type 5 is sent with one soft feature of request type 3 that carries the
			// activity's category id.
			RequestInfo info = new RequestInfo();
			info.type = 5;
			List softFeatures;

			softFeatures = new ArrayList();
			SoftFeature softFeature = new SoftFeature();
			String pkgName = SoftwareDetailActivity.getAppInfo(activity)
					.getPkgName();
			if (pkgName == null) {
				pkgName = "";
			}
			String appName = SoftwareDetailActivity.getAppInfo(activity)
					.getAppName();
			if (appName == null) {
				appName = "";
			}
			String version = SoftwareDetailActivity.getAppInfo(activity)
					.getVersion();
			if (version == null) {
				version = "";
			}
			int versionCode = SoftwareDetailActivity.getAppInfo(activity)
					.getVersionCode();
			String certMd5 = SoftwareDetailActivity.getAppInfo(activity)
					.getCertMD5();
			if (certMd5 == null) {
				certMd5 = "";
			}
			int size = (int) SoftwareDetailActivity.getAppInfo(activity)
					.getSize();
			FeatureKey featureKey = new FeatureKey(pkgName, appName, version,
					versionCode, certMd5, size);
			softFeature.setFeatureKey(featureKey);
			softFeature.setRequestType(3);
			softFeature.setCategory(SoftwareDetailActivity.getCategoryId(activity));

			softFeatures.add(softFeature);

			// Entry types 1 and 2 get AnalyseResponseListener, which also updates the app info
			// from the reply. Other entry types use MarketAnalyseListener.
			if (SoftwareDetailActivity.getEntryType(activity) == 1
					|| SoftwareDetailActivity.getEntryType(activity) == 2) {
				SoftwareDetailActivity.getMarketManager(activity)
						.fetchAnalyseInfo(info, softFeatures,
								new AnalyseResponseListener(this));
			} else {
				SoftwareDetailActivity.getMarketManager(activity)
						.fetchAnalyseInfo(info, softFeatures, new MarketAnalyseListener(this));
			}
		}
	}
}
