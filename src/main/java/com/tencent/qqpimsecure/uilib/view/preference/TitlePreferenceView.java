/*
 * Heading row of a settings group: a dark gray title that fills the width, with an image view at
 * its end. The caller fills both through the getters. The row has neither the divider nor the
 * widget area of PreferenceView.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;

/**
 * The heading of a group of settings rows, with an optional image at the end.
 */
public class TitlePreferenceView extends BasePreferenceView {
    private TextView mTitleView;
    private ImageView mImageView;

    public TitlePreferenceView(Context context, String key) {
        super(context, key);
        setGravity(Gravity.CENTER_VERTICAL);
        // 6 dp turned into pixels, applied to every side.
        int pad = DipToPxUtil.dip2px(context, 6);
        setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.DKGRAY);
        // Weight 1 with zero width pushes the image view to the far end of the row.
        addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mImageView = new ImageView(context);
        addView(mImageView);
    }

    public TextView getTitltView() {
        return mTitleView;
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
