package com.tencent.tmsecure.entity;

/**
 * Common base of the SDK's data holders.
 */
public abstract class BaseEntity {
}
