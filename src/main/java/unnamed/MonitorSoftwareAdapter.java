/*
 * Lists installed apps with a permission summary and lets one row at a time be expanded, tracked
 * by selectedPosition, where -1 means none. A collapsed row shows a description cached in the
 * app's extra field. The expanded row instead lists every PermissionItem with a response icon and
 * text, plus a settings area. Clicking the expanded row's body collapses it. Clicking its settings
 * area goes through SetLayoutClickListener to the ItemActionHandler, which opens
 * PermissionSetActivity. The context must be a PermissionControlActivity; its pendingState hides
 * response details while it is not -1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.ui.activity.PermissionControlActivity;
import com.tencent.qqpimsecure.ui.activity.PermissionSetActivity;
import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.view.MonitorSoftwareView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class MonitorSoftwareAdapter extends BaseUIAdapter<InstalledAppInfo> implements View.OnClickListener
{
    // 记录当前展开项在列表中的位置
    private int selectedPosition = -1;

    /**
     * The host activity; its pendingState is read on every bind of the expanded row.
     */
    private PermissionControlActivity activity;

    /**
     * Both arrays are indexed by PermissionItem.value, so that value must be 0, 1 or 2.
     */
    private int[] respondIcons; // 响应状态对应的图标数组
    private int[] respondTexts; // 响应状态对应的文字数组

    /**
     * Connects a settings click to a MonitorSoftwareView. It records the chosen position there,
     * reads that app's uid from the view's own data list, and starts PermissionSetActivity for a
     * result with request code 0. The position must therefore index the view's data list as well
     * as this adapter's list.
     */
    public static class ItemActionHandler
    {
        public final MonitorSoftwareView view;

        public ItemActionHandler( MonitorSoftwareView view )
        {
            this.view = view;
        }

        // 打开所选应用的权限设置界面
        public void openPermissionSet( int position )
        {
            MonitorSoftwareView.setSelectedPosition( view, position );
            int uid = ( (InstalledAppInfo)view.getDataList().get( position ) ).uid;
            Intent intent = new Intent();
            intent.putExtra( "APP_UID", uid );
            intent.setClass( MonitorSoftwareView.getContext( view ), PermissionSetActivity.class );
            MonitorSoftwareView.getMonitorActivity( view ).startActivityForResult( intent, 0 );
        }
    }

    public MonitorSoftwareAdapter( Context context, List<ListModel<InstalledAppInfo>> dataList )
    {
        super( context, dataList );

        activity = (PermissionControlActivity)context;

        respondIcons = new int[3];
        respondIcons[0] = R.drawable.permissions_icon_permit;
        respondIcons[1] = R.drawable.permissions_icon_forbid;
        respondIcons[2] = R.drawable.permissions_icon_answer;

        // 各个图标都对应着一个文字描述
        respondTexts = new int[3];
        respondTexts[0] = R.string.permit_value_respond;
        respondTexts[1] = R.string.forbid_value_respond;
        respondTexts[2] = R.string.answer_value_respond;
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged for a change in the expanded row to
     * show.
     */
    public void setSelectedPosition( int pos )
    {
        selectedPosition = pos;
    }

    /**
     * Stays null until setListener is called. Until then, clicks on the settings area do nothing.
     */
    private ItemActionHandler listener;

    public void setListener( ItemActionHandler listener )
    {
        this.listener = listener;
    }

    /**
     * 软件权限列表对应的ViewHolder内部类
     */
    final class ViewHolder
    {
        LinearLayout entireLayout;
        ImageView iconView; // 应用图标
        TextView titleView; // 应用名称
        TextView describeView; // 应用权限描述
        ImageView expandIcon; // 展开图标
        LinearLayout bottomLayout; // 底部布局
        LinearLayout itemLayout; // 权限条目
        LinearLayout setLayout; // 设置布局
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {

        ViewHolder holder = null;

        if ( convertView == null )
        {
            convertView = createItemView( position, R.layout.list_item_monitor_software );
            holder = new ViewHolder();

            holder.entireLayout = (LinearLayout)convertView.findViewById( R.id.entire_layout );
            holder.iconView = (ImageView)convertView.findViewById( R.id.item_icon );
            holder.titleView = (TextView)convertView.findViewById( R.id.item_title );
            holder.describeView = (TextView)convertView.findViewById( R.id.item_describe );
            holder.expandIcon = (ImageView)convertView.findViewById( R.id.expand_icon );
            holder.bottomLayout = (LinearLayout)convertView.findViewById( R.id.bottom_layout );
            holder.itemLayout = (LinearLayout)convertView.findViewById( R.id.item_layout );
            holder.setLayout = (LinearLayout)convertView.findViewById( R.id.set_layout );

            convertView.setTag( holder );
        }
        else
            holder = (ViewHolder)convertView.getTag();

        InstalledAppInfo app = mDataList.get( position );

        // 设置应用图标、名字和权限描述
        holder.iconView.setImageDrawable( app.icon );
        holder.titleView.setText( app.appName );

        // The description is computed at most once per app: when extra is null it is built from
        // permissionBits and stored back into app.extra for later binds.
        holder.describeView.setText( app.extra == null ? app.extra = PermissionUtil.describePermissions( app.permissionBits ) : app.extra );

        // 设置展开图标，顺便收缩底部布局
        if ( position != selectedPosition )
        {
            holder.entireLayout.setBackgroundColor( mContext.getResources().getColor( R.color.list_item_bg_color ) );
            holder.entireLayout.setClickable( false );
            holder.expandIcon.setImageResource( R.drawable.list_icon_continue_default );
            holder.describeView.setVisibility( View.VISIBLE ); // 应用权限描述
                                                               // 显示
            holder.bottomLayout.setVisibility( View.GONE );
        }
        else
        {
            holder.entireLayout.setBackgroundColor( mContext.getResources().getColor( R.color.list_item_bg_color_focus ) );
            holder.entireLayout.setClickable( true );
            // The adapter itself receives clicks on the expanded row's body; see onClick, which
            // collapses the row.
            holder.entireLayout.setOnClickListener( this );
            holder.expandIcon.setImageResource( R.drawable.list_icon_continue_pressed );
            holder.describeView.setVisibility( View.GONE ); // 应用权限描述
                                                            // 隐藏
            holder.bottomLayout.setVisibility( View.VISIBLE );
            // The listener reads selectedPosition at click time rather than keeping this bind's
            // position.
            holder.setLayout.setOnClickListener( new SetLayoutClickListener() );

            // Removes permission rows left by an earlier bind of this recycled view before new
            // ones are added.
            holder.itemLayout.removeAllViews();
            List<PermissionItem> items = PermissionItem.fromBytes( app.permissionBits );
            for ( PermissionItem item : items ) // 逐条添加权限条目
            {
                LinearLayout bar = holder.itemLayout;
                LayoutInflater inflater = LayoutInflater.from( mContext );
                View view = inflater.inflate( R.layout.list_item_permission_state, null );

                TextView permRequire = (TextView)view.findViewById( R.id.perm_require );
                ImageView respondImage = (ImageView)view.findViewById( R.id.respond_image );
                TextView respondText = (TextView)view.findViewById( R.id.respond_text );

                permRequire.setText( item.permission );

                respondImage.setImageResource( respondIcons[item.value] );
                respondText.setText( respondTexts[item.value] );
                // While pendingState is anything but -1, each permission row shows only its name,
                // and the settings area below is hidden as well.
                if ( activity.pendingState != -1 )
                {
                    respondImage.setVisibility( View.GONE );
                    respondText.setVisibility( View.GONE );
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
                bar.addView( view, layoutParams );

            }

            if ( activity.pendingState != -1 )
            {
                holder.setLayout.setVisibility( View.GONE );
            }
            else
                holder.setLayout.setVisibility( View.VISIBLE );
        }

        // 标记分割线label
        ItemModel item = mItemModelList.get( position );
        if ( item.getItemStyle() == 0 || item.getItemStyle() == 1 )
            setLabel( convertView, item );

        return convertView;
    }

    @Override
    public boolean isNeedPadding()
    {
        return true;
    }

    /**
     * An instance initializer stores the enclosing adapter, so each click reads the adapter's
     * current listener and selectedPosition.
     */
    public final class SetLayoutClickListener implements View.OnClickListener
    {
        private MonitorSoftwareAdapter adapter;
        {
            adapter = MonitorSoftwareAdapter.this;
        }

        @Override
        public final void onClick( View view )
        {
            if ( adapter.listener != null )
                adapter.listener.openPermissionSet( adapter.selectedPosition );
        }
    }

    /**
     * Clears the expanded row and redraws the list, so every row binds collapsed.
     */
    @Override
    public void onClick( View v )
    {
        selectedPosition = -1;
        notifyDataSetChanged();

    }
}
