/*
 * addByRule queues a Tip under a group, and showByRule drains that group's queued tips under the
 * rule flags. show builds the bubble and places it by the anchor on the main thread. Each popup
 * shown goes into mShowing, which only dismissPOPWithoutAnimation empties, so call it when the
 * screen goes away. Tips shown with RULE_ONCE are remembered by id in the bubble_tips preferences.
 */
package com.tencent.qqpimsecure.uilib.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bubble tips pointing at a view. Tips are queued per group with addByRule and shown with
 * showByRule. Side: 1 below the anchor, 2 and 4 above, 3 left, 5 right. Align: 1 start,
 * 2 centre, 3 end. Rule flags: RULE_ONCE shows a tip only once ever (remembered in
 * preferences), RULE_TOUCH_DISMISS closes it on any touch.
 */
public class BubbleTipsManager {
    /**
     * Bit flags combined with OR; for example, 0x6 means once and close on touch.
     */
    public static final int RULE_ONCE = 0x2;
    public static final int RULE_TOUCH_DISMISS = 0x4;

    private static final String PREFS = "bubble_tips";

    private Context mContext;
    private List<Tip> mTips = new ArrayList<Tip>();
    private List<PopupWindow> mShowing = new ArrayList<PopupWindow>();

    private static final class Tip {
        String group;
        String id;
        View anchor;
        byte side;
        byte align;
        int xOffset;
        int yOffset;
        String text;
    }

    public BubbleTipsManager(Context context) {
        mContext = context;
    }

    public void addByRule(String group, String id, View anchor, byte side, byte align,
            int xOffset, int yOffset, String text) {
        // A tip with no anchor is dropped without being queued.
        if (anchor == null) {
            return;
        }
        Tip tip = new Tip();
        tip.group = group;
        tip.id = id;
        tip.anchor = anchor;
        tip.side = side;
        tip.align = align;
        tip.xOffset = xOffset;
        tip.yOffset = yOffset;
        tip.text = text;
        mTips.add(tip);
    }

    public void showByRule(String group, int rule) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<Tip> done = new ArrayList<Tip>();
        for (Tip tip : mTips) {
            // Tips of other groups stay queued for their own call.
            if (!tip.group.equals(group)) {
                continue;
            }
            // Under RULE_ONCE a tip whose anchor is not yet attached to a window stays queued for
            // a later call, so it is not marked as shown before it can appear.
            if ((rule & RULE_ONCE) != 0 && tip.anchor.getWindowToken() == null) {
                continue;
            }
            // From here on the tip leaves the queue, even when it is skipped as already shown.
            done.add(tip);
            if ((rule & RULE_ONCE) != 0) {
                if (sp.getBoolean(tip.id, false)) {
                    continue;
                }
                // The tip is marked before it is shown, and commit writes synchronously.
                sp.edit().putBoolean(tip.id, true).commit();
            }
            show(tip, (rule & RULE_TOUCH_DISMISS) != 0);
        }
        // Removal waits until after the loop, because removing while iterating would throw
        // ConcurrentModificationException.
        mTips.removeAll(done);
    }

    private void show(final Tip tip, final boolean touchDismiss) {
        if (Looper.myLooper() != Looper.getMainLooper()) { // a tip asked for off the UI thread shows on it
            new Handler(Looper.getMainLooper()).post(() -> show(tip, touchDismiss));
            return;
        }
        // An anchor detached by the time this runs gives no popup, and the tip has already left
        // the queue.
        if (tip.anchor.getWindowToken() == null) {
            return;
        }
        TextView bubble = new TextView(mContext);
        bubble.setText(tip.text);
        bubble.setTextColor(Color.BLACK);
        bubble.setBackgroundColor(0xFFFFFFCC);
        int pad = DipToPxUtil.dip2px(mContext, 6);
        bubble.setPadding(pad, pad, pad, pad);
        // The size is needed before showing in order to place the bubble above or left of the
        // anchor and to align it.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = bubble.getMeasuredWidth();
        int h = bubble.getMeasuredHeight();
        final PopupWindow pop = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set because PopupWindow needs one to handle touches outside it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (touchDismiss) {
            pop.setOutsideTouchable(true);
            pop.setTouchable(true);
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
        }
        int[] loc = new int[2];
        // The coordinates are window-relative, matching showAtLocation on the anchor's window.
        tip.anchor.getLocationInWindow(loc);
        int aw = tip.anchor.getWidth();
        int ah = tip.anchor.getHeight();
        int x;
        int y;
        switch (tip.side) {
            case 2:
            case 4:
                // For example, an anchor top at 200 with a 40-pixel bubble puts the bubble's top
                // at 160.
                y = loc[1] - h;
                x = alignX(loc[0], aw, w, tip.align);
                break;
            case 3:
                x = loc[0] - w;
                // Centred vertically; for example, a 50-pixel anchor and a 30-pixel bubble place
                // it 10 pixels below the anchor top.
                y = loc[1] + (ah - h) / 2;
                break;
            case 5:
                x = loc[0] + aw;
                y = loc[1] + (ah - h) / 2;
                break;
            default:
                // Side 1 and any unknown side place the bubble under the anchor.
                y = loc[1] + ah;
                x = alignX(loc[0], aw, w, tip.align);
                break;
        }
        // The caller's offsets are added after placement, so they shift the bubble from the
        // computed spot.
        pop.showAtLocation(tip.anchor, Gravity.LEFT | Gravity.TOP, x + tip.xOffset, y + tip.yOffset);
        mShowing.add(pop);
    }

    /**
     * For example, with left 100, anchor width 200 and bubble width 80: start gives 100, end 220,
     * centre 160. An unknown align value centres.
     */
    private static int alignX(int left, int anchorWidth, int width, byte align) {
        if (align == 1) {
            return left;
        } else if (align == 3) {
            return left + anchorWidth - width;
        }
        return left + (anchorWidth - width) / 2;
    }

    /**
     * Closes every bubble at once, without a closing animation.
     */
    public void dismissPOPWithoutAnimation() {
        for (PopupWindow pop : mShowing) {
            pop.setAnimationStyle(0);
            // Popups already closed by a tap are still in the list, so this check skips them.
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
        // After this call, tips closed here can only return through a new addByRule and
        // showByRule.
        mShowing.clear();
    }
}
