/*
 * Builds a home-page tile: a shared frame with a title button, into which each subclass plugs its
 * own content view. The constructor inflates the frame, asks the subclass for its content, and
 * then wires clicks so that the title button reacts both to its own touches and to touches on the
 * content area. A click runs the subclass hook first and then any listener set from outside.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpimsecurepad.R;

public abstract class HomepageItemBaseView extends LinearLayout {
	protected Context mContext;
	protected ButtonView mButtonView = null;
	protected LinearLayout mContentLayout = null;
	protected OnClickListener mClickListerner = null;
	protected LayoutInflater mLayoutInflater = null;

	public HomepageItemBaseView(Context context, int titleStringId) {
		super(context);
		mContext = context;
		initLayout(context, titleStringId);
	}

	private void initLayout(Context context, int titleStringId) {
		mLayoutInflater = LayoutInflater.from(context);
		mContentLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_homepage_base, null);
		LayoutParams psMainParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout itemContentLayout = (LinearLayout) mContentLayout
				.findViewById(R.id.main_item);
		// getContentView runs inside this superclass constructor, before subclass fields are
		// initialised, so implementations should rely only on the inflater passed in.
		itemContentLayout.addView(getContentView(mLayoutInflater), psMainParams);

		LayoutParams mainParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(mContentLayout, mainParams);
		// This must follow addView, because findViewById only searches views already attached
		// beneath this layout.
		mButtonView = (ButtonView) findViewById(R.id.item_title_button);
		mButtonView.setText(mContext.getString(titleStringId));
		mButtonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHomePageItemClick(v);
				if (mClickListerner != null) {
					mClickListerner.onClick(v);
				}
			}
		});
		mContentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// empty listener keeps the content area clickable
			}
		});
		mContentLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on the content are replayed on the title button so it shows pressed and
				// fires its click; returning false lets the content area keep handling the event.
				mButtonView.dispatchTouchEvent(event);
				return false;
			}
		});
	}

	public abstract View getContentView(LayoutInflater layoutInflater);

	public abstract void onHomePageItemClick(View view);

	public void setClickListen(OnClickListener listener) {
		mClickListerner = listener;
	}

	public void setTitle(String str) {
		mButtonView.setText(str);
	}
}
