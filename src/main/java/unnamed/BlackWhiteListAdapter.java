/*
 * Shows contact entries in two row layouts and turns user actions into Handler messages instead of
 * changing storage itself. Items of type 0, 1 or 2001 use a list row whose controls depend on the
 * type, and every other type uses a dropdown row with an add button. A check-box change writes the
 * new state into the item and sends what 4001. The delete button sends 4002 and the add button
 * 4003, each with the item as obj. The handler's owner decides what each message does.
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

public final class BlackWhiteListAdapter extends BaseUIAdapter<ContactItem>
{
  private Context context;
  /**
   * Receives the 4001, 4002 and 4003 messages built by the inner listeners; each message is
   * obtained from and sent to this same handler.
   */
  private Handler handler;
  /**
   * Defaults to 1 and is replaced by the constructor's last argument.
   */
  public int listType = 1;

  public BlackWhiteListAdapter(Context paramContext, List<ListModel<ContactItem>> paramList, Handler paramHandler, int paramInt)
  {
    super(paramContext, paramList);
    this.context = paramContext;
    this.handler = paramHandler;
    this.listType = paramInt;
  }

  @Override
  public final int getItemViewType(int paramInt)
  {
    // Positions past the end of the data list report -1 instead of throwing, and getView returns
    // null for the same positions.
    if (paramInt >= this.mDataList.size())
      return -1;
    ContactItem localContactItem = (ContactItem)getItem(paramInt);
    // Types 0, 1 and 2001 share view type 0, the list row, and any other type, for example 1000,
    // is view type 1, the dropdown row. With these two values the list only hands back a recycled
    // view built by the same branch, which keeps the tag casts in getView valid.
    if ((localContactItem.getType() == 0) || (localContactItem.getType() == 1) || (localContactItem.getType() == 2001))
      return 0;
    return 1;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramInt >= this.mDataList.size())
    {
      paramView = null;
    }
    else
    {
      ContactItem localContactItem = (ContactItem)getItem(paramInt);
      if (getItemViewType(paramInt) == 0)
      {
        ListViewHolder localListViewHolder;
        // A new view is inflated once and its children are cached in a holder kept as the tag; a
        // recycled view reuses that holder.
        if (paramView == null)
        {
          paramView = createItemView(paramInt, R.layout.list_item_bwlist);
          localListViewHolder = new ListViewHolder();
          localListViewHolder.title = ((TextView)paramView.findViewById(R.id.item_top));
          localListViewHolder.subtitle = ((TextView)paramView.findViewById(R.id.item_bottomleft));
          localListViewHolder.ringBlockCheck = ((CheckBox)paramView.findViewById(R.id.item_ring_block_status));
          localListViewHolder.messageBlockCheck = ((CheckBox)paramView.findViewById(R.id.item_message_block_status));
          localListViewHolder.deleteButton = ((Button)paramView.findViewById(R.id.item_del));
          paramView.setTag(localListViewHolder);
        }
        else
        {
          localListViewHolder = (ListViewHolder)paramView.getTag();
        }
        String localName = localContactItem.getName();
        // A null, empty or whitespace-only name shows the unknown-contact string instead.
        if ((localName == null) || ("".equals(localName.trim())))
          localName = this.context.getString(R.string.unknown_contact);
        localListViewHolder.title.setText(localName);
        localListViewHolder.subtitle.setText(localContactItem.phoneNum);
        localListViewHolder.deleteButton.setBackgroundResource(R.drawable.list_button_delete);
        // Type 0 rows show both block check boxes and hide delete, and type 1 rows show delete and
        // hide the boxes. Type 2001 rows show only the title, in another colour. Every branch sets
        // each control's visibility because a recycled row may come from another type.
        if (localContactItem.getType() == 0)
        {
          localListViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.list_item_title_text_color));
          localListViewHolder.subtitle.setVisibility(View.VISIBLE);
          // Listeners are cleared before setChecked so that restoring a recycled row's state does
          // not fire the previous row's listener, which would rewrite that item and send a 4001
          // message.
          localListViewHolder.ringBlockCheck.setOnCheckedChangeListener(null);
          localListViewHolder.messageBlockCheck.setOnCheckedChangeListener(null);
          // Group id drives the ring box and sort key drives the message box, read with the same
          // 0-means-checked rule the listener writes back.
          localListViewHolder.ringBlockCheck.setChecked(localContactItem.getGroupId() == 0);
          localListViewHolder.messageBlockCheck.setChecked(localContactItem.getSortKey() == 0);
          // Listeners are attached only after the state is set, and a new one on each bind ties
          // the box to the item now shown.
          localListViewHolder.ringBlockCheck.setOnCheckedChangeListener(new CheckChangeListener(localContactItem, 0));
          localListViewHolder.messageBlockCheck.setOnCheckedChangeListener(new CheckChangeListener(localContactItem, 1));
          localListViewHolder.ringBlockCheck.setVisibility(View.VISIBLE);
          localListViewHolder.messageBlockCheck.setVisibility(View.VISIBLE);
          localListViewHolder.deleteButton.setVisibility(View.GONE);
        }
        else if (localContactItem.getType() == 1)
        {
          localListViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.list_item_title_text_color));
          localListViewHolder.subtitle.setVisibility(View.VISIBLE);
          localListViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(localContactItem));
          localListViewHolder.ringBlockCheck.setVisibility(View.GONE);
          localListViewHolder.messageBlockCheck.setVisibility(View.GONE);
          localListViewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
          localListViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.list_item_left_text_color));
          localListViewHolder.subtitle.setVisibility(View.GONE);
          localListViewHolder.ringBlockCheck.setVisibility(View.GONE);
          localListViewHolder.messageBlockCheck.setVisibility(View.GONE);
          localListViewHolder.deleteButton.setVisibility(View.GONE);
        }
      }
      else
      {
        DropdownViewHolder localDropdownViewHolder;
        if (paramView == null)
        {
          paramView = createItemView(paramInt, R.layout.list_item_dropdown_item);
          localDropdownViewHolder = new DropdownViewHolder();
          localDropdownViewHolder.title = ((TextView)paramView.findViewById(R.id.item_top));
          localDropdownViewHolder.subtitle = ((TextView)paramView.findViewById(R.id.item_bottomleft));
          localDropdownViewHolder.addButton = ((Button)paramView.findViewById(R.id.item_add));
          paramView.setTag(localDropdownViewHolder);
        }
        else
        {
          localDropdownViewHolder = (DropdownViewHolder)paramView.getTag();
        }
        // Dropdown rows show the name as is, without the unknown-contact fallback.
        localDropdownViewHolder.title.setText(localContactItem.getName());
        // Type 1000 gets the blacklist description, and any other dropdown type gets the whitelist
        // one.
        if (localContactItem.getType() == 1000)
          localDropdownViewHolder.subtitle.setText(this.context.getString(R.string.blacklist_desc));
        else
          localDropdownViewHolder.subtitle.setText(this.context.getString(R.string.whitelist_desc));
        // A fresh listener on each bind keeps the button tied to the item now shown, not the one
        // the recycled view first held.
        localDropdownViewHolder.addButton.setOnClickListener(new AddClickListener(localContactItem));
        localDropdownViewHolder.addButton.setBackgroundResource(R.drawable.list_button_add2);
      }
    }
    return paramView;
  }

  @Override
  public final int getViewTypeCount()
  {
    // Must match the two values getItemViewType returns for positions inside the list.
    return 2;
  }

  @Override
  public final boolean isNeedPadding()
  {
    return false;
  }

  /**
   * Sends what 4003 with the item of the dropdown row whose add button was clicked.
   */
  final class AddClickListener
    implements View.OnClickListener
  {
    private ContactItem item;

    AddClickListener(ContactItem paramContactItem)
    {
      this.item = paramContactItem;
    }

    @Override
    public final void onClick(View paramView)
    {
      Message localMessage = BlackWhiteListAdapter.this.handler.obtainMessage();
      localMessage.what = 4003;
      localMessage.obj = this.item;
      BlackWhiteListAdapter.this.handler.sendMessage(localMessage);
    }
  }

  /**
   * Tracks one of the two block check boxes of a type 0 row: position 0 is the ring box and 1 is
   * the message box.
   */
  final class CheckChangeListener
    implements CompoundButton.OnCheckedChangeListener
  {
    private ContactItem item;
    private int position;

    CheckChangeListener(ContactItem paramContactItem, int paramInt)
    {
      this.item = paramContactItem;
      this.position = paramInt;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
      // a checked box stores 0, an unchecked one 1
      switch (this.position)
      {
      case 0:
        // For example, unchecking the ring box sets group id 1.
        this.item.setGroupId(!paramBoolean ? 1 : 0);
        break;
      case 1:
        this.item.setSortKey(!paramBoolean ? 1 : 0);
        break;
      default:
        break;
      }
      // The item is changed before the message goes out, so the handler sees the new state. Any
      // other position value changes nothing but still sends 4001.
      Message localMessage = BlackWhiteListAdapter.this.handler.obtainMessage();
      localMessage.what = 4001;
      localMessage.obj = this.item;
      BlackWhiteListAdapter.this.handler.sendMessage(localMessage);
    }
  }

  /**
   * Sends what 4002 with the item of the type 1 row whose delete button was clicked; nothing is
   * removed here.
   */
  final class DeleteClickListener
    implements View.OnClickListener
  {
    private ContactItem item;

    DeleteClickListener(ContactItem paramContactItem)
    {
      this.item = paramContactItem;
    }

    @Override
    public final void onClick(View paramView)
    {
      Message localMessage = BlackWhiteListAdapter.this.handler.obtainMessage();
      localMessage.what = 4002;
      localMessage.obj = this.item;
      BlackWhiteListAdapter.this.handler.sendMessage(localMessage);
    }
  }

  /**
   * Cached child views of a dropdown row, stored as the row's tag.
   */
  static final class DropdownViewHolder
  {
    Button addButton;
    TextView subtitle;
    TextView title;
  }

  /**
   * Cached child views of a list row, stored as the row's tag.
   */
  static final class ListViewHolder
  {
    TextView subtitle;
    TextView title;
    CheckBox messageBlockCheck;
    Button deleteButton;
    CheckBox ringBlockCheck;
  }
}
