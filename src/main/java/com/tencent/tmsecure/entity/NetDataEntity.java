/*
 * Counters are totals at read time, so the traffic between two reads is the difference of two
 * snapshots; the translate fields hold the sent side.
 */
package com.tencent.tmsecure.entity;

/**
 * Interface counters read at one moment: received and sent bytes and packets of the mobile and
 * the wifi interfaces.
 */
public class NetDataEntity extends BaseEntity {
    public long gprs_receiver;
    public long gprs_receiver_pks;
    public long gprs_translate;
    public long gprs_translate_pks;
    public long wifi_receiver;
    public long wifi_receiver_pks;
    public long wifi_translate;
    public long wifi_translate_pks;
}
