/*
 * Settings row with a CheckBox drawn as a radio button; callers set its mark through
 * getRadioButton.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.widget.CheckBox;

/**
 * A settings row that is one choice of a group, with its mark on the right.
 */
public class RadioButtonPreferenceView extends PreferenceView {
    private CheckBox mRadioButton;

    public RadioButtonPreferenceView(Context context, String key) {
        super(context, key);
        mRadioButton = new CheckBox(context);
        mRadioButton.setButtonDrawable(android.R.drawable.btn_radio);
        // Neither clickable nor focusable, so a tap reaches the row and the mark changes only in
        // code.
        mRadioButton.setClickable(false);
        mRadioButton.setFocusable(false);
        mWidgetLayout.addView(mRadioButton);
    }

    public CheckBox getRadioButton() {
        return mRadioButton;
    }
}
