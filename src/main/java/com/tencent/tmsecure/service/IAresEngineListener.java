package com.tencent.tmsecure.service;

import com.tencent.tmsecure.entity.TelephonyEntity;

/**
 * byType receives a CATEGORY_ constant widened from byte to int, so CATEGORY_CALL arrives as 2.
 */
public interface IAresEngineListener
{
    /**
     * 被拦截信息类型, 包括短信, 彩信, 来电
     */
    /**
     * 短信。彩信
     */
    public static final byte CATEGORY_SMS = 0;
    /**
     * Covered by the SMS and MMS comment above; values 0 to 2 must stay distinct.
     */
    public static final byte CATEGORY_MMS = 1;
    
    /**
     * 来电。
     */
    public static final byte CATEGORY_CALL = 2;
    
    /**
     * 接口监听的结果码
     */
    public final class ResultCode
    {
        /**
         * 默认值，表示按正常流程处理
         */
        public static final int DEFAULT = 0;
        
        /**
         * 取消处理，表示不再执行默认操作
         */
        public static final int CANCEL  = 1;
    }

    /**
     * 接口调用的回调. 该回调将由安全引擎调用
     * @param byType 被拦截信息类型, 包括短信, 彩信, 来电
     * @param byStep 表明该回调的执行阶段
     * @param entity 拦截的信息
     * @param isBlackMessage 是否是黑名单消息
     * @param subId 附加标识
     * @param externalObj 扩展对象
     * @return 返回回调的结果, 将会根据返回值的不同来决定任务后面的执行,
     *          对于预拦截，返回值可以是{@link ResultCode}系列的值
     */
    int onCallBack(final int byType, final int byStep, final TelephonyEntity entity,
            final boolean isBlackMessage, final int subId, Object externalObj);
}
