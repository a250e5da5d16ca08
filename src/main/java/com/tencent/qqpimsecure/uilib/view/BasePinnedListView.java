/*
 * Narrows BaseUIListView for lists with a pinned section header: the adapter methods are typed as
 * BaseUIAdapter and getListView as PinnedHeaderListView. initView runs the parent setup first,
 * then, when the list is a PinnedHeaderListView and the subclass opts in through
 * isPinnedHeaderListView, inflates item_list_header as the pinned view and makes the adapter the
 * list's scroll listener.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

public abstract class BasePinnedListView<T> extends BaseUIListView<T> {

    public BasePinnedListView(Context context) {
        super(context);
    }

    public BasePinnedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    abstract public BaseUIAdapter<T> createAdapter();

    @Override
    public PinnedHeaderListView getListView() {
        return (PinnedHeaderListView) super.getListView();
    }

    @Override
    public BaseUIAdapter<T> getAdapter_2() {
        return super.getAdapter_2();
    }

    abstract public boolean isPinnedHeaderListView();

    /**
     * Routes to getAdapter_2, so both getters give the same typed adapter.
     */
    @Override
    public BaseUIAdapter<T> getAdapter() {
        return getAdapter_2();
    }

    @Override
    public void initView() {
        super.initView();
        // The instanceof test runs first, so the cast in getListView only happens on a
        // PinnedHeaderListView.
        if ((mListView instanceof PinnedHeaderListView) && isPinnedHeaderListView()) {
            getListView().setPinnedHeaderView(mLayoutInflater.inflate(R.layout.item_list_header, getListView(), false));
            getListView().setOnScrollListener(getAdapter_2());
        }
    }

}
