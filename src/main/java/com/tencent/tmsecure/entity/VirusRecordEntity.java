/*
 * Holds one virus-scan summary: the string constants are key names for its values, and the public
 * fields hold counts of viruses found and cured, risks found and items still pending, plus the
 * scan date.
 */
package com.tencent.tmsecure.entity;

/**
 * 病毒扫描记录实体类
 */
public class VirusRecordEntity
{
	/**
	 * 病毒扫描记录标示字段
	 */
    public static final String ID                 ="id";
    
    /**
     * 扫描出的病毒文件个数
     */
    public static final String VIRUS_FOUND        ="virusFound";
    
    /**
     * 已经处理的病毒文件个数，包括卸载等
     */
    public static final String VIRUS_CURED        ="virusCured";
    
    /**
     * 扫描出的风险个数
     */
    public static final String RISK_FOUND         ="riskFound";
    
    /**
     * 病毒扫描时间戳，数据格式为"yyyy年MM月dd日 HH：mm"
     */
    public static final String SCAN_DATE          ="scanDate";
    
    /**
     * 待处理的病毒和风险文件个数
     */
    public static final String WAIT_DEALING       ="waitingDealing";
    
    public long   mID;
    
    public int    mVirusFound;
    
    public int    mVirusCured;
    
    public int    mRiskFound;
    
    /**
     * Kept as formatted text, not a numeric timestamp, as the SCAN_DATE comment describes.
     */
    public String mScanDate;
    
    public int    mWaitingDealing;
}
