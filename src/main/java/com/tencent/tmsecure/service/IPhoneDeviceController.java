package com.tencent.tmsecure.service;

/**
 * 控制手机通话的对象
 */
public interface IPhoneDeviceController
{
    /**
     * 挂掉来电。
     */
    public void hangup();

    /**
     * 禁止铃声和振动
     * 
     * @param type
     *            0: 禁止铃声 1： 禁止振动 2:同时禁止铃声和振动
     */
    public void disableRingVibration(int type);
    
    /**
     * 清除手机的未接来电提示。
     */
    public void cancelMissCall();
}
