/*
 * Home-page tile whose content is a single line of text; the line's text, colour and visibility
 * are set through the wrappers here, while the title comes from the base class.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

/**
 * 单行text 的view
 */
public class OnCenterTextView extends HomepageItemBaseView {

    TextView mOnCenterTextView = null;

    public OnCenterTextView(Context context, int titleStringId) {
        super(context, titleStringId);
        // The lookup can only come after super() returns, because the content is attached during
        // the base constructor.
        mOnCenterTextView = (TextView) findViewById(R.id.item_onlyone_text);
    }

    @Override
    public View getContentView(LayoutInflater layoutInflater) {
        return (LinearLayout) layoutInflater.inflate(R.layout.item_homepage_onlyonetext, null);
    }

    @Override
    public void onHomePageItemClick(View view) {
    }

    /**
     * 第一行textview 设置 外层调用直接setText(int id)即可
     */
    public void setText(int id) {
        mOnCenterTextView.setText(id);
    }

    public void setTextColor(int color) {
        if (mOnCenterTextView != null) {
            mOnCenterTextView.setTextColor(color);
        }
    }

    /**
     * This overloads View.setVisibility by argument type: the boolean form hides or shows only the
     * text line, not the whole tile, and GONE also frees the line's space.
     */
    public void setVisibility(boolean set) {
        if (!set) {
            mOnCenterTextView.setVisibility(View.GONE);
        } else {
            mOnCenterTextView.setVisibility(View.VISIBLE);
        }
    }
}
