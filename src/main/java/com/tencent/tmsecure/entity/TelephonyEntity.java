/*
 * Base phone record whose address accessors read and write phoneNum, storing an empty string
 * instead of null.
 */
package com.tencent.tmsecure.entity;

public abstract class TelephonyEntity extends BaseEntity
{
    public String name;
    public String phoneNum;
    public boolean isSecure; //是否是加密拦截的结果实体
    
    public String getAddress()
    {
        return phoneNum;
    }
    
    public void setAddress(String address)
    {
        phoneNum = (address == null ? "" : address);
    }
}
