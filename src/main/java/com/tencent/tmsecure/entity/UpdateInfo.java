package com.tencent.tmsecure.entity;

/**
 * 数据库升级信息
 */
public class UpdateInfo extends BaseEntity
{
    /**
     * 更新文件类型：1表示dat数据升级包；2表示HOST或者dat升级包的MD5值
     */
    public int type;

    /**
     * 更新标志：0表示本地已经是最新，不需要进行更新；1表示最近的版本需要升级
     */
    public int flag;
    
    /**
     * 升级文件的下载地址
     */
    public String url;
    
    /**
     * 升级文件的名称
     */
    public String fileName;
}
