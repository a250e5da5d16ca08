/*
 * Builds the common settings row in code: a horizontal row holding a title-over-summary column and
 * a widget area, followed by a one-pixel divider. Subclasses put their controls into
 * mWidgetLayout. setEnabled enables or disables those controls together with the texts, and
 * doClickEvent updates the two text lines.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;

/**
 * A settings row: title over summary, a widget area on the right for subclasses, and a divider
 * line under the row. A disabled row is greyed out.
 */
public class PreferenceView extends BasePreferenceView {
    protected TextView mTitleView;
    protected TextView mSummaryView;
    protected LinearLayout mWidgetLayout;
    protected LinearLayout mLineView;

    public PreferenceView(Context context, String key) {
        super(context, key);
        setOrientation(VERTICAL);
        // 10 dp turned into pixels for the current screen density, used on all four sides of the
        // row.
        int pad = DipToPxUtil.dip2px(context, 10);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(18);
        texts.addView(mTitleView);
        mSummaryView = new TextView(context);
        mSummaryView.setTextColor(Color.GRAY);
        texts.addView(mSummaryView);
        // Zero width with weight 1 lets the texts take all the space the widget area leaves, so
        // the widget stays at the right edge.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mWidgetLayout = new LinearLayout(context);
        mWidgetLayout.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(mWidgetLayout);
        addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mLineView = new LinearLayout(context);
        mLineView.setBackgroundColor(Color.LTGRAY);
        // The height of 1 here is in pixels, not dp.
        addView(mLineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public TextView getTitltView() {
        return mTitleView;
    }

    public TextView getSummaryView() {
        return mSummaryView;
    }

    public LinearLayout getLineView() {
        return mLineView;
    }

    /**
     * Shows the new texts; a null text leaves that line as it is.
     */
    public void doClickEvent(String title, String summary) {
        if (title != null) {
            mTitleView.setText(title);
        }
        if (summary != null) {
            mSummaryView.setText(summary);
            // Also made visible again, in case a caller hid the summary.
            mSummaryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTitleView.setEnabled(enabled);
        mSummaryView.setEnabled(enabled);
        // The title colour is a fixed colour, so it is swapped here by hand; the summary stays
        // gray in both states.
        mTitleView.setTextColor(enabled ? Color.BLACK : Color.GRAY);
        // Enables or disables every widget a subclass added, such as a check box or an arrow.
        for (int i = 0; i < mWidgetLayout.getChildCount(); i++) {
            mWidgetLayout.getChildAt(i).setEnabled(enabled);
        }
    }
}
