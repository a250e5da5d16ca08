/*
 * A Dialog with one of two progress indicators. The spinner style uses Dialog's spinner beside the
 * message. The horizontal style inserts a 0 to 100 bar directly below the message row. The bar
 * exists only after addProgressDialog, and setProgress updates it.
 */
package com.tencent.qqpimsecure.uilib.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A Dialog with a progress indicator. STYLE_SPINNER shows the spinner of Dialog; STYLE_HORIZONTAL
 * shows a 0..100 bar under the message that setProgress moves.
 */
public class ProgressDialog extends Dialog {
    public static final int STYLE_SPINNER = 0;
    public static final int STYLE_HORIZONTAL = 1;

    private int mStyle;
    private ProgressBar mHorizontalBar;

    public ProgressDialog(Context context, int style) {
        super(context);
        mStyle = style;
    }

    @Override
    public void addProgressDialog() {
        // Any style other than STYLE_HORIZONTAL gets the spinner.
        if (mStyle != STYLE_HORIZONTAL) {
            super.addProgressDialog();
            return;
        }
        if (mHorizontalBar == null) {
            mHorizontalBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            mHorizontalBar.setMax(100);
            // The slot right after the message row, so the bar sits between the message and the
            // content area.
            int index = mRootLayout.indexOfChild(mMessageLayout) + 1;
            mRootLayout.addView(mHorizontalBar, index, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHorizontalBar.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        // Does nothing before addProgressDialog or in spinner style. With a maximum of 100, a
        // value of 50 fills half the bar.
        if (mHorizontalBar != null) {
            mHorizontalBar.setProgress(progress);
        }
    }
}
