/*
 * LinearLayout that dims itself when disabled: setEnabled calls the framework first and then
 * either clears the animation or starts a half-opacity alpha animation that is held after it ends.
 * setNoAlphaAnimation disables the view and fades it fully out over 10 ms, the fill keeping it
 * invisible while it still takes its space. Every constructor keeps the given context in mContext.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import unnamed.Logger;

public class AlphaView extends LinearLayout {

    @SuppressWarnings("unused")
    private boolean isAlpha = false;

    private Context mContext = null;

    public AlphaView(Context context) {
        super(context);
        mContext = context;
    }

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AlphaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * enable状态改变时，执行动画的过程。
     * 
     * @param enabled
     */
    private void onEnabledChanged(boolean enabled) {
        // Disabling fades from full to half opacity in 1 ms and stays dimmed; enabling clears it.
        if (enabled) {
            clearAnimation();
        } else {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.5f);
            anim.setDuration(1);
            anim.setFillAfter(true);
            anim.setFillEnabled(true);
            startAnimation(anim);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        onEnabledChanged(enabled);
    }

    /**
     * Calls super.setEnabled directly, so onEnabledChanged does not run; a later setEnabled(true)
     * removes this fade through clearAnimation.
     */
    public void setNoAlphaAnimation() {
        super.setEnabled(false);
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(10);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        startAnimation(anim);
    }

    /**
     * Logs each visibility change and then passes the value through unchanged.
     */
    @Override
    public void setVisibility(int visibility) {
        Logger.log("tiaojin", "skjdfkojasdkofjhksadhkfahkodasf");
        super.setVisibility(visibility);
    }

}
