/*
 * Public fields mirroring one row of the phone's access point list; proxy and port are kept as
 * text.
 */
package com.tencent.tmsecure.entity;

/**
 * An access point of the phone's APN list; a wap one has a proxy.
 */
public class APNEntity extends BaseEntity {
    public int id;
    public String name;
    public String apn;
    public String proxy;
    public String port;
    public String type;
}
