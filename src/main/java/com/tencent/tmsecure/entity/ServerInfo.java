/*
 * Carries a single integer timestamp reported by a server.
 */
package com.tencent.tmsecure.entity;

public class ServerInfo extends BaseEntity
{
    public int timestamp;
}
