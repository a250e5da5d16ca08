/*
 * Lays out the options menu as rows of cells, each showing its icon above its title, and reports a
 * tapped cell's MenuModel to the listener. setMenuItems builds the whole grid again on every call.
 * The click handlers read the listener field only when a tap happens, so the listener can be set
 * before or after the items.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;

import java.util.List;

/**
 * The options menu panel: the menu's items as icon-over-title cells, up to four per row. A tap
 * on a cell reports its MenuModel to the listener.
 */
public class TabMenuView extends LinearLayout {
    /**
     * Cells per row. Every fourth item starts a new horizontal row.
     */
    private static final int COLUMNS = 4;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuModel model);
    }

    /**
     * One entry of the options menu.
     */
    public static class MenuModel {
        private int id;
        private CharSequence title;
        private Drawable icon;

        public MenuModel() {
        }

        public MenuModel(int id, CharSequence title, Drawable icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public CharSequence getTitle() {
            return title;
        }

        public Drawable getIcon() {
            return icon;
        }
    }

    /**
     * Null means taps are ignored. It is read at click time, not captured when the cell is built.
     */
    private OnMenuItemClickListener mListener;

    public TabMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void setMenuItems(List<MenuModel> items) {
        // Clears the earlier grid so that repeated calls replace the items instead of appending to
        // them. An empty list leaves the panel with no rows.
        removeAllViews();
        LinearLayout row = null;
        int pad = DipToPxUtil.dip2px(getContext(), 8);
        for (int i = 0; i < items.size(); i++) {
            // Item indexes 0, 4, 8 and so on open a new row. Every later item goes into the row
            // opened last.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Final so that the click handler below reports this item's model.
            final MenuModel model = items.get(i);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setPadding(pad, pad, pad, pad);
            cell.setText(model.getTitle());
            // Puts the icon above the text, which gives the icon-over-title cell.
            cell.setCompoundDrawablesWithIntrinsicBounds(null, model.getIcon(), null, null);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuItemClick(model);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among its cells. With 6 items, the first
            // row holds four quarter-width cells and the second row two half-width cells.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
