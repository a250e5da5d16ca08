/*
 * Two callbacks that tell a caller a virus base update began and how it ended.
 */
package com.tencent.tmsecure.service;

/**
 * Start and result of a virus base update; the result is one of the VirusManager.UPDATE_ codes.
 */
public interface IVirusManagerUpdateListener {

    void onStart();

    void onUpdateResult(int result);
}
