/*
 * Opens and closes a panel with a vertical slide. Child 0 is the handle, and every later child is
 * content whose visibility follows the open state. setOpen calls the listener's "before" method,
 * flips the state, optionally slides the panel by its height minus the handle height, and then
 * calls finish. finish sets the final content visibility and calls the listener's "after" method.
 * The handle tap is only wired in onFinishInflate, so the panel must be inflated from XML for
 * tapping the handle to work.
 */
package com.tencent.qqpimsecure.uilib.view.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides open and closed from the bottom. Its first child is the handle (a tap
 * toggles the panel), the other children the content, shown only while open. The listener
 * hears before and after each change.
 */
public class DesktopPanel extends LinearLayout {

    public interface OnPanelListener {
        void onBeforePanelOpened(DesktopPanel panel);

        void onPanelOpened(DesktopPanel panel);

        void onBeforePanelClosed(DesktopPanel panel);

        void onPanelClosed(DesktopPanel panel);
    }

    /**
     * Slide length in milliseconds.
     */
    private static final int DURATION = 500;

    /**
     * Starts false, so inflated content is hidden until the panel is opened.
     */
    private boolean mOpen;
    private Interpolator mInterpolator;
    private OnPanelListener mListener;

    public DesktopPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DesktopPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A panel with no children gets no tap handler.
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(!mOpen, true);
                }
            });
        }
        // Applies the initial closed state so the content is hidden right after inflation.
        showContent(mOpen);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setOnPanelListener(OnPanelListener listener) {
        mListener = listener;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(final boolean open, boolean animate) {
        // Asking for the current state does nothing and calls no listener methods.
        if (open == mOpen) {
            return;
        }
        if (mListener != null) {
            if (open) {
                mListener.onBeforePanelOpened(this);
            } else {
                mListener.onBeforePanelClosed(this);
            }
        }
        // Set before the slide starts, so a handle tap during the slide already toggles back from
        // the new state.
        mOpen = open;
        // Content is made visible for both directions, so it can be seen while sliding closed.
        // finish hides it once a close completes.
        showContent(true);
        // Without animation, or before layout when the height is 0, the change completes at once.
        if (!animate || getHeight() == 0) {
            finish(open);
            return;
        }
        int handle = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        // Only the content part travels. For example, a 400px panel with a 60px handle slides
        // 340px.
        int distance = getHeight() - handle;
        // Opening starts 340px down and slides to rest. Closing slides from rest to 340px down.
        TranslateAnimation slide = open ? new TranslateAnimation(0, 0, distance, 0)
                : new TranslateAnimation(0, 0, 0, distance);
        slide.setDuration(DURATION);
        if (mInterpolator != null) {
            slide.setInterpolator(mInterpolator);
        }
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The "after" callback and the final visibility come only when the slide ends.
                finish(open);
            }
        });
        startAnimation(slide);
    }

    private void finish(boolean open) {
        showContent(open);
        if (mListener != null) {
            if (open) {
                mListener.onPanelOpened(this);
            } else {
                mListener.onPanelClosed(this);
            }
        }
    }

    private void showContent(boolean show) {
        // Starts at 1 so the handle always stays visible.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
