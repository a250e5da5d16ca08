/*
 * Feeds a chat-style list of FileItem records and picks a left or right row layout from each
 * item's kind. Kind 1 maps to view type 0 and the left layout; kind 2 maps to type 1 and the right
 * layout. The item's path fills the body text. Only right-hand rows show the item's name in the
 * date view; left-hand rows hide it. setItems swaps the list without calling notifyDataSetChanged,
 * so the caller must refresh the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

import java.util.List;

/*
 * 意见反馈聊天记录列表的适配器
 * 左右两种布局，按条目类型判断使用哪个
 */
public final class FeedbackAdapter extends BaseAdapter
{
    /**
     * Read on every call. getCount calls size() on it directly, so it must be set before the list
     * asks for rows.
     */
    private List<FileItem> items;
    private Context context;

    public static final class ViewHolder
    {
        public TextView bodyView;
        public TextView dateView;
    }

    public FeedbackAdapter( Context context, List<FileItem> items )
    {
        super();
        this.context = context;
        this.items = items;
    }

    public void setItems( List<FileItem> items )
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem( int position )
    {
        return items.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    /**
     * Any kind other than 1 or 2 gives -1.
     */
    @Override
    public int getItemViewType( int index )
    {
        if ( items.get( index ).kind == 1 )
            return 0;
        else if ( items.get( index ).kind == 2 )
            return 1;
        else
            return -1;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder holder = null;
        // The list hands back a recycled view only to rows of the same view type. A reused row
        // therefore already has the right layout and its ViewHolder in the tag.
        if ( convertView == null )
        {
            if ( getItemViewType( position ) == 0 )
                convertView = LayoutInflater.from( context ).inflate( R.layout.list_item_feedback_left, null );
            else if ( getItemViewType( position ) == 1 )
                convertView = LayoutInflater.from( context ).inflate( R.layout.list_item_feedback_right, null );

            holder = new ViewHolder();
            holder.bodyView = (TextView)convertView.findViewById( R.id.item_body );
            holder.dateView = (TextView)convertView.findViewById( R.id.item_date );
            convertView.setTag( holder );
        }
        else
            holder = (ViewHolder)convertView.getTag();

        holder.bodyView.setText( items.get( position ).path );
        // Set on every bind, so the body color does not depend on the layout's default.
        holder.bodyView.setTextColor( Color.BLACK );

        // Left and right rows are recycled separately, so hiding the date on type-0 rows never
        // reaches a type-1 row.
        if ( getItemViewType( position ) == 1 )
            holder.dateView.setText( items.get( position ).name );
        else holder.dateView.setVisibility( View.GONE );

        return convertView;
    }
}
