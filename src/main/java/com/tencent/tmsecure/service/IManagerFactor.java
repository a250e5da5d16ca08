package com.tencent.tmsecure.service;

import com.tencent.tmsecure.dao.IIpCallDao;
import com.tencent.tmsecure.dao.INetworkDao;
import com.tencent.tmsecure.dao.IPickproofDao;
import com.tencent.tmsecure.dao.ITimedTaskDao;
import com.tencent.tmsecure.dao.IVirusInfoDao;

import java.util.Map;

/**
 * 创建DAO时用到的工厂对象
 */
public interface IManagerFactor {

    /**
     * 获取流量统计的DAO对象
     * 
     * @return 非空的INetworkDao对象
     */
    public INetworkDao getNetworkDao();

    /**
     * 获取病毒信息存储的DAO对象
     * 
     * @return 非空的IVirusInfoDao对象
     */
    public IVirusInfoDao getVirusInfoDao();
    
    /**
     * 获取手机防盗相关信息的DAO对象
     * @return 非空的IPickproofDao对象
     */
    public IPickproofDao getPickproofDao();
    
    /**
     * 获取设置定时任务的DAO对象
     * @return 非空的ITimedTaskDao对象
     */
    public ITimedTaskDao getTimedTaskDao();
    
    
    /**
     * 获取IP拨号的DAO对象
     * @return 非空的IIpCallDao对象
     */
    public IIpCallDao getIpCallDao();
    
	/**
     * 获取插件控制对象
     * 
     * @return 非空的AbsPluginControler对象
     */
    public AbsPluginControler getPluginControler();

    /**
     * 获取继承于TMSService以及构造函数带有Context参数的子类
     * 
     * @return Service的子类
     */
    public Class<? extends TMSService> getServiceClass();
    
    /**
     * 配置用户信息。
     * 
     * @param configRets
     *            配置信息
     * @return 配置结果
     */
    public Map<String, String> configEnvironment(Map<String, String> configRets);
}
