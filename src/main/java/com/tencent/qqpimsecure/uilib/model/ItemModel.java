/*
 * An immutable pair fixed in the constructor. ListModel makes one for each data row, using these
 * style constants.
 */
package com.tencent.qqpimsecure.uilib.model;

/**
 * Look of one list row: the section label it belongs to and its place in the section
 * (0 top, 1 single, 2 middle, 3 bottom).
 */
public class ItemModel {
    public static final int STYLE_TOP = 0;
    public static final int STYLE_SINGLE = 1;
    public static final int STYLE_MIDDLE = 2;
    public static final int STYLE_BOTTOM = 3;

    private String headerLabel;
    private int itemStyle;

    public ItemModel(String headerLabel, int itemStyle) {
        this.headerLabel = headerLabel;
        this.itemStyle = itemStyle;
    }

    public String getHeaderLabel() {
        return headerLabel;
    }

    public int getItemStyle() {
        return itemStyle;
    }
}
