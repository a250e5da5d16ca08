/*
 * Reports an update's outcome as an integer flag and a message.
 */
package com.tencent.tmsecure.entity;

/**
 * 回传更新结果
 */
public final class UpdateResult extends BaseEntity
{
    public int flag;
    
    public String message;
}
