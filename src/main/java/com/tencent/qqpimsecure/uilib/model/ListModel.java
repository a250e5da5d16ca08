/*
 * Holds a section's data and builds an ItemModel for each row on demand. Nothing is cached, so
 * changes to the shared data list show up in the next getItemModelList call.
 */
package com.tencent.qqpimsecure.uilib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a list: its data (kept by reference) and its label. listStyle 1 draws every row
 * as a plain middle row; any other style draws the section as one group (top, middle..., bottom,
 * or single for one row). With showLabel false the rows carry no section label.
 */
public class ListModel<T> {
    public static final int LIST_STYLE_GROUP = 0;
    public static final int LIST_STYLE_PLAIN = 1;

    private List<T> dataList;
    private String headerLabel;
    private int listStyle;
    private boolean showLabel;

    public ListModel(List<T> dataList, String headerLabel, int listStyle) {
        this(dataList, headerLabel, listStyle, true);
    }

    public ListModel(List<T> dataList, String headerLabel, int listStyle, boolean showLabel) {
        // A null list becomes an empty one, so the section simply has no rows.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
        this.headerLabel = headerLabel;
        this.listStyle = listStyle;
        this.showLabel = showLabel;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Built from the current data, so it always matches getDataList in length.
     */
    public List<ItemModel> getItemModelList() {
        List<ItemModel> list = new ArrayList<ItemModel>();
        // Every row in the section gets the same label, or null when labels are hidden.
        String label = showLabel ? headerLabel : null;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            int style;
            // For example, three rows in group style give top, middle, bottom; one row gives
            // single; in plain style all three are middle.
            if (listStyle == LIST_STYLE_PLAIN) {
                style = ItemModel.STYLE_MIDDLE;
            } else if (size == 1) {
                style = ItemModel.STYLE_SINGLE;
            } else if (i == 0) {
                style = ItemModel.STYLE_TOP;
            } else if (i == size - 1) {
                style = ItemModel.STYLE_BOTTOM;
            } else {
                style = ItemModel.STYLE_MIDDLE;
            }
            list.add(new ItemModel(label, style));
        }
        return list;
    }
}
