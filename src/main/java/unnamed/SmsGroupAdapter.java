/*
 * Backs a list of SMS messages grouped by address, where each row shows a body, phone number, time
 * and an icon that depends on the kind of message. Callers supply four parallel per-group lists
 * through the setters: message groups, match results, addresses and counts. locate maps a flat row
 * position to a group and an index within that group. removeItem and removeGroup change all four
 * lists together; rebuildDataList then turns the groups into one ListModel per address for the
 * base adapter, and the list is refreshed. The forget, report and delete listeners are attached to
 * each row's shortcut buttons.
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

import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tccdb.MMatchSysResult;

import java.util.ArrayList;
import java.util.List;

public final class SmsGroupAdapter extends BaseUIAdapter<SmsHolder>
{
  /**
   * Holds a row's child views so a recycled row can skip findViewById; it is stored as the row
   * view's tag.
   */
  static final class ViewHolder
  {
    TextView body;
    LinearLayout deleteButton;
    LinearLayout forgetButton;
    ImageView icon;
    LinearLayout mainLayout;
    TextView phone;
    LinearLayout reportButton;
    LinearLayout shortcutBar;
    TextView time;
  }

  /**
   * All rows share these listeners, and getView reattaches them on every bind, so a listener set
   * later reaches each row once that row is bound again.
   */
  private View.OnClickListener forgetListener;
  private View.OnClickListener reportListener;
  private View.OnClickListener deleteListener;
  /**
   * Entry i of groups, matchResults, addresses and counts describes the same group, and
   * matchResults.get(i) is indexed like groups.get(i); every removal below changes them together
   * to keep them aligned.
   */
  private ArrayList<ArrayList<SmsHolder>> groups;
  private ArrayList<String> addresses;
  private ArrayList<ArrayList<MMatchSysResult>> matchResults;
  private ArrayList<Integer> counts;

  public SmsGroupAdapter(Context paramContext, List<ListModel<SmsHolder>> paramList)
  {
    super(paramContext, paramList);
  }

  private void rebuildDataList()
  {
    // Builds one ListModel per address by pairing groups.get(i) with addresses.get(i), so groups
    // must have at least as many entries as addresses; the result replaces the base adapter's
    // data.
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; ; i++)
    {
      if (i >= this.addresses.size())
      {
        setDataList(localArrayList);
        return;
      }
      localArrayList.add(new ListModel(this.groups.get(i), this.addresses.get(i), 0));
    }
  }

  public final void setForgetClickListener(View.OnClickListener paramOnClickListener)
  {
    this.forgetListener = paramOnClickListener;
  }

  /**
   * Keeps the caller's list reference, as the other setters do, so later removals here also change
   * the caller's list.
   */
  public final void setAddresses(ArrayList<String> paramArrayList)
  {
    this.addresses = paramArrayList;
  }

  public final int[] getGroupPosition(int paramInt)
  {
    // Returns the same result as locate, including null when there is no data.
    return locate(paramInt);
  }

  public final void removeGroup(int paramInt)
  {
    // Does nothing when groups, addresses or matchResults is null or empty. Here paramInt is a
    // group index, not a flat row position, and that entry is removed from all four lists.
    if ((this.groups != null) && (this.addresses != null) && (this.matchResults != null) && (this.groups.size() != 0) && (this.matchResults.size() != 0) && (this.addresses.size() != 0))
    {
      this.groups.remove(paramInt);
      this.matchResults.remove(paramInt);
      this.addresses.remove(paramInt);
      this.counts.remove(paramInt);
      rebuildDataList();
      notifyDataSetChanged();
    }
  }

  public final void setReportClickListener(View.OnClickListener paramOnClickListener)
  {
    this.reportListener = paramOnClickListener;
  }

  public final void setCounts(ArrayList<Integer> paramArrayList)
  {
    this.counts = paramArrayList;
  }

  public final void removeItem(int paramInt)
  {
    if ((this.groups != null) && (this.addresses != null) && (this.matchResults != null) && (this.groups.size() != 0) && (this.matchResults.size() != 0) && (this.addresses.size() != 0))
    {
      // Here paramInt is a flat row position, and locate converts it to {group, index within
      // group}.
      int[] arrayOfInt = locate(paramInt);
      // For a position past the last message, locate returns {addresses.size(), -1}. That fails
      // this check, so nothing is removed, but the data is still rebuilt and refreshed.
      if ((arrayOfInt[0] < this.addresses.size()) && (arrayOfInt[1] < this.groups.get(arrayOfInt[0]).size()))
      {
        this.groups.get(arrayOfInt[0]).remove(arrayOfInt[1]);
        this.matchResults.get(arrayOfInt[0]).remove(arrayOfInt[1]);
        // drop the whole group once its last item is gone
        if (this.groups.get(arrayOfInt[0]).size() == 0)
        {
          this.groups.remove(arrayOfInt[0]);
          this.matchResults.remove(arrayOfInt[0]);
          this.addresses.remove(arrayOfInt[0]);
          this.counts.remove(arrayOfInt[0]);
        }
        else
        {
          ArrayList<Integer> localArrayList = this.counts;
          int i = arrayOfInt[0];
          // Keeps the group's count in step with its shorter message list; for example, a count of
          // 3 becomes 2.
          localArrayList.set(i, Integer.valueOf(-1 + this.counts.get(arrayOfInt[0]).intValue()));
        }
      }
      rebuildDataList();
      notifyDataSetChanged();
    }
  }

  public final void setDeleteClickListener(View.OnClickListener paramOnClickListener)
  {
    this.deleteListener = paramOnClickListener;
  }

  public final void setGroups(ArrayList<ArrayList<SmsHolder>> paramArrayList)
  {
    this.groups = paramArrayList;
  }

  public final void setMatchResults(ArrayList<ArrayList<MMatchSysResult>> paramArrayList)
  {
    this.matchResults = paramArrayList;
  }

  // Maps a flat position to {group index, index within the group}; null when there is no data.
  public final int[] locate(int paramInt)
  {
    // Subtracts each group's size in turn until the position goes negative. The group that makes
    // it negative holds the row, at its size plus the negative remainder. With group sizes [3, 2],
    // position 4 gives 4-3=1, then 1-2=-1, so the result is {1, 2-1} = {1, 1}. A position past the
    // end keeps the starting {addresses.size(), -1}.
    if ((this.groups != null) && (this.addresses != null) && (this.groups.size() != 0) && (this.addresses.size() != 0))
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = this.addresses.size();
      arrayOfInt[1] = -1;
      for (int i = 0; i < this.addresses.size(); i++)
      {
        ArrayList<SmsHolder> localArrayList = this.groups.get(i);
        paramInt -= localArrayList.size();
        if (paramInt < 0)
        {
          arrayOfInt[0] = i;
          arrayOfInt[1] = localArrayList.size() + paramInt;
          break;
        }
      }
      return arrayOfInt;
    }
    return null;
  }

  public final ArrayList<SmsHolder> getGroup(int paramInt)
  {
    int[] arrayOfInt = locate(paramInt);
    // A group index of groups.size() or more means the position lies past every group.
    if (arrayOfInt[0] >= this.groups.size())
      return null;
    return this.groups.get(arrayOfInt[0]);
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    int j = 0;
    ViewHolder localViewHolder;
    if (view == null)
    {
      view = createItemView(position, R.layout.list_item_chargesms_check);
      localViewHolder = new ViewHolder();
      localViewHolder.body = ((TextView)view.findViewById(R.id.sms_body));
      // Build.VERSION.SDK holds the API level as a string. At level 8 or above, with list touch
      // mode setting 1, a touch on the body presses the whole row, and ParentPressListener
      // consumes that touch.
      if ((new Integer(Build.VERSION.SDK).intValue() >= 8) && (ServiceFacade.getSettings().getListTouchMode() == 1))
        localViewHolder.body.setOnTouchListener(new ParentPressListener(this));
      localViewHolder.phone = ((TextView)view.findViewById(R.id.sms_phonenum));
      localViewHolder.icon = ((ImageView)view.findViewById(R.id.sms_icon));
      localViewHolder.time = ((TextView)view.findViewById(R.id.sms_time));
      localViewHolder.shortcutBar = ((LinearLayout)view.findViewById(R.id.item_shortcutbar));
      localViewHolder.forgetButton = ((LinearLayout)view.findViewById(R.id.item_forget_btn));
      localViewHolder.reportButton = ((LinearLayout)view.findViewById(R.id.item_report_btn));
      localViewHolder.deleteButton = ((LinearLayout)view.findViewById(R.id.item_delete_btn));
      localViewHolder.mainLayout = ((LinearLayout)view.findViewById(R.id.layout_main));
      view.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)view.getTag();
    }
    // The row's message comes from the base adapter's mDataList, at the same position later used
    // in mItemModelList.
    SmsHolder localSmsHolder = this.mDataList.get(position);
    SmsItem localSmsItem = localSmsHolder.smsItem;
    localViewHolder.body.setText(localSmsItem.getBody());
    boolean bool = localSmsHolder.blocked;
    // Blocked rows show the body across several lines, with the shortcut bar and the focus
    // background; other rows show one line with the normal background. Both branches set the bar's
    // visibility and the background because the view may be recycled from another row.
    localViewHolder.body.setSingleLine(!bool);
    if (bool)
    {
      localViewHolder.shortcutBar.setVisibility(View.VISIBLE);
      localViewHolder.body.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
      localViewHolder.mainLayout.setBackgroundColor(this.mContext.getResources().getColor(R.color.list_item_bg_color_focus));
    }
    else
    {
      localViewHolder.shortcutBar.setVisibility(View.GONE);
      localViewHolder.mainLayout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.list_item_bg));
    }
    boolean bool2 = localSmsHolder.enabled;
    // Icons are chosen in this order: a WAP push (parts present and smsType 2), then an enabled
    // holder with the filter icon, then the sent (type 2) or received (type 1) icon. j becomes 1
    // when the message counts as read. In the filter case that depends on interceptRead being
    // non-zero, not on the read flag.
    if ((localSmsItem.parts != null) && (localSmsItem.smsType == 2))
    {
      localViewHolder.icon.setImageResource(R.drawable.list_icon_wappush);
      if (localSmsItem.read)
        j = 1;
    }
    else if (bool2)
    {
      localViewHolder.icon.setImageResource(R.drawable.list_icon_filter);
      if (localSmsItem.interceptRead != 0)
        j = 1;
    }
    else
    {
      if (localSmsItem.type == 2)
        localViewHolder.icon.setImageResource(R.drawable.list_icon_out_sms);
      else if (localSmsItem.type == 1)
        localViewHolder.icon.setImageResource(R.drawable.list_icon_insms);
      if (localSmsItem.read)
        j = 1;
    }
    // Read messages draw the phone number and time in memory_bar_text_color, and unread ones in
    // list_item_right_text_color.
    if (j != 0)
    {
      localViewHolder.phone.setTextColor(this.mContext.getResources().getColor(R.color.memory_bar_text_color));
      localViewHolder.time.setTextColor(this.mContext.getResources().getColor(R.color.memory_bar_text_color));
    }
    else
    {
      localViewHolder.phone.setTextColor(this.mContext.getResources().getColor(R.color.list_item_right_text_color));
      localViewHolder.time.setTextColor(this.mContext.getResources().getColor(R.color.list_item_right_text_color));
    }
    localViewHolder.phone.setText(localSmsItem.getAddress());
    localViewHolder.time.setText(DateFormatter.format(localSmsItem.date));
    localViewHolder.forgetButton.setOnClickListener(this.forgetListener);
    localViewHolder.reportButton.setOnClickListener(this.reportListener);
    localViewHolder.deleteButton.setOnClickListener(this.deleteListener);
    ItemModel localItemModel = this.mItemModelList.get(position);
    // Only item styles 0 and 1 get a label from the base adapter's setLabel.
    if ((localItemModel.getItemStyle() == 0) || (localItemModel.getItemStyle() == 1))
      setLabel(view, localItemModel);
    return view;
  }

  @Override
  public final boolean hasStableIds()
  {
    return false;
  }

  @Override
  public final boolean isNeedPadding()
  {
    return true;
  }
}
