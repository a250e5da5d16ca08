/*
 * Self-contained view that inflates a two-line text layout into itself and fills both lines with
 * the same string resource, whichever constructor is used.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

public class LocationSettingView extends LinearLayout {

    private TextView mTvShowerAbove = null;
    private TextView mTvShowerBelow = null;
    private ImageView mImageView = null;
    private Context mContext = null;

    public LocationSettingView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LocationSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void initView() {
        // The layout is inflated with no parent, so its root layout params are dropped and addView
        // below applies this LinearLayout's defaults.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_location_show, null);

        mTvShowerAbove = (TextView) v.findViewById(R.id.toast_text_above);
        mTvShowerBelow = (TextView) v.findViewById(R.id.toast_text_below);
        // Both lines receive the same text, and the shown code offers no setter to change them
        // afterwards.
        mTvShowerAbove.setText(R.string.location_shower_text);
        mTvShowerBelow.setText(R.string.location_shower_text);
        addView(v);
    }
}
