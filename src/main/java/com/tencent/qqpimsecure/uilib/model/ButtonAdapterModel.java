/*
 * Holds the icon resource, title, summary text, integer key and disabled flag for one button
 * entry, with a getter and setter for each field. Fields never set stay 0, null or false, so a new
 * entry starts enabled and with no icon, title, summary or key.
 */
package com.tencent.qqpimsecure.uilib.model;

public class ButtonAdapterModel
{
    private int icon;
    private String title;
    private String summry;
    private int key;
    private boolean disable;

    public int getIcon()
    {
        return icon;
    }

    public int getKey()
    {
        return key;
    }

    public String getSummry()
    {
        return summry;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isDisable()
    {
        return disable;
    }

    public void setDisable(boolean disable)
    {
        this.disable = disable;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setKey(int key)
    {
        this.key = key;
    }

    public void setSummry(String summry)
    {
        this.summry = summry;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }


}
