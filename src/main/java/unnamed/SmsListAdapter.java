/*
 * Binds SMS items to rows that show the sender, date and body, a state icon, an optional check box
 * and a three-button shortcut bar. The selection is a list of ids that each row's
 * ItemCheckListener edits, and selectionMode decides whether the boxes show. The report, delete
 * and more listeners should be set before rows are bound, because getView attaches whatever is
 * stored at that moment. showFullBody is static, so the setting read in one adapter's constructor
 * applies to every instance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.LocationManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;

import java.util.ArrayList;
import java.util.List;

public final class SmsListAdapter extends BaseUIAdapter<SmsItem> {

	// 1 hides the check boxes, any other value shows them
	private int selectionMode = 1;

	private View.OnClickListener deleteListener;
	private View.OnClickListener reportListener;
	private View.OnClickListener moreListener;

	/**
	 * Holds ids from getItemId cast to int, not list positions.
	 */
	protected List<Integer> selectedIds = new ArrayList<Integer>();

	private LocationManager locationManager;
	/**
	 * Static, so it is shared by all instances and reloaded from settings whenever an adapter is
	 * constructed.
	 */
	public static boolean showFullBody = false;
	
	public SmsListAdapter(Context context, List<ListModel<SmsItem>> dataList) {
		super(context, dataList);
		locationManager = ManagerCreator.getManager(LocationManager.class);
		showFullBody = ServiceFacade.getSettings().isSmslogShowDetail();
	}
	
	public static void setShowFullBody(boolean show) {
		showFullBody = show;
	}

	public final int getSelectionMode() {
		return selectionMode;
	}

	public final void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	public final void setReportListener(View.OnClickListener l) {
		this.reportListener = l;
	}

	public final List<Integer> getSelectedIds() {
		return this.selectedIds;
	}

	public final void setDeleteListener(View.OnClickListener l) {
		this.deleteListener = l;
	}

	public final void setMoreListener(View.OnClickListener l) {
		this.moreListener = l;
	}

	@Override
	public final View getView(int position, View view, ViewGroup root) {
		
		ItemHolder holder = null;
		// A new row is inflated and its views are cached in the tag once; recycled rows reuse the
		// holder.
		if (view == null) {
			view = createItemView(position, R.layout.list_item_filter_sms);
			holder = new ItemHolder();
			holder.addressView = (TextView) view.findViewById(R.id.item_address);
			holder.dateView = (TextView) view.findViewById(R.id.item_date);

			holder.rootLayout = (LinearLayout) view.findViewById(R.id.layout_bg);
			
			view.findViewById(R.id.layout_body);
			holder.bodyView = (TextView) view.findViewById(R.id.item_body);
			// Build.VERSION.SDK is a string, so it is parsed first; the touch listener is added
			// only from level 8 upward and only when the touch-mode setting is 1.
			if(new Integer(Build.VERSION.SDK) >= 8 && 
					ServiceFacade.getSettings().getListTouchMode() == 1){
				holder.bodyView.setOnTouchListener(new SmsListParentPressListener(this));
			}
			view.findViewById(R.id.item_state);
			view.findViewById(R.id.layout_bg);
			holder.iconView = (ImageView) view.findViewById(R.id.item_image);
			holder.checkBox = (CheckBoxView) view.findViewById(R.id.item_check);
			
			holder.shortcutBar = (LinearLayout) view.findViewById(R.id.item_shortcutbar);
			holder.firstButton = (LinearLayout) view.findViewById(R.id.item_first_button);
			holder.secondButton = (LinearLayout) view.findViewById(R.id.item_second_button);
			holder.thirdButton =  (LinearLayout) view.findViewById(R.id.item_third_button);
			
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		
		SmsItem item = (SmsItem)mDataList.get(position);
		
		// Items with a non-zero readState or type 2 use the title and left colours; the rest use
		// the right colour for both.
		if (item.readState != 0 || item.type ==2) {
			holder.addressView.setTextColor(mContext.getResources().getColor(R.color.list_item_title_text_color));
			holder.dateView.setTextColor(mContext.getResources().getColor(R.color.list_item_left_text_color));
		} else {
			holder.addressView.setTextColor(mContext.getResources().getColor(R.color.list_item_right_text_color));
			holder.dateView.setTextColor(mContext.getResources().getColor(R.color.list_item_right_text_color));
		}
		
		String nameOrAddress = item.name;
		String address = item.getAddress();
		
		// Addresses shorter than three characters count as absent, e.g. "12" is dropped, so
		// neither the name fallback nor the location lookup uses it.
		if ((address != null) && (address.length() < 3)) {
			address = null;
		}

		// With no name the address is shown, and with neither a fixed string resource is shown.
		if ((nameOrAddress == null) || (nameOrAddress.length() <= 0)) {
			if (address == null) {
				nameOrAddress = mContext.getResources().getString(R.string.WEI_MING_MING);
			} else {
				nameOrAddress = address;
			}
		}

		if (address != null) {
			// A non-empty location is appended in brackets, e.g. name N and location L give
			// "N(L)".
			String homeLocation = locationManager.getLocation(address);
			if (homeLocation.length() > 0)
				nameOrAddress = nameOrAddress + "(" + homeLocation + ")";
		}

		holder.addressView.setText(nameOrAddress);

		// With readState 0, items with parts and a non-zero smsType get the wap push icon and all
		// others the filter icon; any other readState gets the read-off icon.
		if (item.readState == 0) {
			if (item.parts != null) {
				if (item.smsType == 0) {
					holder.iconView.setImageResource(R.drawable.list_icon_filter);
				} else {
					holder.iconView.setImageResource(R.drawable.list_icon_wappush);
				}

			} else {
				holder.iconView.setImageResource(R.drawable.list_icon_filter);
			}
		} else {
			holder.iconView.setImageResource((R.drawable.list_icon_filter_read_off));
		}
		
		
		
		((TextView) holder.firstButton.findViewById(R.id.item_text)).setText(R.string.report);
		((ImageView) holder.firstButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_report);
		// Whatever listener is stored now is attached, and null leaves the button without one.
		holder.firstButton.setOnClickListener(reportListener);
		
		((TextView) holder.secondButton.findViewById(R.id.item_text)).setText(R.string.delete);
		((ImageView) holder.secondButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_dele);
		holder.secondButton.setOnClickListener(deleteListener);
		
		((TextView) holder.thirdButton.findViewById(R.id.item_text)).setText(R.string.more);
		((ImageView) holder.thirdButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_more);
		holder.thirdButton.setOnClickListener(moreListener);
		
		holder.dateView.setText(DateFormatter.format(item.date));
		
		holder.bodyView.setText(item.getBody());
		
		if (selectionMode == 1) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			// getItemId's long is cast to int and autoboxed, so contains matches the Integer
			// values that ItemCheckListener adds.
			int id = (int)getItemId(position);
			
			if (this.selectedIds.contains(id)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			
			// A new listener on each bind ties the box to this row's id, so a recycled row never
			// toggles its old id.
			holder.checkBox.setClickListener(new ItemCheckListener(this, id));
		}
		
		// Full-body mode allows several lines; otherwise the body is one line.
		if (showFullBody == true) {
			holder.bodyView.setSingleLine(false);
			holder.bodyView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			holder.bodyView.setSingleLine(true);
		}
		
		// When read is true the shortcut bar collapses and the normal background is used.
		if (item.read) {
			holder.shortcutBar.setVisibility(View.GONE);
			holder.firstButton.setVisibility(View.GONE);
			holder.secondButton.setVisibility(View.GONE);
			holder.thirdButton.setVisibility(View.GONE);
			
			holder.rootLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.list_item_bg));
		} else {
			// This forces a multi-line body whatever showFullBody chose above, so this block must
			// stay after that one.
			holder.bodyView.setSingleLine(false);
			holder.bodyView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

			holder.shortcutBar.setVisibility(View.VISIBLE);
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.thirdButton.setVisibility(View.VISIBLE);
			
			holder.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_bg_color_focus));
		}
		
		return view;
	}

	/**
	 * Cached child views of one SMS row, kept in the row's tag.
	 */
	public static final class ItemHolder {
		public TextView addressView;
		public TextView dateView;
		public TextView bodyView;
		ImageView iconView;
		CheckBoxView checkBox;
		public LinearLayout shortcutBar;
		public LinearLayout firstButton;
		public LinearLayout secondButton;
		public LinearLayout thirdButton;
		
		public LinearLayout rootLayout;
	}
	
	@Override
	public boolean isNeedPadding() {
		return true;
	}
	
}
