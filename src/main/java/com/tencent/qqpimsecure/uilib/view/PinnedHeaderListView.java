/*
 * A ListView that draws an extra header view over its top rows. The header is measured and laid
 * out with the list but is not a child; dispatchDraw paints it after the rows when mHeaderVisible
 * is set. configureHeaderView asks the adapter for the state of the top position, lets it fill the
 * header, and places it. In state 2 it slides the header up and fades it as the first row's bottom
 * edge rises past the header's height.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the label of the top section pinned over its first row. The adapter says
 * per position whether the header is gone (0), shown (1) or pushed up by the next section (2),
 * and fills the header for that position.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        /**
         * alpha runs from 0 to MAX_ALPHA (255), so the adapter can fade the header's content.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Fading edges are turned off while a header is set.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that doesn't implement PinnedHeaderAdapter leaves mAdapter null, and
        // configureHeaderView then does nothing.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, after the list itself.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            // Every layout pass places the header at the top and then sets its state for the first
            // visible row.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the header for the row now at the top of the list (a list position, header views
     * included).
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        // Turns the list position into an adapter position by skipping the list's header views.
        position -= getHeaderViewsCount();
        // A position outside the adapter, such as a list header or footer at the top, hides the
        // pinned header.
        if (position < 0 || position >= ((ListAdapter) mAdapter).getCount()) {
            mHeaderVisible = false;
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case 0:
                mHeaderVisible = false;
                break;
            case 1:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // The header is laid out again only if it was moved, so an unchanged header causes
                // no extra layout.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case 2: {
                View firstView = getChildAt(0);
                int y = 0;
                int alpha = MAX_ALPHA;
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    // The header is pushed only while the first row's bottom is above the header's
                    // height. For example, height 40 and bottom 30 give y = -10 and alpha = 255 *
                    // 30 / 40 = 191 in integer math.
                    if (bottom < mHeaderHeight) {
                        y = bottom - mHeaderHeight;
                        alpha = MAX_ALPHA * (mHeaderHeight + y) / mHeaderHeight;
                    }
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            }
            // Any other state leaves mHeaderVisible as it was.
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // The header is drawn after the rows, so it covers them even though it is not a child
            // of the list.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
