/*
 * Remote callback stub that routes each permission request by its state: states 0 and 1 are
 * started on a separate thread, and state 2 is answered at once by the subclass's synchronous
 * handler.
 */
package com.tencent.tmsecure.service;

import android.os.RemoteException;

import com.tencent.tmsecure.entity.PermissionRequestInfo;

import unnamed.AsyncRequestThread;
import unnamed.RemoteCallback;

/**
 * 生成请求并且处理回调结果. 该类中的 {@link #onRequest(PermissionRequestInfo)} 作为生成请求的唯一入口,
 * 调用者将在该方法中生成自己的请求.
 */
public abstract class AbsServiceControllerCallback extends
        RemoteCallback.Stub {

    @Override
    public final int onRequest(PermissionRequestInfo info) throws RemoteException {
        // Any state other than 0, 1 or 2 matches no case and returns 0 without being handled.
        switch (info.mState) {
            // 状态0和1异步处理
            case 1:
            case 0: {
                // The caller receives 0 immediately rather than a result for this request.
                new AsyncRequestThread(this, info).start();
                break;
            }
            // 状态2同步处理
            case 2:
            {
                // An exception from the subclass is printed and swallowed, so the caller still
                // gets 0 instead of an error.
                try {
                    return onHandleSyncRequest(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        return 0;
    }

    /**
     * 异步请求结果.<br>
     * 
     * @param info
     *            请求数据
     */
    public abstract void onHandleAslynRequest(PermissionRequestInfo info)
            throws Exception;

    /**
     * 同步请求结果.
     * 
     * @param info
     *            请求数据
     * @return 处理结果
     */
    protected abstract int onHandleSyncRequest(PermissionRequestInfo info)
            throws Exception;
}
