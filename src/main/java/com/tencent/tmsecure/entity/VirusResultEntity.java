/*
 * Holds one virus or risk item found by a scan: the string constants are key names for its values,
 * and the public fields carry one item's identifiers, package and app names, feature name,
 * description and status codes.
 */
package com.tencent.tmsecure.entity;

/**
 * 扫描出病毒时保存的实体类
 */
public class VirusResultEntity
{
	/**
	 * 病毒扫描项标示
	 */
    public static final String VIRUS_SCAN_ID     ="virusScanID";
    
    /**
     * 扫描项的标示
     */
    public static final String ID                ="id";
    
    /**
     * 病毒文件的相关描述
     */
    public static final String RISK_INFO         ="riskInfo";
    
    /**
     * 应用程序的包名称
     */
    public static final String PKG_NAME          ="pkgName";
    
    /**
     * 应用程序的显示名称
     */
    public static final String APP_NAME          ="appName";
    
    /**
     * 扫描后得到的特征码
     */
    public static final String FEATURE_NAME      ="featureName";
    
    /**
     * 病毒的类型（病毒、风险等）
     */
    public static final String TYPE              ="type";
    
    /**
     * 病毒文件的状态（系统应用、普通用户、白名单）
     */
    public static final String STATE             ="state";
    
    /**
     * 病毒是否已经被处理
     */
    public static final String HANDLED           ="handled";
    
    /**
     * 病毒的处理结果 （卸载、备份、取消、忽略）
     */
    public static final String HANDLE_RESULT     ="handleResult";
    
    /**
     * The item's own identifier, separate from mVirusRecordID below.
     */
    public long   mID;
    
    /**
     * Kept as a long like mID, so it can hold any long identifier.
     */
    public long   mVirusRecordID;
    
    public String mRiskInfo;
    
    public String mPkgName;
    
    public String mAppName;
    
    public String mFeatureName;
    
    /**
     * Type, state, handled and handle result are all plain int codes; the constant comments above
     * only describe their meanings in words.
     */
    public int    mType;
    
    public int    mState;
    
    /**
     * An int here, while VirusScanResult keeps its handled flag as a boolean.
     */
    public int    mHandled;
    
    public int    mHandleResult;
    
}
