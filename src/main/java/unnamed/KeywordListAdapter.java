/*
 * Lists keyword entries by their label, each with a delete button. A click sends the given handler
 * a message with what 0 and the row position as an Integer, and the handler's owner does the
 * removal.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class KeywordListAdapter extends BaseUIAdapter<IdentityHolder>
{
  private Handler handler;

  public KeywordListAdapter(Context paramContext, List<ListModel<IdentityHolder>> paramList, Handler paramHandler)
  {
    super(paramContext, paramList);
    this.handler = paramHandler;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      // The holder is filled here but stored as the tag only just before returning; a recycled
      // view already carries the holder from its first bind.
      paramView = createItemView(paramInt, R.layout.list_item_keywordlist);
      localViewHolder = new ViewHolder();
      localViewHolder.keyword = ((TextView)paramView.findViewById(R.id.item_keyword));
      localViewHolder.deleteButton = ((Button)paramView.findViewById(R.id.item_delete));
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    IdentityHolder localIdentityHolder = (IdentityHolder)getItem(paramInt);
    localViewHolder.keyword.setText(localIdentityHolder.label);
    localViewHolder.deleteButton.setBackgroundResource(R.drawable.list_button_delete);
    // The position is captured at bind time, so the handler receives the index the row had when it
    // was last drawn. A new listener on every bind keeps that index current for recycled views.
    localViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(paramInt));
    paramView.setTag(localViewHolder);
    return paramView;
  }

  @Override
  public final boolean isNeedPadding()
  {
    return true;
  }

  final class DeleteClickListener
    implements View.OnClickListener
  {
    private int position;

    DeleteClickListener(int paramInt)
    {
      this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView)
    {
      Message localMessage = KeywordListAdapter.this.handler.obtainMessage();
      localMessage.what = 0;
      localMessage.obj = Integer.valueOf(this.position);
      KeywordListAdapter.this.handler.sendMessage(localMessage);
    }
  }

  static final class ViewHolder
  {
    Button deleteButton;
    TextView keyword;
  }
}
