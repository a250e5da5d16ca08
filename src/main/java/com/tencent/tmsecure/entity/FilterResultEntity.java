/*
 * Public-field record of one filter verdict: the filtered entity, whether it was blocked, and the
 * listener's values.
 */
package com.tencent.tmsecure.entity;

/**
 * What a filter decided about an entity, as passed to IAresEngineListener.onCallBack: category
 * and type are the listener's byType and byStep, info its subId and tag its extra object.
 */
public class FilterResultEntity extends BaseEntity {
    public int category;
    public int type;
    public TelephonyEntity entity;
    public boolean blocked;
    public int info;
    public Object tag;
}
