/*
 * Turns a list of PreferenceAdapterModel rows into preference-style Android list rows.
 * getItemViewType maps each model's preference view type (and, for type 9, its check box type) to
 * one of nine recycling slots, which matches getViewTypeCount. When no view is recycled, getView
 * builds one with createBasePreferenceView and caches its child widgets in a PreferenceHolder kept
 * as the view tag. It then binds title, icon, summary, check state, divider and enabled state from
 * the model. getView and getItemViewType index the list without a null check and rely on getCount
 * returning 0 for a null list.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecure.uilib.view.preference.BasePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ExpandPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.PreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.RadioButtonPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.SimplePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.TitlePreferenceView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public class BatteryManagerAdapter extends BaseAdapter {
	protected List<PreferenceAdapterModel> mDataList;
	protected Context mContext;
	protected CheckBoxPreferenceView.OnCheckBoxClickListener mOnCheckBoxClickListener;
	
	public BatteryManagerAdapter(Context context, List<PreferenceAdapterModel> dataList,
			CheckBoxPreferenceView.OnCheckBoxClickListener listener){
		mDataList = dataList;
		mContext = context;
		mOnCheckBoxClickListener = listener;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never requests views from it.
		return (mDataList == null) ? 0 : mDataList.size();  
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing; negative positions are not
		// checked.
		return (mDataList == null || position >= mDataList.size()) ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Holds the child widgets of one row view so a recycled view can be rebound without lookups.
	 * Fields left null mean the row type lacks that widget, and getView skips them when binding.
	 */
	public class PreferenceHolder{
		public TextView titleView;
		public TextView summaryView; 
		public LinearLayout lineView;
		public CheckBox radioButton;
		public CheckBoxView checkBoxView;
		public ImageView imageView;
	}
	
	 
	@Override
	public int getItemViewType(int position) {
		// Any preference type not listed falls through to slot 0, the same slot as type 6. For
		// example, type 9 with check box type 0 gets slot 4, and any other check box type gets
		// slot 5. Every slot must stay within 0..8 because getViewTypeCount returns 9.
		int viewType = 0;
		
		PreferenceAdapterModel model = mDataList.get(position);
		switch(model.getPreferenceViewType()){
		case 5:
			viewType = 6;
			break;
		case 6:
			viewType = 0;
			break;
		case 8:
			viewType = 2;
			break;
		case 7:
			viewType = 1;
			break;
		case 1:
			viewType = 3;
			break;
		case 9:
			if(model.getCheckBoxType() == 0){
				viewType = 4;
			}else{
				viewType = 5;
			}
			break;
		case 10:
			viewType = 7;
			break;
		case 2:
			viewType = 8;
			break;
		}
		return viewType;
	}

	/**
	 * Returns null for any preference type not listed below, so getView must only be handed models
	 * of these eight types.
	 */
	private BasePreferenceView createBasePreferenceView(PreferenceAdapterModel model, String key){
		BasePreferenceView view = null;
		
		switch(model.getPreferenceViewType()){
		case 5:
			view = new  TitlePreferenceView(mContext, key);
			break;
		case 6:
			view = new CheckBoxPreferenceView(mContext, key, model.getCheckBoxType());
			CheckBoxPreferenceView checkBoxView0 = (CheckBoxPreferenceView)view;
			checkBoxView0.setBackground(mContext.getResources().getDrawable(R.drawable.setting_title_bg));
			// The master switch of this row type is its check box, which reports to the listener.
			checkBoxView0.setOnCheckBoxClickListener(mOnCheckBoxClickListener);
			// Without a listener the check box itself ignores taps, so a click has nowhere to go.
			checkBoxView0.getCheckBox().setClickable(mOnCheckBoxClickListener != null);
			break;
		case 8:
			view = new ExpandPreferenceView(mContext, key);
			( (ExpandPreferenceView) view ).getSummaryView().setVisibility(View.GONE);
			break;
			
		case 7:
			view = new RadioButtonPreferenceView(mContext, key);
			break;
		case 10:
			view = new SimplePreferenceView(mContext, key);
			SimplePreferenceView simpleView1 = (SimplePreferenceView)view;
			simpleView1.setBackground(mContext.getResources().getDrawable(R.drawable.setting_item_bg));
			simpleView1.setBackgroudDisable(mContext.getResources().getDrawable(R.drawable.setting_item_bg));
			break;
		case 9:
			view = new CheckBoxPreferenceView(mContext, key, model.getCheckBoxType());
			CheckBoxPreferenceView checkBoxView = (CheckBoxPreferenceView)view;
			checkBoxView.setBackground(mContext.getResources().getDrawable(R.drawable.setting_item_bg));
			break;
		case 1:
			view = new SimplePreferenceView(mContext, key);
			break;
		case 2:
			view = new CheckBoxPreferenceView(mContext, key, model.getCheckBoxType());
			break;
		}
		return view;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreferenceHolder holder = null;
		View view = null;
		
		// The list recycles views only within the same view type slot, so a reused view's tag
		// holds a holder of the matching shape.
		if (null == convertView){
			view = createBasePreferenceView(mDataList.get(position), mDataList.get(position).getKey());
			holder = new PreferenceHolder();
			// Type 5 title rows are handled through TitlePreferenceView instead of PreferenceView,
			// and they expose an icon rather than a summary and divider.
			if(mDataList.get(position).getPreferenceViewType() != 5){
				holder.titleView = ((PreferenceView)view).getTitltView();
				holder.summaryView = ((PreferenceView)view).getSummaryView();
				holder.lineView = ((PreferenceView) view).getLineView();
			}else{
				holder.titleView = ((TitlePreferenceView)view).getTitltView();
				holder.imageView = ((TitlePreferenceView)view).getImageView();
			}
			// Only these types carry a check box or radio button, so other rows leave both holder
			// fields null.
			switch(mDataList.get(position).getPreferenceViewType()){
			case 2:
			case 6:
			case 9:
				holder.checkBoxView = ((CheckBoxPreferenceView)view).getCheckBox();
				break;
			case 7:
				holder.radioButton = ((RadioButtonPreferenceView)view).getRadioButton();
				break;
			}
				
			view.setTag(holder);
		}else{
			holder = (PreferenceHolder)convertView.getTag();
			view = convertView;
		}
		
		
		switch(mDataList.get(position).getPreferenceViewType()){
			case 8:
				( (ExpandPreferenceView) view ).setExpand( mDataList.get(position).isExpand() );
				break;
			}
		
		
		if(holder.titleView != null){
			holder.titleView.setText(mDataList.get(position).getTitle());
		}
		if(holder.imageView != null){
			holder.imageView.setImageDrawable(mDataList.get(position).getTitleIcon());
			// The icon shows only for expandable rows. Its drawable is then replaced by the
			// expanded or collapsed arrow to match the model's state.
			if(mDataList.get(position).canExpand()){
				holder.imageView.setVisibility(View.VISIBLE);
			}else{
				holder.imageView.setVisibility(View.GONE);
			}
			
			if(mDataList.get(position).isExpand()){
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.expaned));
			}else{
				holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unexpaned));
			}
		}
		// A null summary hides the view. A non-null one is shown for every type except 8, whose
		// summary keeps the hidden state set at creation.
		if(holder.summaryView != null && mDataList.get(position).getSummary() != null){
			holder.summaryView.setText(mDataList.get(position).getSummary());
			if(mDataList.get(position).getPreferenceViewType() != 8){
				holder.summaryView.setVisibility(View.VISIBLE);
			}
		}else if(holder.summaryView != null){
			holder.summaryView.setVisibility(View.GONE);
		}
				
		if(holder.radioButton != null){
			holder.radioButton.setChecked(mDataList.get(position).isChecked());
		}
		
		if(holder.checkBoxView != null){
			holder.checkBoxView.setChecked(mDataList.get(position).isChecked());
		}
		
		// The divider follows isShowLine each time, because a recycled view may carry the previous
		// row's visibility.
		if(holder.lineView != null){
			if(mDataList.get(position).isShowLine()){
				holder.lineView.setVisibility(View.VISIBLE);
			}else{
				holder.lineView.setVisibility(View.GONE);
			}
		}
		// Applied last, after all bindings, so every row's enabled state comes from its own model
		// even when the view is recycled.
		view.setEnabled(mDataList.get(position).isEnabled());
		return view;
	}

	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct slots getItemViewType returns (0 through 8), or
		// recycling mixes incompatible rows.
		return 9;
	}

}
