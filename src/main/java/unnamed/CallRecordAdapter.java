/*
 * Binds call-log entries into rows showing a name, the number with its location, a date, an
 * optional state label, a three-button shortcut bar and an optional selection checkbox. When
 * listType is 1, every item is treated as a GroupedCallLog, and its child calls are inflated into
 * a detail list with direction icons. Other types show single entries. The three button listeners
 * come from the setters and are shared by every row, and getView reads them at bind time, so they
 * must be set before the list draws. Selection is kept as item ids in selectedIds, which
 * SelectionClickListener updates on checkbox clicks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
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

public final class CallRecordAdapter extends BaseUIAdapter<CallLogItem>
{
    /**
     * A value of 1 hides the row checkboxes. Any other value shows them and enables selection
     * tracking.
     */
    private int checkMode = 1;
    
    /**
     * Holds ids from getItemId, not list positions. SelectionClickListener edits it directly, and
     * getSelectedIds returns this same live list.
     */
    protected List<Integer> selectedIds = new ArrayList<Integer>();
    
    private View.OnClickListener firstClickListener;
    private View.OnClickListener secondClickListener;
    private View.OnClickListener thirdClickListener;

    private LocationManager locationManager;
    /**
     * A value of 1 is grouped mode. Every item in the data set must then be a GroupedCallLog, or
     * the cast in getView fails.
     */
    private int listType;
    
    /**
     * Static, so each new adapter overwrites it for all instances with the current setting.
     */
    public static boolean isEnabled = false;
    
    public CallRecordAdapter(Context context, List<ListModel<CallLogItem>> dataSet, int type)
    {
        super(context, dataSet);
        // The location manager is fetched once per adapter and used for every row's number lookup.
        locationManager = ManagerCreator.getManager(LocationManager.class);
        SettingStore settingStore = ServiceFacade.getSettings();
        
        isEnabled = settingStore.isSmslogShowDetail();
        listType = type;
    }    

    public int getCheckMode()
    {
        return checkMode;
    }

    public void setCheckMode(int checkMode)
    {
        this.checkMode = checkMode;
    }

    public void setFirstClickListener(View.OnClickListener firstClickListener)
    {
        this.firstClickListener = firstClickListener;
    }

    public List<Integer> getSelectedIds()
    {
        return selectedIds;
    }

    public void setSecondClickListener(View.OnClickListener secondClickListener)
    {
        this.secondClickListener = secondClickListener;
    }

    public void setThirdClickListener(View.OnClickListener thirdClickListener)
    {
        this.thirdClickListener = thirdClickListener;
    }


    @Override
    public boolean isNeedPadding()
    {
        return true;
    }
    
    @Override
    public View getView(final int position, View rootView, ViewGroup paramViewGroup)
    {
        final CallLogItem item = mDataList.get(position);
        GroupedCallLog groupedCallLog = null;
        // In grouped mode, the same item is also used as a GroupedCallLog for its child count and
        // children.
        if(listType == 1)
        {
            groupedCallLog = (GroupedCallLog)item;
        }
        
        CallRecordViewHolder holder = null;
        if (rootView == null)
        {
            rootView = createItemView(position, R.layout.list_item_filter_call);
            holder = new CallRecordViewHolder();
            
            holder.nameView = (TextView)rootView.findViewById(R.id.item_name);
            holder.dateView = (TextView)rootView.findViewById(R.id.item_date);
            holder.addressView = (TextView)rootView.findViewById(R.id.item_address);
            rootView.findViewById(R.id.layout_body);
            holder.stateView = (TextView)rootView.findViewById(R.id.item_state);
           
            holder.backgroundLayout = (LinearLayout)rootView.findViewById(R.id.layout_bg);
            holder.shortcutBar = (LinearLayout)rootView.findViewById(R.id.item_shortcutbar);
            holder.firstButton = (LinearLayout)rootView.findViewById(R.id.item_first_btn);
            holder.secondButton = (LinearLayout)rootView.findViewById(R.id.item_second_btn);
            holder.thirdButton = (LinearLayout)rootView.findViewById(R.id.item_third_btn);
            holder.checkBox = (CheckBoxView)rootView.findViewById(R.id.item_check);
            holder.detailLayout = (LinearLayout)rootView.findViewById(R.id.item_call_log_detail);
            holder.detailDivider = (View)rootView.findViewById(R.id.item_call_log_detail_line);
            rootView.setTag(holder);            
        }
        else
        {
            holder = (CallRecordViewHolder)rootView.getTag();            
        }
        
        holder.nameView.setTextColor(mContext.getResources().getColor(R.color.list_item_title_text_color));
        holder.dateView.setTextColor(mContext.getResources().getColor(R.color.list_item_left_text_color));
        // When the number is null, location stays null and the address view gets null text.
        // Otherwise the number is decorated with its looked-up location.
        String location = item.phoneNum;
        if(location != null)
        {
            location = locationManager.getLocation(location);            
            // The code relies on getLocation returning a non-null string. A number "123" with
            // location "X" gives "123(X)", and an empty location leaves just "123".
            if(location.length()>0)
            {
                location = item.phoneNum + "(" + location + ")";
            }
            else
            {
                location = item.phoneNum;
            }
        }

       // 姓名
        String name = item.getName();
        // In grouped mode, a missing name becomes the WEI_MING_MING string. In other modes, the
        // phone number is used, unless it is also null or empty.
        if (name == null || "".equals(name))
        {
            if(listType == 1){
            	name = mContext.getResources().getString(R.string.WEI_MING_MING);
            }else{
                 if(item.phoneNum == null||"".equals(item.phoneNum)) {
                	 name = mContext.getResources().getString(R.string.WEI_MING_MING);
                 }else{
                     name = item.phoneNum;
                 }
               
            }           
        }
        if(listType == 1)            
        {            
            holder.nameView.setText(name);
            // Shows the group's child count text, then a space, then the formatted date of the
            // item.
            holder.dateView.setText(groupedCallLog.getChildCountText() + " " + DateFormatter.format(item.getDate()));
            // A recycled row still holds the previous group's child views, so they are cleared
            // before one new view is inflated per child.
            holder.detailLayout.removeAllViews(); 
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            List<CallLogItem> children = groupedCallLog.getChildren();
            for(CallLogItem child : children)
            {                
                View childView = inflater.inflate(R.layout.call_log_detail_item, null);
                TextView dateView = (TextView)childView.findViewById(R.id.call_log_detal_item_date);
                dateView.setText(GroupedCallLog.formatDate(child));
                ImageView typeView = (ImageView)childView.findViewById(R.id.call_log_detal_item_type);
                // Type codes 1, 2 and 3 pick the in, out and missed icons. Any other code falls
                // back to the incoming icon.
                switch(child.getType())
                {
                case 1:
                    typeView.setImageResource(R.drawable.list_icon_in_call);
                    break;
                case 2:
                    typeView.setImageResource(R.drawable.list_icon_out_call);
                    break;
                case 3:
                    typeView.setImageResource(R.drawable.list_icon_miss_call);
                    break;
                default:
                    typeView.setImageResource(R.drawable.list_icon_in_call);
                    break;
                }
                holder.detailLayout.addView(childView);
            }
        }
        else
        {
            holder.nameView.setText(name);
            holder.dateView.setText(DateFormatter.format(item.getDate()));
        }
        holder.addressView.setText(location);
        int type = item.getType();
        // Only type 3 shows the XIANG_YI_SHENG label. Every other type hides it, so recycled rows
        // never keep a stale label.
        if (type != 3)
        {
            holder.stateView.setVisibility(View.GONE);
        }
        else
        {
            holder.stateView.setText(mContext.getResources().getString(R.string.XIANG_YI_SHENG));
            holder.stateView.setVisibility(View.VISIBLE);
        }
        
        // Grouped rows get call, reply and more buttons. Other rows get add-to-blacklist, delete
        // and more. The labels are rewritten on each bind because the views are recycled.
        if(listType == 1)
        {

            ((TextView)holder.firstButton.findViewById(R.id.item_text)).setText(R.string.outcall);            
            ((ImageView)holder.firstButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_call);
            // Each listener is shared across rows, so it receives only the clicked view and must
            // work out which row it belongs to.
            holder.firstButton.setOnClickListener(firstClickListener);
    
            ((TextView)holder.secondButton.findViewById(R.id.item_text)).setText(R.string.reply);
            ((ImageView)holder.secondButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_sms);
            holder.secondButton.setOnClickListener(secondClickListener);
            
            ((TextView)holder.thirdButton.findViewById(R.id.item_text)).setText(R.string.more);
            ((ImageView)holder.thirdButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_more);
            holder.thirdButton.setOnClickListener(thirdClickListener);
        }
        else
        {

            ((TextView)holder.firstButton.findViewById(R.id.item_text)).setText(R.string.add_to_blacklist);
            ((ImageView)holder.firstButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_add_blacklist);
            holder.firstButton.setOnClickListener(firstClickListener);
            
            ((TextView)holder.secondButton.findViewById(R.id.item_text)).setText(R.string.delete);
            ((ImageView)holder.secondButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_dele);
            holder.secondButton.setOnClickListener(secondClickListener);
            
            ((TextView)holder.thirdButton.findViewById(R.id.item_text)).setText(R.string.more);
            ((ImageView)holder.thirdButton.findViewById(R.id.item_icon)).setImageResource(R.drawable.list_shortcutbar_icon_more);
            holder.thirdButton.setOnClickListener(thirdClickListener);
        }
        
        if(checkMode == 1)
        {
            holder.checkBox.setVisibility(View.GONE);
        }
        else
        {
            // The row id comes from getItemId and is truncated to int. Checked state is restored
            // from selectedIds so a recycled row shows its own selection.
            final int id = (int)getItemId(position);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectedIds.contains(id));
            // A new listener is bound to this row's id on each bind. That way, a recycled checkbox
            // updates the id of the entry it now shows.
            holder.checkBox.setClickListener(new SelectionClickListener(this,id));
        }

        
        // Secure items hide the shortcut bar, the buttons and the detail list, and use the
        // drawable background instead of the focus colour.
        if(item.isSecure())
        {
            holder.shortcutBar.setVisibility(View.GONE);
            holder.firstButton.setVisibility(View.GONE);
            holder.secondButton.setVisibility(View.GONE);
            holder.thirdButton.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.GONE);
            holder.detailDivider.setVisibility(View.GONE);
            holder.backgroundLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.list_item_bg));
        }
        else
        {
            holder.shortcutBar.setVisibility(View.VISIBLE);
            holder.firstButton.setVisibility(View.VISIBLE);
            holder.secondButton.setVisibility(View.VISIBLE);
            holder.thirdButton.setVisibility(View.VISIBLE);
            // Outside grouped mode, the detail layout and divider keep whatever visibility they
            // already had.
            if(listType == 1)
            {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.detailDivider.setVisibility(View.VISIBLE);
            }
            
            holder.backgroundLayout.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_bg_color_focus));
        }
        return rootView;
    }
    
    public static final class CallRecordViewHolder
    {        
        public TextView nameView;
        public TextView dateView;
        public TextView addressView;
        public TextView stateView;
        
        public LinearLayout shortcutBar;
        public LinearLayout firstButton;
        public LinearLayout secondButton;
        public LinearLayout thirdButton;
        
        public LinearLayout backgroundLayout;
        
        public CheckBoxView checkBox;
        
        public LinearLayout detailLayout;
        public View detailDivider;
    }
}
