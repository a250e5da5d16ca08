/*
 * Scan result handed back to the business layer: the TYPE_ constants give the codes for apk or
 * file and the STATE_ constants the codes for safe, virus, risk and unknown, and the public fields
 * describe one flagged item, with mWhiteInfo holding any entry the user added to the whitelist.
 */
package com.tencent.tmsecure.entity;

/**
 * 回传给业务层的病毒扫描结果
 */
public final class VirusScanResult
{
	/**
	 * 病毒记录的是APK
	 */
    public static final int TYPE_APK        = 0;
    
    /**
     * 病毒记录的是文件
     */
    public static final int TYPE_FILE       = 1;
    
    /**
     * 病毒记录为安全的
     */
    public static final int STATE_OK        = 0;
    
    /**
     * 病毒记录为病毒
     */
    public static final int STATE_VIRUS     = 1;
    
    /**
     * 病毒记录为风险
     */
    public static final int STATE_RISK      = 2;
    
    /**
     * 病毒记录为未知
     */
    public static final int STATE_UNKNOWN   = 3;
    
    /**
     * 病毒类型记录
     */
    public int mType = -1;
    
    /**
     * 病毒的标识ID
     */
    public int    mID          = -1;
    
    /**
     * 病毒状态，主要记录病毒、风险、未知、安全
     */
    public int    mState       = -1;
    
    /**
     * 病毒处理后是否已经被处理 
     */
    public boolean mHandled     = false;
    
    /**
     * 记录的是病毒的处理结果，如卸载、备份、取消、等等
     */
    public boolean mHandleResult;
    
    /**
     * 病毒的应用程序包名称，用于卸载病毒时定对应的APK
     */
    public String mPkgName;
    
    /**
     * 如果是病毒APK，直接记录APK的名称
     */
    public String mAppName;
    
    /**
     * 病毒的特征码
     */
    public String mFeatureName;
    
    /**
     * 病毒风险的文本描述
     */
    public String mRiskInfo;
    
    /**
     * 记录用户自己添加到白名单中的病毒记录
     */
    public AnalyseEntity mWhiteInfo = null;

    /**
     * Leaves every field at its declared default: -1 for mType, mID and mState, false for both
     * boolean fields, and null for the strings and mWhiteInfo.
     */
    public VirusScanResult()
    {
    }
    
}
