/*
 * Callbacks that an update-download caller implements: start, failure codes, progress values and,
 * at the end, the combined file flags.
 */
package com.tencent.tmsecure.service;

/**
 * Events of an update download. onUpdateFinished gets the OR of the flags of the files handled.
 */
public interface IUpdateListener {

    void onUpdateStarted();

    void onUpdateEvent(int errorCode);

    void onProgressChanged(int progress);

    void onUpdateFinished(int flags);
}
