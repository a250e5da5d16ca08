package com.tencent.tmsecure.service;

import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.entity.TelephonyEntity;

/**
 * The overload is chosen by the static type of src. T is inferred from the assignment target, so a
 * mismatched target throws ClassCastException at the call site.
 */
public interface IEntityConverter
{
    /**
     * 将一个TelephonyEntity的子类转为另一个TelephonyEntity的子类
     * 
     * @param src
     *            待转换的TelephonyEntity
     * @return 转换之后的TelephonyEntity
     */
    public <T extends TelephonyEntity> T convert(TelephonyEntity src);
    
    /**
     * 将一个SmsEntity的子类转为另一个SmsEntity的子类
     * 
     * @param src
     *            待转换的SmsEntity
     * @return 转换之后的SmsEntity
     */
    public <T extends SmsEntity> T convert(SmsEntity src);
    
    /**
     * 将一个CallLogEntity的子类转为另一个CallLogEntity的子类
     * 
     * @param src
     *            待转换的CallLogEntity
     * @return 转换之后的CallLogEntity
     */
    public <T extends CallLogEntity> T convert(CallLogEntity src);
}
