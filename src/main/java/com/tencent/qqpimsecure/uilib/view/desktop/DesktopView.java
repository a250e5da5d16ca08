/*
 * A grid whose cells are reordered by dragging. createSelectedView builds a translucent floating
 * copy of the pressed cell and remembers its position; the caller adds the copy to the window.
 * While both the copy and a position are set, this view takes over touch handling. Each move
 * shifts the copy's window position by the finger's raw movement. Up or cancel removes the copy
 * and resets the drag state. On up over a different cell, the listener gets the old and the new
 * position.
 */
package com.tencent.qqpimsecure.uilib.view.desktop;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

/**
 * A grid of home cells that can be reordered by dragging: createSelectedView makes the floating
 * copy of the pressed cell (the caller adds it to the window), startDragMode starts the drag;
 * moves carry the copy along and the drop tells the position listener to move the cell from its
 * old to its new position.
 */
public class DesktopView extends GridView {

    public interface OnPositionListener {
        void onPositionChanged(int from, int to);
    }

    private OnPositionListener mPositionListener;
    private View mDragView;
    /**
     * -1 means no drag. isDragging needs this to be at least 0 and a drag view to be set.
     */
    private int mDragPosition = -1;
    /**
     * Raw screen coordinates of the previous move event. -1 means no move has been seen yet in
     * this drag.
     */
    private float mLastX;
    private float mLastY;

    public DesktopView(Context context) {
        super(context);
    }

    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionListener(OnPositionListener listener) {
        mPositionListener = listener;
    }

    public View createSelectedView(int imageResId, int textResId, View cell, int position) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
        if (textResId != 0) {
            view.setText(textResId);
        }
        view.setAlpha(0.8f);
        // Storing the copy, together with the position, is what makes isDragging true.
        mDragView = view;
        mDragPosition = position;
        return view;
    }

    public void startDragMode(int position) {
        mDragPosition = position;
        // Resets the move baseline, so the first move only records the finger position and does
        // not jump the copy.
        mLastX = -1;
    }

    public boolean isDragging() {
        return mDragView != null && mDragPosition >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The copy is only moved once it has been added to a window with window layout
                // parameters and a baseline exists.
                if (mLastX >= 0 && mDragView.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mDragView.getLayoutParams();
                    // Shifts by the raw movement since the last move. A move from (100,200) to
                    // (112,195) moves the copy 12px right and 5px up.
                    lp.x += (int) (ev.getRawX() - mLastX);
                    lp.y += (int) (ev.getRawY() - mLastY);
                    windowManager().updateViewLayout(mDragView, lp);
                }
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Uses coordinates relative to this grid, so the drop target is the cell under the
                // finger. Outside any cell this gives INVALID_POSITION.
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Saved before stopDrag resets the position to -1.
                int from = mDragPosition;
                stopDrag();
                // A cancel, a drop outside every cell, or a drop back on the starting cell reports
                // nothing. Dragging cell 2 onto cell 5 reports (2, 5).
                if (ev.getAction() == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from
                        && mPositionListener != null) {
                    mPositionListener.onPositionChanged(from, to);
                }
                return true;
            }
            default:
                // While dragging, all other events are consumed so the grid's own scrolling and
                // clicks do not react.
                return true;
        }
    }

    private void stopDrag() {
        // Only removes the copy if it was attached somewhere. Removing a view that was never added
        // would throw.
        if (mDragView != null && mDragView.getParent() != null) {
            windowManager().removeView(mDragView);
        }
        mDragView = null;
        mDragPosition = -1;
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
