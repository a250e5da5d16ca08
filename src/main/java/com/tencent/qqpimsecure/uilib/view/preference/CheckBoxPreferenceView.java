/*
 * Settings row whose right-hand widget is a CheckBoxView. The box is made neither focusable nor
 * clickable, so taps reach the list row; only a type 1 row with a listener lets the box take its
 * own taps. The doClickEvent overloads toggle the mark, then turn the resource ids into strings
 * and pass them to PreferenceView's text update.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.qqpimsecure.uilib.view.CheckBoxView;

/**
 * A settings row with a check box on the right. checkBoxType 0 is a check box, 1 a switch the
 * user taps by itself (reported to the OnCheckBoxClickListener), 2 a radio mark of a group.
 * doClickEvent flips the mark and shows a new summary (-1 keeps the title).
 */
public class CheckBoxPreferenceView extends PreferenceView {

    public interface OnCheckBoxClickListener {
        void onCheckBoxClick(BasePreferenceView preferenceView);
    }

    private CheckBoxView mCheckBox;
    private OnCheckBoxClickListener mListener;
    private int mCheckBoxType;

    public CheckBoxPreferenceView(Context context, String key, int checkBoxType) {
        super(context, key);
        mCheckBox = new CheckBoxView(context, checkBoxType);
        // Not focusable, so a list item holding this row still receives row clicks and focus.
        mCheckBox.setFocusable(false);
        mCheckBoxType = checkBoxType;
        mCheckBox.setClickable(false);
        mCheckBox.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCheckBoxClick(CheckBoxPreferenceView.this);
                }
            }
        });
        mWidgetLayout.addView(mCheckBox);
    }

    public CheckBoxView getCheckBox() {
        return mCheckBox;
    }

    /**
     * With a listener, the switch of a type 1 row takes taps by itself; otherwise a tap goes to
     * the row.
     */
    public void setOnCheckBoxClickListener(OnCheckBoxClickListener listener) {
        mListener = listener;
        // Types 0 and 2 stay unclickable even with a listener, so their taps always go to the row.
        mCheckBox.setClickable(listener != null && mCheckBoxType == 1);
    }

    public void doClickEvent(int titleId, int summaryId) {
        doClickEventNoAnimation(titleId, summaryId);
        // Fades the box from 30% to full opacity over 300 ms, after the state has already changed.
        AlphaAnimation fade = new AlphaAnimation(0.3f, 1.0f);
        fade.setDuration(300);
        mCheckBox.startAnimation(fade);
    }

    public void doClickEventNoAnimation(int titleId, int summaryId) {
        mCheckBox.setChecked(!mCheckBox.getChecked());
        // This calls PreferenceView.doClickEvent(String, String), not this class's int overload.
        // An id of -1 becomes null, which leaves that text line unchanged. Example: titleId -1
        // with summaryId R.string.opened flips the mark and replaces only the summary.
        doClickEvent(titleId == -1 ? null : getContext().getString(titleId),
                summaryId == -1 ? null : getContext().getString(summaryId));
    }
}
