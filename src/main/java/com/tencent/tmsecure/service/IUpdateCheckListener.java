/*
 * Callbacks that an update-check caller implements to follow a check from its start, through
 * failure codes of requests, to its result.
 */
package com.tencent.tmsecure.service;

import com.tencent.tmsecure.entity.UpdateCheckResult;

/**
 * Events of an update check. onCheckEvent carries a failure code of a request.
 */
public interface IUpdateCheckListener {

    void onCheckStarted();

    void onCheckEvent(int errorCode);

    void onCheckFinished(UpdateCheckResult result);
}
