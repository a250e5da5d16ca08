/*
 * Settings row with an arrow image in the widget area; the arrow starts in the closed state.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.qqpimsecurepad.R;

/**
 * A settings row that opens or closes the rows under it; its arrow shows which.
 */
public class ExpandPreferenceView extends PreferenceView {
    private ImageView mArrow;

    public ExpandPreferenceView(Context context, String key) {
        super(context, key);
        mArrow = new ImageView(context);
        mWidgetLayout.addView(mArrow);
        setExpand(false);
    }

    public void setExpand(boolean expand) {
        // Only swaps the arrow image; showing or hiding the rows below is left to the caller.
        mArrow.setImageResource(expand ? R.drawable.expaned : R.drawable.unexpaned);
    }
}
