/*
 * Describes one button by id, icon, optional focus icon, label, message count and display style.
 * Two constructors fill int resource values for the icon and label, while the third fills Drawable
 * and String values instead. Whichever set a constructor skips stays 0 or null, so readers must
 * use the getters that match how the model was built. Only the int fields have setters, so the
 * Drawable and String values can be set only through the third constructor.
 */
package com.tencent.qqpimsecure.uilib.model;

import android.graphics.drawable.Drawable;

/**
 * Model name: ButtonModel
 * Description: Button Model,
 */
public class ButtonModel
{
    /**
     * Values meant for buttonStyle; the constructors and setButtonStyle store any int without
     * checking it against these.
     */
    public static final int STYPE_ICON = 0;
    public static final int STYPE_TEXT = 1;
    public static final int STYPE_ICON_TEXT = 2;
    public static final int STYPE_ICON_TEXT_MESSAGE = 3;
    public static final int STYPE_ICON_TEXT_BATCH = 4;

    private int id;
    private int icon;
    /**
     * Stays 0 when the model is built by the five-argument constructor, which takes no focus icon.
     */
    private int iconFocus;
    private int text;
    private int messageNum;
    private int buttonStyle;

    /**
     * Filled only by the Drawable constructor and null otherwise; in that case the int icon and
     * text fields stay 0 instead.
     */
    private String textString;
    private Drawable mIconDrawable;
    private Drawable mIconFocusDrawable;

    /**
     * Leaves every field at 0 or null, so values must be supplied through the setters afterwards.
     */
    public ButtonModel(){};

    /**
     * constructor
     *
     * @param id button id
     * @param icon button icon
     * @param text button text
     * @param messageNum button message count
     * @param style button style
     */
    public ButtonModel(int id, int icon, int text, int messageNum, int style)
    {
        this.id = id;
        this.icon = icon;
        this.text = text;
        this.messageNum = messageNum;
        this.buttonStyle = style;
    }

    /**
     * constructor
     *
     * @param id button id
     * @param icon button icon
     * @param iconFocus button focus icon
     * @param text button text
     * @param messageNum button message count
     * @param style button style
     */
    public ButtonModel(int id, int icon, int iconFocus, int text, int messageNum, int style)
    {
        this.id = id;
        this.icon = icon;
        this.iconFocus = iconFocus;
        this.text = text;
        this.messageNum = messageNum;
        this.buttonStyle = style;
    }

    public ButtonModel(int id, Drawable icon, Drawable iconFocus, String text,
            int messageNum, int style)
    {
        this.id = id;
        this.mIconDrawable = icon;
        this.mIconFocusDrawable = iconFocus;
        this.textString = text;
        this.messageNum = messageNum;
        this.buttonStyle = style;
    }

    public int getButtonStyle()
    {
        return buttonStyle;
    }

    public int getIcon()
    {
        return icon;
    }

    public int getIconFocus()
    {
        return iconFocus;
    }

    public int getId()
    {
        return id;
    }

    public int getMessageNum()
    {
        return messageNum;
    }

    public int getText()
    {
        return text;
    }

    public Drawable getIconDrawable()
    {
        return mIconDrawable;
    }

    public Drawable getIconFocusDrawable()
    {
        return mIconFocusDrawable;
    }

    public String getTextString()
    {
        return textString;
    }

    public void setButtonStyle(int buttonStyle)
    {
        this.buttonStyle = buttonStyle;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setIconFocus(int iconFocus)
    {
        this.iconFocus = iconFocus;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setMessageNum(int messageNum)
    {
        this.messageNum = messageNum;
    }

    public void setText(int text)
    {
        this.text = text;
    }
}
