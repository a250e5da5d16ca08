/*
 * Callbacks that a virus-scan caller implements. onStartNativeScan and onFinishNativeScan bracket
 * the native phase, and onStartCloudScan and onFinishCloudScan bracket the cloud phase. App names,
 * percentages and events arrive in between, and each finish or pause hands over the results
 * gathered so far.
 */
package com.tencent.tmsecure.service;

import com.tencent.tmsecure.entity.VirusScanResult;

import java.util.List;

/**
 * Callbacks of a virus scan. onScanEvent gets a VirusManager.SCAN_EVENT_ code; onContinueScan is
 * asked between steps and a false answer pauses the scan.
 */
public interface IVirusScanListener {

    void onStartNativeScan();

    void onScanApp(String appName);

    void onProgressChanged(int percent);

    void onScanEvent(int event);

    boolean onContinueScan();

    void onPauseScan(List<VirusScanResult> results);

    void onFinishNativeScan(List<VirusScanResult> results);

    void onStartCloudScan();

    void onFinishCloudScan(List<VirusScanResult> results);
}
