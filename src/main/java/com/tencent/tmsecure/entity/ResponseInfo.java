/*
 * Plain response holder: numeric code and type, tips text, server details.
 */
package com.tencent.tmsecure.entity;

public class ResponseInfo extends BaseEntity
{
    public int code;
    public int type;
    public String tips;
    public ServerInfo serverInfo;
}
