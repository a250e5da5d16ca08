/*
 * An ImageView acting as a check box or radio mark. It registers itself as its own click listener:
 * a tap flips mChecked, redraws the mark, and then calls the listener given through
 * setClickListener. setChecked only redraws and never calls that listener.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A check box drawn as an image. A tap (or onClick called directly) flips the state and then
 * tells the click listener. Not clickable rows only show the state they are given.
 */
public class CheckBoxView extends ImageView implements View.OnClickListener {
    private boolean mChecked;
    /**
     * Stays 0 in the one-argument and XML constructors, so those views draw a check mark.
     */
    private int mType;
    private View.OnClickListener mClickListener;

    public CheckBoxView(Context context) {
        this(context, 0);
    }

    /**
     * type 2 draws a radio mark, any other type a check mark.
     */
    public CheckBoxView(Context context, int type) {
        super(context);
        mType = type;
        // mType is set before init so that the first refresh already draws the right kind of mark.
        init();
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Because the view is its own click listener, a caller that uses setOnClickListener
        // replaces the toggling. Callers should use setClickListener to receive taps.
        setOnClickListener(this);
        refresh();
    }

    private void refresh() {
        if (mType == 2) {
            setImageResource(mChecked ? android.R.drawable.radiobutton_on_background
                    : android.R.drawable.radiobutton_off_background);
        } else {
            setImageResource(mChecked ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        }
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so getChecked inside the listener already
        // returns the new value.
        setChecked(!mChecked);
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }
}
