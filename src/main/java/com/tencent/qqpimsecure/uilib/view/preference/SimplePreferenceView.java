/*
 * Settings row that keeps two backgrounds and shows the enabled or disabled one to match its
 * current state.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A plain settings row that can show its own background while disabled.
 */
public class SimplePreferenceView extends PreferenceView {
    private Drawable mEnabledBackground;
    private Drawable mDisabledBackground;

    public SimplePreferenceView(Context context, String key) {
        super(context, key);
    }

    @Override
    public void setBackground(Drawable background) {
        mEnabledBackground = background;
        // Falls back to the enabled background while no disabled one is set.
        super.setBackground(isEnabled() || mDisabledBackground == null ? background : mDisabledBackground);
    }

    public void setBackgroudDisable(Drawable background) {
        mDisabledBackground = background;
        if (!isEnabled()) {
            super.setBackground(background);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Example: with background A and disabled background B, setEnabled(false) shows B and
        // setEnabled(true) shows A. With no B, disabling leaves A in place.
        Drawable bg = enabled ? mEnabledBackground : mDisabledBackground;
        if (bg != null) {
            super.setBackground(bg);
        }
    }
}
