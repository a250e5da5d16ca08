/*
 * A plain Button subclass that adds only the two usual constructors, so its look comes from the
 * caller.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button; its look comes from ButtonUtil styles or from the layout that holds it.
 */
public class ButtonView extends Button {

    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
