/*
 * Shows RadioButtonMode entries as rows with a name and a check box, and the box mirrors each
 * entry's isSelected state. The box is made non-clickable on every bind, so a touch does not
 * toggle it. A selection change has to be made in the model and followed by a data refresh before
 * the box updates. isNeedPadding returns false, unlike the other BaseUIAdapter subclasses here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecure.uilib.view.CheckBoxView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

/**
 * 多选列表ListView的适配器
 */
public final class MultiSelectAdapter extends BaseUIAdapter<RadioButtonMode>
{
    public MultiSelectAdapter( Context context, List<ListModel<RadioButtonMode>> dataList )
    {
        super( context, dataList );
    }

    /**
     * 多选列表ListView对应的ViewHolder内部类。
     */
    static final class ViewHolder
    {
        TextView nameView;
        CheckBoxView checkBox;
    }

    @Override
    public boolean isNeedPadding()
    {
        return false;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {

        ViewHolder holder = null;

        // Only a new row is inflated; a recycled row gets its holder back from the tag.
        if ( convertView == null )
        {
            convertView = createItemView( position, R.layout.list_item_multi_select_button );
            holder = new ViewHolder();

            holder.nameView = (TextView)convertView.findViewById( R.id.radio_name );
            holder.checkBox = (CheckBoxView)convertView.findViewById( R.id.checkbox_view );
            convertView.setTag( holder );
        }
        else
            holder = (ViewHolder)convertView.getTag();

        holder.nameView.setText( mDataList.get( position ).getRadioButtonName() );
        holder.checkBox.setClickable( false );
        holder.checkBox.setChecked( mDataList.get( position ).isSelected() );
        return convertView;
    }
}
