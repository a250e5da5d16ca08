/*
 * Turns a numeric result code from the network layer into an ErrorType, so callers can branch on
 * the kind of failure instead of on each code.
 */
package com.tencent.tmsecure.constants;

import unnamed.FileDownloader;
import unnamed.HttpTransport;

/**
 * Sorts the codes of WupApi, HttpTransport and FileDownloader: 0 is success, the transport codes
 * are network failures, the downloader's cancel code is a cancel, and anything else is a runtime
 * failure.
 */
public final class ErrorCode {

    private ErrorCode() {}

    /**
     * Any code not listed, including negative or unknown values, falls to RUNTIME. The case labels
     * must stay distinct compile-time constants, or the switch no longer compiles.
     */
    public static ErrorType a(int code) {
        switch (code) {
            case 0:
                return ErrorType.NONE;
            case HttpTransport.ERR_NO_NETWORK:
            case HttpTransport.ERR_CONNECT:
            case HttpTransport.ERR_HTTP_STATUS:
            case HttpTransport.ERR_READ:
            case HttpTransport.ERR_NO_RESPONSE:
                return ErrorType.NETWORK;
            case FileDownloader.ERR_CANCEL:
                return ErrorType.CANCEL;
            default:
                return ErrorType.RUNTIME;
        }
    }
}
