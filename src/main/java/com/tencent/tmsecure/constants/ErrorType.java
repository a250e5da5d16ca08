/*
 * The four outcome kinds that ErrorCode.a can return for a result code.
 */
package com.tencent.tmsecure.constants;

/**
 * Kind of a failure code returned by the SDK's network calls, as sorted by ErrorCode.a.
 */
public enum ErrorType {
    NONE,
    NETWORK,
    CANCEL,
    RUNTIME
}
