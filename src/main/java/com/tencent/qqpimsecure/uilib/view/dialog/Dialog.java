/*
 * Builds a dialog in code as a vertical white column of four areas: title row, message row,
 * content area and button row. Each area stays hidden until a setter fills it. The content-view
 * overrides send views into the content area, not into the window. The button setters create or
 * update ButtonViews, and layoutButtons then rebuilds the row in a fixed order. A button's click
 * runs its listener, or dismisses the dialog when the listener is null.
 */
package com.tencent.qqpimsecure.uilib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.tencent.qqpimsecure.uilib.common.ButtonUtil;
import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.view.ButtonView;

/**
 * The app's dialog: a title row (icon and text), a message, an optional content view and its
 * buttons (positive ones, neutral, negative). A button runs its listener, which decides whether
 * to dismiss; a button given no listener just dismisses the dialog. The last argument of the
 * set...Button methods is the ButtonUtil style.
 */
public class Dialog extends android.app.Dialog {
    protected Context mContext;
    protected LinearLayout mRootLayout;
    protected ImageView mIconView;
    protected TextView mTitleView;
    protected LinearLayout mMessageLayout;
    protected TextView mMessageView;
    protected FrameLayout mContentLayout;
    protected LinearLayout mButtonLayout;
    protected ProgressBar mProgressBar;
    /**
     * The first positive button, which is the one getButton returns.
     */
    private ButtonView mPositiveButton;
    /**
     * Positive buttons added after the first, shown in the order they were added.
     */
    private final List<ButtonView> mMorePositiveButtons = new ArrayList<ButtonView>();
    private ButtonView mNeutralButton;
    private ButtonView mNegativeButton;

    public Dialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DipToPxUtil.dip2px(context, 10);

        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.WHITE);
        mRootLayout.setPadding(pad, pad, pad, pad);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        mIconView = new ImageView(context);
        mIconView.setVisibility(View.GONE);
        titleLayout.addView(mIconView);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(20);
        // The half pad on the left separates the title from the icon, and the bottom pad separates
        // it from the message.
        mTitleView.setPadding(pad / 2, 0, 0, pad);
        titleLayout.addView(mTitleView);
        titleLayout.setVisibility(View.GONE);
        mRootLayout.addView(titleLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessageLayout = new LinearLayout(context);
        mMessageLayout.setGravity(Gravity.CENTER_VERTICAL);
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.DKGRAY);
        mMessageView.setTextSize(16);
        mMessageLayout.addView(mMessageView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mMessageLayout.setVisibility(View.GONE);
        mRootLayout.addView(mMessageLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentLayout = new FrameLayout(context);
        mContentLayout.setVisibility(View.GONE);
        mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setGravity(Gravity.CENTER);
        mButtonLayout.setPadding(0, pad, 0, 0);
        mButtonLayout.setVisibility(View.GONE);
        mRootLayout.addView(mButtonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The two-argument form is not overridden here, so the root goes to the window itself and
        // not into the content area.
        setContentView(mRootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        ((View) mTitleView.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the text and then goes through setTitle(CharSequence), so the title row is
        // shown either way.
        setTitle(mContext.getText(titleId));
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setIcon(int resId) {
        mIconView.setImageResource(resId);
        mIconView.setVisibility(View.VISIBLE);
        ((View) mIconView.getParent()).setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
        mMessageLayout.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(mContext.getString(messageId));
    }

    /**
     * Puts the view in the content area, replacing any earlier one.
     */
    public void setView(View view) {
        // Removing the earlier view first keeps only one child in the content area.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Content views go in the content area, under the title and above the buttons.
     */
    @Override
    public void setContentView(View view) {
        setView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with the content area as parent only to get layout parameters, without
        // attaching; setView adds the view afterwards.
        setView(LayoutInflater.from(mContext).inflate(layoutResID, mContentLayout, false));
    }

    /**
     * Shows a spinning progress indicator before the message: a waiting dialog.
     */
    public void addProgressDialog() {
        // The spinner is created only once, so repeated calls only make the message row visible
        // again.
        if (mProgressBar == null) {
            mProgressBar = new ProgressBar(mContext);
            int pad = DipToPxUtil.dip2px(mContext, 10);
            mProgressBar.setPadding(0, 0, pad, 0);
            // Index 0 puts the spinner to the left of the message text.
            mMessageLayout.addView(mProgressBar, 0);
        }
        mMessageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A second call adds another button after the first (callers set OK, then Back, this way).
     */
    public void setPositiveButton(int textId, View.OnClickListener listener, int style) {
        if (mPositiveButton == null) {
            // The first positive button and every later one are each built new, since no old
            // button is passed.
            mPositiveButton = makeButton(null, textId, listener, style);
        } else {
            // For example, OK then Back gives the row [OK][Back], and getButton still returns only
            // OK.
            mMorePositiveButtons.add(makeButton(null, textId, listener, style));
        }
        layoutButtons();
    }

    public void setNeutralButton(int textId, View.OnClickListener listener, int style) {
        // Passing the existing button keeps the same view and replaces its text, style and click
        // behaviour.
        mNeutralButton = makeButton(mNeutralButton, textId, listener, style);
        layoutButtons();
    }

    public void setNegativeButton(int textId, View.OnClickListener listener, int style) {
        mNegativeButton = makeButton(mNegativeButton, textId, listener, style);
        layoutButtons();
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE; null when that
     * button was not set.
     */
    public ButtonView getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return mPositiveButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return mNeutralButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return mNegativeButton;
            default:
                return null;
        }
    }

    private ButtonView makeButton(ButtonView old, int textId, final View.OnClickListener listener,
            int style) {
        // A null old button means a new one, laid out with weight 1 so that all buttons share the
        // row's width equally.
        ButtonView button = old;
        if (button == null) {
            button = new ButtonView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            int margin = DipToPxUtil.dip2px(mContext, 5);
            lp.setMargins(margin, 0, margin, 0);
            button.setLayoutParams(lp);
        }
        button.setText(textId);
        ButtonUtil.setButtonStyle(button, style);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given, it alone decides whether to dismiss. Without one, the
                // click only dismisses.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    private void layoutButtons() {
        // Children are removed first, so buttons already in the row are not added twice.
        mButtonLayout.removeAllViews();
        List<ButtonView> order = new ArrayList<ButtonView>();
        // Fixed order: first positive, extra positives, neutral, then negative. Null entries are
        // skipped below.
        order.add(mPositiveButton);
        order.addAll(mMorePositiveButtons);
        order.add(mNeutralButton);
        order.add(mNegativeButton);
        for (ButtonView b : order) {
            if (b != null) {
                mButtonLayout.addView(b);
            }
        }
        // The row stays hidden until at least one button exists.
        mButtonLayout.setVisibility(mButtonLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
