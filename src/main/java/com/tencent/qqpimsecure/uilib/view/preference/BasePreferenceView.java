/*
 * Base of every settings row: a LinearLayout that carries the preference key given at
 * construction, readable through getKey.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A row of a settings list, known by its preference key.
 */
public class BasePreferenceView extends LinearLayout {
    protected String mKey;

    public BasePreferenceView(Context context, String key) {
        super(context);
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }
}
