/*
 * Holds one context menu name, which stays null until setContextMenuName is called.
 */
package com.tencent.qqpimsecure.uilib.model;

public class ContextMenuListMode
{
    private String contextMenuName;

    public String getContextMenuName()
    {
        return contextMenuName;
    }

    public void setContextMenuName(String contextMenuName)
    {
        this.contextMenuName = contextMenuName;
    }
}
