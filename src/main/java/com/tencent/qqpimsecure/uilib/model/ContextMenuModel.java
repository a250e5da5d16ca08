package com.tencent.qqpimsecure.uilib.model;

/**
 * 上下文菜单的操作
 */
public class ContextMenuModel
{

    /**
     * 操作名称，例如：删除选中项
     */
    public String name;

    /**
     * 操作名称对应的事件code
     */
    public int eventCode;

}
