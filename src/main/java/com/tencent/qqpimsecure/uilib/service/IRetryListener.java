package com.tencent.qqpimsecure.uilib.service;

/**
 * Called when the user asks to retry a failed (network) action.
 */
public interface IRetryListener {
    void onRetry();
}
