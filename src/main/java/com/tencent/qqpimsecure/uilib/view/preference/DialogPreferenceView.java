/*
 * Adds no widget or behaviour to PreferenceView; this row kind is told apart by its class alone.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;

/**
 * A settings row whose value is edited in a dialog of the caller's; doClickEvent(title, summary)
 * shows the result.
 */
public class DialogPreferenceView extends PreferenceView {

    public DialogPreferenceView(Context context, String key) {
        super(context, key);
    }
}
