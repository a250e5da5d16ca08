/*
 * Binds contact items into list rows that show a name and number, plus either two block toggles or
 * a delete button, depending on a mode fixed at construction. Toggle listeners write the new state
 * into the item. Both kinds of listener then post a Message to the caller's handler, with what 0
 * for a toggle change and what 1 for a delete, and the item as obj. The caller decides what to do
 * with it. Toggle state is kept in the item's group id and sort key, where 0 means checked.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class BlockListAdapter extends BaseUIAdapter<ContactItem>
{
	private Context context;
	private Handler handler;
	
	/**
	 * Mode 0 shows the ring and message toggles and hides delete. Any other value, including this
	 * -1 default, shows only the delete button.
	 */
	private int mode = -1;
	
    public BlockListAdapter(Context context, List<ListModel<ContactItem>> dataSet, int mode, Handler handler)
    {
        super(context, dataSet);
        this.context = context;
        this.mode = mode;
        this.handler = handler;
    }     

    /**
     * Holds the row's item and hands it to the handler as a what 1 message. This listener removes
     * nothing itself.
     */
    final class BlockDeleteListener implements View.OnClickListener
    {
    	private ContactItem item;
    	BlockDeleteListener(ContactItem item)
    	{
    		this.item = item;
    	}
		@Override
		public void onClick(View v) {		
			Message message = handler.obtainMessage();
			message.what = 1;
			message.obj = this.item;
			handler.sendMessage(message);
		}
    }
    
    /**
     * TYPE_RING stores its state in the item's group id, and TYPE_MESSAGE stores it in the sort
     * key.
     */
    final class BlockCheckListener implements CompoundButton.OnCheckedChangeListener
    {
    	private static final int TYPE_RING = 0;
    	private static final int TYPE_MESSAGE = 1;
    	
    	private int type;
    	private ContactItem item;
    	BlockCheckListener(ContactItem item, int type)
    	{
    		this.item = item;
    		this.type = type;
    	}
    	
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checked maps to 0 and unchecked to 1. For example, unticking the ring box sets
			// groupId to 1. An unknown type changes nothing but still posts the message.
			switch(type){
				case TYPE_RING:
					this.item.setGroupId(isChecked?0:1);
					break;
				case TYPE_MESSAGE:
					this.item.setSortKey(isChecked?0:1);
					break;
			}
			Message message = handler.obtainMessage();
			message.what = 0;
			message.obj = this.item;
			handler.sendMessage(message);
		}
    }
    
    @Override
    public View getView(int paramInt, View paramContactListView, ViewGroup paramViewGroup)
    {  
        // A new row gets a fresh holder filled from the layout. A recycled row reuses the holder
        // stored in its tag.
        BlockListViewHolder holder = null;
        if (paramContactListView == null)
        {
        	paramContactListView = createItemView(paramInt, R.layout.list_item_bwlist);
            holder = new BlockListViewHolder();
        	holder.nameView = (TextView)paramContactListView.findViewById(R.id.item_top);
        	holder.phoneView = (TextView)paramContactListView.findViewById(R.id.item_bottomleft);
        	holder.ringCheckBox=(CheckBox)paramContactListView.findViewById(R.id.item_ring_block_status);
        	holder.messageCheckBox=(CheckBox)paramContactListView.findViewById(R.id.item_message_block_status);
        	holder.deleteButton =(Button)paramContactListView.findViewById(R.id.item_del);
        }
        else
        {
        	holder = (BlockListViewHolder)paramContactListView.getTag();            
        }
        ContactItem item = (ContactItem)getItem(paramInt);     
        // 姓名
        String name = item.getName();
        // A null, empty or whitespace-only name is shown as the unknown_contact string.
        holder.nameView.setText((name == null||name.trim().equals("")) ? context.getString(R.string.unknown_contact) : name);
        holder.phoneView.setText(item.phoneNum);
        
        holder.deleteButton.setBackgroundResource(R.drawable.list_button_delete);
        
        if(mode == 0){
        	// The old listeners are removed before setChecked. Otherwise, restoring state on a
        	// recycled row would fire the previous row's listener, change that item and post a
        	// message for it.
        	holder.ringCheckBox.setOnCheckedChangeListener(null);
        	holder.messageCheckBox.setOnCheckedChangeListener(null);
        	holder.ringCheckBox.setChecked(item.getGroupId() == 0);
        	holder.messageCheckBox.setChecked(item.getSortKey() == 0);
        	// New listeners are bound to this row's item after the state is set, so only real user
        	// clicks reach the handler.
        	holder.ringCheckBox.setOnCheckedChangeListener(new BlockCheckListener(item, BlockCheckListener.TYPE_RING));
        	holder.messageCheckBox.setOnCheckedChangeListener(new BlockCheckListener(item, BlockCheckListener.TYPE_MESSAGE));
        	
        	holder.ringCheckBox.setVisibility(View.VISIBLE);
        	holder.messageCheckBox.setVisibility(View.VISIBLE);
        	holder.deleteButton.setVisibility(View.GONE);
        }
        else{
        	// A fresh listener on each bind makes a recycled button delete the item now shown, not
        	// an earlier one.
        	holder.deleteButton.setOnClickListener(new BlockDeleteListener(item));

        	holder.ringCheckBox.setVisibility(View.GONE);
        	holder.messageCheckBox.setVisibility(View.GONE);
        	holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // The tag is set on every bind. This also covers newly created rows, whose holder was not
        // stored yet.
        paramContactListView.setTag(holder);
        return paramContactListView;
    }
    
    @Override
	public boolean isNeedPadding() {
		return true;
	}
    
    static final class BlockListViewHolder
    {        
        TextView nameView;
        TextView phoneView;
        CheckBox ringCheckBox;
        CheckBox messageCheckBox;
        Button deleteButton;
    }
}
