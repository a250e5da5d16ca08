/*
 * Wraps virus scanning, virus-database updates and scan scheduling. Instance methods forward to
 * the VirusManagerImpl stored by onCreate, so they need onCreate to have run first. The static
 * helpers call VirusManagerImpl statically and so work without an instance. They build a Bundle
 * from counts and a result list, or read counts or results out of one.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tmsecure.entity.AppEntity;
import com.tencent.tmsecure.entity.VirusScanResult;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.IVirusManagerUpdateListener;
import com.tencent.tmsecure.service.IVirusScanListener;

import java.util.List;

import unnamed.Manager;
import unnamed.VirusManagerImpl;

public final class VirusManager extends BaseManager {

	/**
	 * None of the scan event codes is 0; they run from 1 to 5.
	 */
	public static final int SCAN_EVENT_VIRUS_FOUND = 1;
	public static final int SCAN_EVENT_VIRUS_CURED = 2;
	public static final int SCAN_EVENT_WAIT_DEALING = 3;
	public static final int SCAN_EVENT_RISK_FOUND = 4;
	public static final int SCAN_EVENT_NETWORK_ERROR = 5;

	public static final int SCAN_MODE_NORMAL = 0;
	public static final int SCAN_MODE_ONEKEY_CHECK = 1;

	public static final int SCAN_RESULT_OK = 0;
	public static final int SCAN_RESULT_CANCELED = 1;
	public static final int SCAN_RESULT_NETWORK_ERROR = 2;

	public static final int SCAN_TIME_WEEK = 0;
	public static final int SCAN_TIME_DAY = 1;
	public static final int SCAN_TIME_CLOSE = 2;

	public static final int VIRUS_SCAN_VIEW = 1;
	public static final int VIRUS_RESULT_VIEW = 2;

	/**
	 * Update result codes: 0 is success, and every other outcome is a distinct negative value from
	 * -1 to -6.
	 */
	public static final int UPDATE_SUCCESS = 0;
	public static final int UPDATE_ENGINE = -2;
	public static final int UPDATE_NO_NEED = -1;
	public static final int UPDATE_NETWORK_ERROR = -3;
	public static final int UPDATE_WUP_ERROR = -4;
	public static final int UPDATE_WRITE_ERROR = -5;
	public static final int UPDATE_FAILED = -6;

	public static final String LOCATION_NAME = "nldb.sdb";
	public static final String SMS_CHECKER_NAME = "rule_store.sys";
	public static final String VIRUS_BASE_NAME = "qv_base.avr";

	private VirusManagerImpl virusService;

	VirusManager() {}

	@Override
	final void onCreate(IManagerFactor factor, Context context, Manager mgr) {
		super.onCreate(factor, context, mgr);
		// The cast fails with ClassCastException for any other Manager type, and until it succeeds
		// every instance method hits a null field.
		virusService = (VirusManagerImpl) mgr;
	}

	/**
	 * The int from scanLocal is returned unchanged, and the caller's results list is handed to the
	 * delegate as given.
	 */
	public final int nativeScan(List<AppEntity> apps,
			IVirusScanListener listener, List<VirusScanResult> results, int mode) {

		return virusService.scanLocal(apps, listener, results, mode);
	}

	/**
	 * Unlike nativeScan, there is no mode argument; apps, listener and results go to scanCloud as
	 * given.
	 */
	public final int cloudScan(List<AppEntity> apps,
			IVirusScanListener listener, List<VirusScanResult> results) {
		return virusService.scanCloud(apps, listener, results);
	}

	public final void updateVirusBase(IVirusManagerUpdateListener listener) {
		virusService.updateVirusDatabase(listener);
	}

	/**
	 * Because it is static, it is usable before onCreate; the five values are forwarded to
	 * buildSummaryBundle in the same order.
	 */
	public static Bundle generateToBundle(int virus_found, int virus_cured,
			int risk_found, int manual_required, List<VirusScanResult> results) {
		return VirusManagerImpl.buildSummaryBundle(virus_found, virus_cured,
				risk_found, manual_required, results);
	}

	public static int[] getCountFromBundle(Bundle source) {
		return VirusManagerImpl.parseSummaryCounts(source);
	}

	public final static List<VirusScanResult> getResultsFromBundle(Bundle source) {
		return VirusManagerImpl.parseScanResults(source);
	}

	/**
	 * Takes two more values than generateToBundle, taskID first and cancelled just before results,
	 * and forwards all seven in that order to buildScanResultBundle.
	 */
	public static Bundle generateToBundleWithID(int taskID, int virus_found,
			int virus_cured, int risk_found, int manual_required,
			int cancelled, List<VirusScanResult> results) {
		return VirusManagerImpl.buildScanResultBundle(taskID, virus_found,
				virus_cured, risk_found, manual_required, cancelled, results);
	}

	public static int[] getCountFromBundleWithID(Bundle source) {
		return VirusManagerImpl.parseStatusCounts(source);
	}

	/**
	 * The Intent reaches scheduleScan unchanged; cancleSchedule below clears schedules through
	 * cancelScheduledScans.
	 */
	public final void startSchedule(Intent intent) {
		virusService.scheduleScan(intent);
	}

	public final void cancleSchedule() {
		virusService.cancelScheduledScans();
	}

}
