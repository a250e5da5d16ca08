/*
 * Binds each NamePair in mDataList into a row that shows first as the name and second as the
 * location. Rows are built by the base class's createItemView and cached with a ViewHolder stored
 * in the view's tag. An empty name is shown as the R.string.WEI_MING_MING text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * 拨号界面，常用联系人列表的适配器
 */
public final class DialCommonAdapter extends BaseUIAdapter<NamePair>
{

    public DialCommonAdapter(Context context, List<ListModel<NamePair>> dataList)
    {
        super(context, dataList);
    }

    /**
     * Keeps the two text views found in a row, so a recycled row skips findViewById.
     */
    static final class ViewHolder
    {
        TextView nameView;
        TextView locationView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // Any exception while binding makes the method return null instead of a row. Examples are
        // a position beyond mDataList or a null name.
        try
        {

            if (convertView == null)
            {
                convertView = createItemView(position,
                        R.layout.list_item_dial_common);
                ViewHolder holder = new ViewHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.locationView = (TextView) convertView
                        .findViewById(R.id.phonenum_location);

                convertView.setTag(holder);
            }
            // Read back from the tag in both cases, so a new row and a recycled row bind the same
            // way.
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (mDataList.get(position).first.equals(""))
            {
                holder.nameView.setText(mContext.getResources().getString(
                        R.string.WEI_MING_MING));
            }
            else
            {
                holder.nameView.setText(mDataList.get(position).first);
            }
            holder.locationView.setText(mDataList.get(position).second);
        }
        catch (Exception e)
        {
            convertView = null;
        }
        return convertView;
    }

    @Override
    public long getItemId(int arg0)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0l;
    }

    @Override
    public boolean isNeedPadding()
    {
        return true;
    }

}
