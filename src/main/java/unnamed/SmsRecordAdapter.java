/*
 * Shows the message history for one address as a chat-style list of received messages, sent
 * messages and time separator rows. The constructor loads the records for that address through
 * MmsQuery. insertTimeSeparators adds separator items with id -1 into that same list.
 * getItemViewType sorts each record into one of three layouts, which getView inflates and fills.
 * Separator rows print their date as today, yesterday, or month and day, each followed by hour and
 * minute.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SmsRecordAdapter extends BaseAdapter
{
  private String address;
  private Context context;
  /**
   * Date of the most recent separator in milliseconds; insertTimeSeparators sets it and reads it
   * back.
   */
  private long lastTime;
  private List<SmsItem> records;
  /**
   * Opened over the securesmslog and secure_mms_part tables; it is used here only to load the
   * records in the constructor.
   */
  private MmsQuery smsDb = null;

  public SmsRecordAdapter(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.smsDb = new MmsQuery("securesmslog", "secure_mms_part");
    this.address = paramString;
    // getView and getCount read this list, and insertTimeSeparators inserts into it in place.
    this.records = this.smsDb.queryByAddress(this.address);
    new ArrayList();
  }

  // Inserts time separator rows (id -1) before the first record and before each
  // record that comes more than five minutes after the last separator.
  public final void insertTimeSeparators()
  {
    this.records.size();
    for (int j = 0; j < this.records.size(); j++)
    {
      SmsItem localSmsItem1 = this.records.get(j);
      if (j == 0)
      {
        this.lastTime = localSmsItem1.date.getTime();
        SmsItem localSmsItem3 = new SmsItem();
        localSmsItem3.date = new Date(this.lastTime);
        localSmsItem3.id = -1;
        // Inserting at j moves the current record to j+1. The next pass reaches it again with a
        // gap of zero and takes the else branch, so each record gets at most one separator.
        this.records.add(j, localSmsItem3);
      }
      else if (localSmsItem1.date.getTime() - this.lastTime > 300000L)
      {
        this.lastTime = localSmsItem1.date.getTime();
        SmsItem localSmsItem2 = new SmsItem();
        localSmsItem2.date = new Date(this.lastTime);
        localSmsItem2.id = -1;
        this.records.add(j, localSmsItem2);
      }
      else
      {
        int id = localSmsItem1.id;
      }
    }
  }

  public final void setRecords(List<SmsItem> paramList)
  {
    this.records = paramList;
  }

  @Override
  public final int getCount()
  {
    Log.i("SMSRecordAdapter", "" + this.records.size());
    return this.records.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.records.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Every row reports id 0.
    return 0L;
  }

  // 1: sent message, 2: time separator, 0: received message
  @Override
  public final int getItemViewType(int paramInt)
  {
    // Type 2 is tested first, so a record of type 2 counts as sent even when its id is -1.
    if (this.records.get(paramInt).type == 2)
      return 1;
    if (this.records.get(paramInt).id == -1)
      return 2;
    return 0;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      // The layout is picked from the row type. Reuse keeps the layouts matched because
      // getViewTypeCount returns 3, and a ListView passes back only views of the same type. Each
      // layout must contain item_body.
      if (getItemViewType(paramInt) == 0)
        paramView = LayoutInflater.from(this.context).inflate(R.layout.list_item_one_sms_left, null);
      else if (getItemViewType(paramInt) == 1)
        paramView = LayoutInflater.from(this.context).inflate(R.layout.list_item_one_sms_right, null);
      else if (getItemViewType(paramInt) == 2)
        paramView = LayoutInflater.from(this.context).inflate(R.layout.list_item_one_sms_mid_time, null);
      localViewHolder = new ViewHolder();
      localViewHolder.bodyView = ((TextView)paramView.findViewById(R.id.item_body));
      localViewHolder.bodyView.setTextColor(Color.BLACK);
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    if (getItemViewType(paramInt) == 2)
    {
      TextView localTextView5 = localViewHolder.bodyView;
      Date localDate = this.records.get(paramInt).date;
      new String();
      Date localDate2 = new Date(System.currentTimeMillis());
      // The Date getters use local time. Older dates print getMonth plus one because months count
      // from zero, so March 7 at 14:30 prints 3, the YUE string, 7, the RI string, then "14 : 30".
      if ((localDate.getYear() == localDate2.getYear()) && (localDate.getMonth() == localDate2.getMonth()) && (localDate.getDate() == localDate2.getDate()))
      {
        // Minutes under 10 get a leading zero, so 9:05 prints as "9 : 05".
        if (localDate.getMinutes() < 10)
          localTextView5.setText(this.context.getString(R.string.today) + " " + localDate.getHours() + " : 0" + localDate.getMinutes());
        else
          localTextView5.setText(this.context.getString(R.string.today) + " " + localDate.getHours() + " : " + localDate.getMinutes());
      }
      // less than a day before the start of today
      else if (localDate2.getTime() - (localDate2.getHours() * 60 * 60 * 1000 + localDate2.getMinutes() * 60 * 1000 + localDate2.getSeconds() * 1000) - localDate.getTime() < 86400000L)
      {
        if (localDate.getMinutes() < 10)
          localTextView5.setText(this.context.getString(R.string.yesterday) + " " + localDate.getHours() + " : 0" + localDate.getMinutes());
        else
          localTextView5.setText(this.context.getString(R.string.yesterday) + " " + localDate.getHours() + " : " + localDate.getMinutes());
      }
      else if (localDate.getMinutes() < 10)
        localTextView5.setText(1 + localDate.getMonth() + " " + this.context.getString(R.string.YUE) + " " + localDate.getDate() + " " + this.context.getString(R.string.RI) + " " + localDate.getHours() + " : 0" + localDate.getMinutes());
      else
        localTextView5.setText(1 + localDate.getMonth() + " " + this.context.getString(R.string.YUE) + " " + localDate.getDate() + " " + this.context.getString(R.string.RI) + " " + localDate.getHours() + " : " + localDate.getMinutes());
    }
    else
    {
      // Sent and received rows show the message body.
      localViewHolder.bodyView.setText(this.records.get(paramInt).body);
    }
    return paramView;
  }

  @Override
  public final int getViewTypeCount()
  {
    // Three row types: received, sent and time separator.
    return 3;
  }

  public static final class ViewHolder
  {
    public TextView bodyView;
  }
}
