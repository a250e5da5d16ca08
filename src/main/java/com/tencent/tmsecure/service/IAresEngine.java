package com.tencent.tmsecure.service;

import com.tencent.tccdb.MMatchSysResult;
import com.tencent.tmsecure.entity.SmsEntity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Filtering engine contract. The three listener kinds, SMS, pre-SMS and call, each keep their own
 * registrations. A copy returned by addSmsListener goes back through removeSmsListener, not
 * through removePreSmsListener or removeCallListener. checkChargeSMS has two outputs: it returns
 * the analysis result and writes the block decision into the caller's AtomicReference. Callers
 * read that decision from the reference after the call.
 */
public interface IAresEngine
{
    /**
     * 设置短信拦截是否有效
     * 
     * @param value 有效标志符
     */
    void setSmsFilterEnable(boolean value);
    
    /**
     * 设置黑名单拦截是否有效
     * 
     * @param value 有效标志符
     */
    void setCallFilterEnable(boolean value);
    
    /**
     * 查询短信拦截当前是否开启
     * 
     * @return 开启标志
     */
    boolean isSmsFilterEnable();
    
    /**
     * 查询黑名单拦截当前是否开启
     * 
     * @return 开启标志
     */
    boolean isCallFilterEnable();
    
    /**
     * 通知引擎更新拦截数据
     * 
     * @return 操作成功标志
     */
    boolean reloadFilterData();
    
    /**
     * 获取当前装载的拦截数据的最后更新时间
     * 
     * @return 时间标志
     */
    long getDadabaseDate();
    
    /**
     * 手机端调用来检查短信，做回调拦截
     * 
     * @param sms 短信实体
     * @param atomBoolBlackMessage 标识消息是否应该被拦截
     * @return 拦截的分析结果
     */
    MMatchSysResult checkChargeSMS(SmsEntity sms, AtomicReference<Boolean> atomBoolBlackMessage);

    /**
     * 添加短信监听，监听器可能在其它进程所以，为了安全，不能直接判断参数相等
     * 
     * @param smsListener
     *            不能为空，不然没办法判断是添加进了哪个监听器中
     * @return 返回算法引擎内部传入监听器的克隆对象，用这个克隆对象来移除监听
     */
    IAresEngineListener addSmsListener(IAresEngineListener smsListener);

    /**
     * 移除短信监听
     * 
     * @param smsListener
     *            通过addSmsListener返回的克隆对象
     * @return 返回算法引擎内部已移除了的监听器，和smsListener指向同一个内存，可以不用理会
     */
    IAresEngineListener removeSmsListener(IAresEngineListener smsListener);

    /**
     * 添加短信预拦截监听，监听器可能在其它进程所以，为了安全，不能直接判断参数相等
     * 
     * @param smsListener
     *            不能为空，不然没办法判断是添加进了哪个拦截预监听器中
     * @return 返回算法引擎内部传入监听器的克隆对象，用这个克隆对象来移除监听
     */
    IAresEngineListener addPreSmsListener(IAresEngineListener smsListener);

    /**
     * 移除短信预监听
     * 
     * @param smsListener
     *            通过addPreSmsListener返回的克隆对象
     * @return 返回算法引擎内部已移除的监听器，和smsListener指向同一个内存，可以不用理会
     */
    IAresEngineListener removePreSmsListener(
            IAresEngineListener smsListener);

    /**
     * 添加拨号监听，监听器可能在其它进程所以，为了安全，不能直接判断参数相等
     * 
     * @param callListener
     *            不能为空，不然没办法判断是添加进了哪个拨号监听器中
     * @return 返回算法引擎内部传入监听器的克隆对象，用这个克隆对象来移除监听
     */
    IAresEngineListener addCallListener(
            IAresEngineListener callListener);

    /**
     * 移除拨号监听
     * 
     * @param callListener
     *            通过addCallListener返回的克隆对象
     * @return 返回算法引擎内部已移除的监听器，和callListener指向同一个内存，可以不用理会
     */
    IAresEngineListener removeCallListener(
            IAresEngineListener callListener);

}
