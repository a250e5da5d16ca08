/*
 * Binds monitor-log entries, held as AppBean records, into recycled rows with an icon and four
 * text lines. The AppBean fields are reused for log data: name is shown as the title, pkgName as
 * the request, version as the response and path as the time. The response text gets the permit
 * color when it equals the literal "允许" and the forbid color otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * 监控日志界面ListView的适配器
 */
public final class MonitorLogAdapter extends BaseUIAdapter<AppBean>
{
    public static final class ViewHolder
    {
        public ImageView iconView; // 应用图标
        public TextView titleView; // 应用名称
        public TextView requireView; // 请求
        public TextView respondView; // 响应
        public TextView timeView; // 时间
    }

    /**
     * Static, so building any adapter overwrites the colors for every instance. They are loaded
     * from the given context's resources.
     */
    private static int permitColor;
    private static int forbidColor;

    public MonitorLogAdapter( Context context, List<ListModel<AppBean>> dataList )
    {
        super( context, dataList );
        permitColor = context.getResources().getColor( R.color.permit_color );
        forbidColor = context.getResources().getColor( R.color.forbid_color );
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {

        ViewHolder holder = null;

        if ( convertView == null )
        {
            // Only a new row is inflated and given a holder; a recycled row reuses the holder in
            // its tag.
            convertView = createItemView( position, R.layout.list_item_monitor_log );
            holder = new ViewHolder();

            holder.iconView = (ImageView)convertView.findViewById( R.id.image_icon );
            holder.titleView = (TextView)convertView.findViewById( R.id.text_title );
            holder.requireView = (TextView)convertView.findViewById( R.id.text_require );
            holder.respondView = (TextView)convertView.findViewById( R.id.text_respond );
            holder.timeView = (TextView)convertView.findViewById( R.id.text_time );

            convertView.setTag( holder );
        }
        else
            holder = (ViewHolder)convertView.getTag();

        AppBean bean = mDataList.get( position );
        holder.iconView.setImageDrawable( bean.icon );
        holder.titleView.setText( bean.name );
        holder.requireView.setText( bean.pkgName );
        holder.respondView.setText( bean.version );
        // version must not be null here, because equals is called on it. Both branches set a color
        // so that a recycled row never keeps a stale one.
        if ( bean.version.equals( "允许" ) )
        {
            holder.respondView.setTextColor( permitColor );
        }
        else
        {
            holder.respondView.setTextColor( forbidColor );
        }
        holder.timeView.setText( bean.path );
        return convertView;
    }

    @Override
    public boolean isNeedPadding()
    {
        return true;
    }
}
