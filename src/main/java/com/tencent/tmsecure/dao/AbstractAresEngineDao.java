/*
 * Abstract store for the interception settings, each read and written through a subclass, plus one
 * concrete action. setHoldoffMode builds a call-forwarding MMI string and launches it as a phone
 * call, so the network, not this app, answers rejected callers. getHoldoffMode reads only the
 * stored value, which can differ from what was last dialled.
 */
package com.tencent.tmsecure.dao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Settings of the interception engine. Besides the stored settings it sets the hold-off mode on
 * the network: callers that are rejected hear a busy, empty or switched-off number, by forwarding
 * calls on busy (MMI code 67) to a number that answers so.
 */
public abstract class AbstractAresEngineDao {
    /**
     * Forward-on-busy targets of hold-off modes 1 to 3: a switched-off number, an empty number, a
     * suspended number. Mode 0 cancels the forwarding, so a rejected caller hears busy.
     */
    private static final String[] HOLDOFF_NUMBERS = { "13810538911", "13800000000", "13701110216" };

    public abstract boolean checkPassWord(String password);

    public abstract boolean getChargeState();

    public abstract void setChargeState(boolean enabled);

    public abstract int getCustomMode();

    public abstract void setCustomMode(int mode);

    public abstract boolean getDoublecallState();

    public abstract void setDoublecallState(boolean enabled);

    public abstract int getFilterMode();

    public abstract void setFilterMode(int mode);

    public abstract int getHoldoffMode();

    public abstract String getSecureSpacePassWord();

    public abstract boolean getShortcallState();

    public abstract void setShortcallState(boolean enabled);

    public abstract boolean isBlockedSecureCall();

    public abstract boolean isCallFilterEnable();

    public abstract void setCallFilterEnable(boolean enabled);

    public abstract boolean isSmsFilterEnable();

    public abstract void setSmsFilterEnable(boolean enabled);

    /**
     * Dials the MMI code that sets the forwarding of hold-off mode (0 to 3) from the activity.
     * Storing the mode is left to the caller.
     */
    public void setHoldoffMode(Activity activity, int mode) {
        String code;
        // Mode 2 picks HOLDOFF_NUMBERS[1] and dials **67*<that number>#, which registers
        // forwarding on busy. Any mode outside 1 to HOLDOFF_NUMBERS.length, negative ones
        // included, dials ##67# to cancel.
        if (mode >= 1 && mode <= HOLDOFF_NUMBERS.length) {
            code = "**67*" + HOLDOFF_NUMBERS[mode - 1] + "#";
        } else {
            code = "##67#";
        }
        // Uri.encode percent-encodes '*' and '#'; an unencoded '#' would start the URI fragment
        // and cut the code. ACTION_CALL dials at once without the dialer's confirm step and needs
        // the CALL_PHONE permission, without which startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code)));
        activity.startActivity(intent);
    }
}
