/*
 * Result of an update check: a list of UpdateInfo entries plus a message.
 */
package com.tencent.tmsecure.entity;

import java.util.List;

public final class UpdateCheckResult extends BaseEntity 
{
    public List<UpdateInfo> updateInfoList;
    
    public String message;
    
}
