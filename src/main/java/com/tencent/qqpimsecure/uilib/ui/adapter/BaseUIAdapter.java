/*
 * List adapter that flattens several ListModel sections into one list with a pinned section
 * header. notifyDataSetChanged copies each model's data and item models, in order, into mDataList
 * and mItemModelList, and the position-based methods read these two lists in parallel. An item's
 * style picks one of four row frames, which also serve as the four view types; createItemView
 * inflates the frame, inserts the subclass's content layout and may strip its padding. onScroll
 * hands the first visible position to a PinnedHeaderListView, and getPinnedHeaderState and
 * configurePinnedHeader supply the header's state and text.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.view.PinnedHeaderListView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUIAdapter<T> extends BaseAdapter implements
		AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
	/**
	 * Flattened data for every section; an index here lines up with the same index in
	 * mItemModelList.
	 */
	public List<T> mDataList = new ArrayList<T>();
	
	protected List<ListModel<T>> mListModelList = new ArrayList<ListModel<T>>();
	
	protected List<ItemModel> mItemModelList = new ArrayList<ItemModel>();
	
	protected Context mContext;
	
	protected LayoutInflater mLayoutInflater;
	
	/**
	 * Only stores the sections; the flattened lists stay empty, and getCount returns 0, until
	 * notifyDataSetChanged runs.
	 */
	public BaseUIAdapter(Context context, List<ListModel<T>> listModelList) {
		mListModelList = listModelList;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Kept in the header's tag so the label button is found with findViewById only once.
	 */
	static final class PinnedHeaderCache {
		public Button titleView;
	}
	
	private String getLabelText(int position) {
		Object obj = mItemModelList.get(position);
		if (obj instanceof ItemModel) {
			ItemModel mod = (ItemModel) obj;
			return mod.getHeaderLabel();
		} else {
			return "";
		}
	}
	
	/**
	 * When the subclass wants no padding, it zeroes the padding of those frame containers present
	 * in the inflated layout; a container missing from it is skipped by the null checks.
	 */
	private void setPadding(View view) {
		if (!isNeedPadding()) {
			LinearLayout layout_item_all = (LinearLayout) view
					.findViewById(R.id.layout_item_all);
			LinearLayout layout_item_top = (LinearLayout) view
					.findViewById(R.id.layout_item_top);
			LinearLayout layout_item = (LinearLayout) view
					.findViewById(R.id.layout_item);
			if (layout_item_all != null) {
				layout_item_all.setPadding(0, 0, 0, 0);
			}
			if (layout_item_top != null) {
				layout_item_top.setPadding(0, 0, 0, 0);
			}
			if (layout_item != null) {
				layout_item.setPadding(0, 0, 0, 0);
			}
		}
	}
	
	/**
	 * 
	 * PinedListView部分代码
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The first call for a header creates the cache; later calls reuse it and only change the
		// text.
		PinnedHeaderCache cache = (PinnedHeaderCache) header.getTag();
		if (cache == null) {
			cache = new PinnedHeaderCache();
			cache.titleView = (Button) header.findViewById(R.id.item_label);
			header.setTag(cache);
		}
		String title = getLabelText(position);
		cache.titleView.setText(title);
	}
	
	/**
	 * 根据不同的Item样式返回对应的View
	 */
	public View createItemView(int position, int layoutId) {
		ItemModel item = mItemModelList.get(position);
		View view = null;
		// item styles: 0 top, 3 bottom, 1 single, others middle
		if (item.getItemStyle() == 0) {
			view = mLayoutInflater.inflate(R.layout.list_item_top, null);
		} else if (item.getItemStyle() == 3) {
			view = mLayoutInflater.inflate(R.layout.list_item_bottom, null);
		} else if (item.getItemStyle() == 1) {
			view = mLayoutInflater.inflate(R.layout.list_item_single, null);
		} else {
			view = mLayoutInflater.inflate(R.layout.list_item_middle, null);
		}
		
		// The content is inserted before the padding is adjusted; setItemView needs the frame to
		// contain layout_item.
		setItemView(view, layoutId);
		setPadding(view);
		return view;
	}
	
	/**
	 * dataList的大小
	 */
	@Override
	public int getCount() {
		// The count comes from mDataList, so mItemModelList must be at least as long, because
		// getItemViewType indexes it with the same positions.
		return mDataList.size();
	}
	
	public List<T> getDataList() {
		return mDataList;
	}
	
	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Maps a style to a type in 0..3, within getViewTypeCount's 4, and follows the same
		// branches as createItemView so recycled rows get the right frame. For example, style 3
		// gives type 1, while style 2 or 5 falls through to 3 (middle).
		ItemModel item = mItemModelList.get(position);
		if (item.getItemStyle() == 0) {
			return 0;
		} else if (item.getItemStyle() == 3) {
			return 1;
		} else if (item.getItemStyle() == 1) {
			return 2;
		}
		return 3;
	}
	
	@Override
	public int getPinnedHeaderState(int position) {
		// 0: header gone, 1: header visible, 2: header pushed up
		if (position < 0 || mDataList == null || mDataList.size() == 0) {
			return 0;
		}
		// Compares this label with the next row's: if position 4 is labelled A and position 5 is
		// labelled B, the result is 2. The last position always gives 1, since it has no next row.
		if (position + 1 < mDataList.size()) {
			String nA = getLabelText(position);
			String nB = getLabelText(position + 1);
			if (nA != null && nB != null && !nA.equals(nB)) {
				return 2;
			}
		}
		return 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	/**
	 * 
	 * @return 是否需要padding true 需要 false 不需要
	 */
	public abstract boolean isNeedPadding();
	
	@Override
	public void notifyDataSetChanged() {
		// Both lists are cleared before refilling so that repeated calls do not duplicate rows.
		mDataList.clear();
		mItemModelList.clear();
		for (ListModel<T> model : mListModelList) {
			mDataList.addAll(model.getDataList());
			mItemModelList.addAll(model.getItemModelList());
		}
		// The superclass is notified only after the rebuild, so observers see the new data.
		super.notifyDataSetChanged();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * Only replaces the source sections; the visible rows change after the next
	 * notifyDataSetChanged.
	 */
	public void setDataList(List<ListModel<T>> listModelList) {
		mListModelList = listModelList;
	}
	
	/**
	 * 
	 * @param view
	 *            Item View
	 * @param layoutId
	 *            LayoutId
	 */
	public void setItemView(View view, int layoutId) {
		// The content goes in at index 0, ahead of any children layout_item already has.
		LinearLayout layout_item = (LinearLayout) view
				.findViewById(R.id.layout_item);
		View contentView = mLayoutInflater.inflate(layoutId, null);
		layout_item.addView(contentView, 0);
	}
	
	public void setLabel(View view, ItemModel item) {
		TextView list_label = (TextView) view
				.findViewById(R.id.item_list_label);
		// A null label hides the label view; a layout without a label view is skipped.
		if (item.getHeaderLabel() == null && list_label != null) {
			list_label.setVisibility(View.GONE);
		}
		if (list_label != null) {
			list_label.setText(item.getHeaderLabel());
		}
	}
}
