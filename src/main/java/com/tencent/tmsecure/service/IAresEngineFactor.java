/*
 * Factory that hands the interception engine its collaborators: DAOs for contact lists, call logs
 * and SMS, each in a plain and a secure form where offered, storage for last call logs and
 * keywords, system and engine DAOs, an entity converter, a phone device controller, and a flag
 * saying whether intelligent interception is used.
 */
package com.tencent.tmsecure.service;

import com.tencent.tmsecure.dao.AbstractAresEngineDao;
import com.tencent.tmsecure.dao.AbstractSysDao;
import com.tencent.tmsecure.dao.ICallLogDao;
import com.tencent.tmsecure.dao.IContactDao;
import com.tencent.tmsecure.dao.IKeyWordDao;
import com.tencent.tmsecure.dao.ILastCallLogsDao;
import com.tencent.tmsecure.dao.ISmsDao;
import com.tencent.tmsecure.entity.CallLogEntity;
import com.tencent.tmsecure.entity.ContactEntity;
import com.tencent.tmsecure.entity.SmsEntity;

/**
 * Each getter is documented as returning a non-null object, so callers may rely on that and an
 * implementation must never return null. The wildcards such as ? super ContactEntity mean a
 * returned DAO accepts at least ContactEntity, CallLogEntity or SmsEntity values, so base entities
 * can be passed to it even when it was declared for a wider type.
 */
public interface IAresEngineFactor
{
    /**
     * 获取AbstractAresEngineDao对象
     * 
     * @return 非空的AbstractAresEngineDao对象
     */
    public AbstractAresEngineDao getAresEnginDao();
    
    /**
     * 获取该工厂生产的黑名单DAO对象
     * 
     * @return 非空的IContactDao对象
     */
    public IContactDao<? super ContactEntity> getBlackListDao();
    
    /**
     * 获取该工厂生产的白名单DAO对象
     * 
     * @return 非空的IContactDao对象
     */
    public IContactDao<? super ContactEntity> getWhiteListDao();
    
    /**
     * 获取该工厂生产的通话记录DAO对象
     * 
     * @return 非空的ICallLogDao对象
     */
    public ICallLogDao<? super CallLogEntity> getCallLogDao();
    
    /**
     * 获取该工厂生产的加密DAO对象
     * 
     * @return 非空的IContactDao对象
     */
    public IContactDao<? super ContactEntity> getSecureDao();
    
    /**
     * 获取SysDao对象
     * 
     * @return 非空的AbstractSysDao对象
     */
    public AbstractSysDao getSysDao();
    
    /**
     * 获取该工厂生产的拨号记录的拦截DAO对象(用来记录有拦截历史的联系人记录)
     * 
     * @return 非空的ILastCallLogsDao对象
     */
    public ILastCallLogsDao getLastCallLogDao();
    
    /**
     * 获取短信的存储DAO对象
     * 
     * @return 非空的ISmsDao对象
     */
    public ISmsDao<? super SmsEntity> getSmsDao();
    
    /**
     * 获取该工厂生产的拨号记录的加密DAO对象
     * 
     * @return 非空的ICallLogDao对象
     */
    public ICallLogDao<? super CallLogEntity> getSecureCallLogDao();
    
    /**
     * 获取该工厂生产的短信记录的加密DAO对象
     * 
     * @return 非空的ISmsDao对象
     */
    public ISmsDao<? super SmsEntity> getSecureSmsDao();
    
    /**
     * 获取该工厂生产的实体的转换对象
     * 
     * @return 非空的IEntityConverter对象
     */
    public IEntityConverter getEntityConverter();
    
    /**
     * 获取控制手机通话的对象
     * 
     * @return 非空的IPhoneDeviceController对象
     */
    public IPhoneDeviceController getPhoneDeviceController();
    
    /**
     * 获取关键字的存储DAO对象
     * 
     * @return 非空的IKeyWordDao对象
     */
    public IKeyWordDao getKeyWordDao();
    
    /**
     * 判断是否需要使用智能拦截
     * 
     * @return true：需要智能拦截 false:不需要智能拦截。
     */
    public boolean isUseIntelligent();
}
