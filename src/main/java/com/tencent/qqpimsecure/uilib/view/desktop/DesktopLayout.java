/*
 * Holds the two home grids and tracks which one a drag belongs to: index 0 selects the main grid,
 * and any other index selects the bar grid. It records its own top offset in the window. It also
 * builds the overlay window parameters that the floating copy of a dragged cell uses. The grids
 * and the animation layout are only stored here, so callers must set them before
 * getCurrentListView or getAnimLayout return anything other than null.
 */
package com.tencent.qqpimsecure.uilib.view.desktop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * The home area holding the main grid and the bar grid. It knows which grid a drag started in
 * (0 the main grid, 1 the bar), its own offset from the top of the window, and gives the window
 * parameters of the floating cell while dragging.
 */
public class DesktopLayout extends LinearLayout {
    private DesktopView mGridView;
    private DesktopView mGridBarView;
    private LinearLayout mAnimLayout;
    /**
     * Index of the grid where the current drag started. It is only set by setCurrentListView.
     */
    private int mCurrentListView;
    private int mOffsetY;

    public DesktopLayout(Context context) {
        super(context);
    }

    public DesktopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridListView(DesktopView view) {
        mGridView = view;
    }

    public void setGridBarListView(DesktopView view) {
        mGridBarView = view;
    }

    public void setAnimLayout(LinearLayout layout) {
        mAnimLayout = layout;
    }

    public LinearLayout getAnimLayout() {
        return mAnimLayout;
    }

    public void setCurrentListView(int index) {
        mCurrentListView = index;
    }

    public DesktopView getCurrentListView() {
        // Every value other than 0 selects the bar grid, not only 1.
        return mCurrentListView == 0 ? mGridView : mGridBarView;
    }

    /**
     * Stores this layout's top in the window (0 until it is laid out).
     */
    public void setOffsetY() {
        int[] loc = new int[2];
        // Fills loc with x and y in window coordinates. Only the y value is kept.
        getLocationInWindow(loc);
        // Negative values are clamped to 0, as are values read before layout.
        mOffsetY = loc[1] > 0 ? loc[1] : 0;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public WindowManager.LayoutParams getWindowParams(int x, int y) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // With left/top gravity, x and y act as plain pixel offsets from the window's top-left
        // corner.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = x;
        lp.y = y;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // The overlay takes neither focus nor touches, so the touch stream keeps going to the grid
        // under it. That lets DesktopView go on receiving the move and up events of the drag.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Translucent format lets the semi-transparent drag copy blend with what is beneath it.
        lp.format = PixelFormat.TRANSLUCENT;
        return lp;
    }
}
