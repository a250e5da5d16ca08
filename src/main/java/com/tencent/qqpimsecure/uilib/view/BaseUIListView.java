/*
 * Narrows the list view's adapter to a BaseUIAdapter of the same element type, so callers get
 * typed access and the data list is read straight from that adapter.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;

import java.util.List;

public abstract class BaseUIListView<T> extends BaseListView<T> {

	public BaseUIListView(Context context) {
		super(context);
	}

	public BaseUIListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BaseUIAdapter<T> getAdapter() {
		// Unchecked cast: throws ClassCastException if an adapter of another type was set.
		return (BaseUIAdapter<T>) super.getAdapter();
	}

	public BaseUIAdapter<T> getAdapter_2() {
		return (BaseUIAdapter<T>) super.getAdapter();
	}

	@Override
	public List<T> getDataList() {
		return getAdapter().getDataList();
	}
}
