/*
 * Base for screens built as LinearLayouts that run inside a BaseUIActivity. Subclasses must build
 * their content in initView and handle title buttons, context menus and options menus. The
 * lifecycle and activity-result hooks are empty defaults for subclasses to override. The
 * constructors keep the context and a LayoutInflater for subclasses to use.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;

public abstract class BaseView extends LinearLayout {

	public Context mContext;

	protected LayoutInflater mLayoutInflater;

	protected OnTouchListener mOnTouchListener;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public BaseView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Casts the stored context, so it throws ClassCastException unless the view was created with a
	 * BaseUIActivity context.
	 */
	public BaseUIActivity getActivity() {
		return (BaseUIActivity) mContext;
	}


	public InfoBarView getInfoBarView() {
		return getActivity().getInfoBarView();
	}

	/**
	 * Returns 0 here; subclasses can override it to report another type.
	 */
	public int getInfoBarType() {
		return 0;
	}

	public abstract void initView();

	public abstract void onTitleButtonClick(View v);

	public abstract void onCreateContextMenu(ContextMenu menu, View v,
											 ContextMenu.ContextMenuInfo menuInfo);

	public abstract boolean onContextItemSelected(MenuItem item);

	public abstract boolean onCreateOptionsMenu(Menu menu);

	public abstract boolean onPrepareOptionsMenu(Menu menu);

	public abstract boolean onOptionsItemSelected(final TabMenuView.MenuModel item);

	public void onCreate() {

	}

	public void onStart() {

	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onStop() {

	}

	public void onDestroy() {

	}

	@SuppressWarnings("static-access")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Only stores the listener for subclasses and does not pass it to the superclass, so the
	 * platform does not call it on touch events.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener onTouchListener) {
		mOnTouchListener = onTouchListener;
	}

}
