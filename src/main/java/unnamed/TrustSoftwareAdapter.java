/*
 * Renders each trusted app as a row with icon, name and delete button, reusing recycled row views
 * through a holder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ItemModel;
import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class TrustSoftwareAdapter extends BaseUIAdapter<InstalledAppInfo>
{

    public TrustSoftwareAdapter(Context context, List<ListModel<InstalledAppInfo>> list)
    {
        super(context, list);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        TrustSoftwareViewHolder holder = null;

        // A new row is inflated and its children looked up once; a recycled row takes the holder
        // from its tag, so findViewById is not repeated while scrolling.
        if (view == null)
        {
            view = createItemView(position, R.layout.list_item_trust_software);
            holder = new TrustSoftwareViewHolder();
            holder.icon = (ImageView)view.findViewById(R.id.item_icon);
            holder.title = (TextView)view.findViewById(R.id.item_title);
            holder.deleteButton = (Button)view.findViewById(R.id.item_dele);
            view.setTag(holder);
        }
        else
        {
            holder = (TrustSoftwareViewHolder)view.getTag();
        }

            // mDataList and mItemModelList share the same position, so both need an entry for
            // every row.
            InstalledAppInfo appInfo = mDataList.get(position);
            holder.icon.setImageDrawable(appInfo.icon);
            holder.title.setText(appInfo.appName);
            // The button is set non-clickable, so it does not take the click itself.
            holder.deleteButton.setClickable(false);

            ItemModel itemModel = mItemModelList.get(position);
            // Only item styles 0 and 1 get setLabel; other styles keep the row as filled above.
            if (itemModel.getItemStyle() == 0 || itemModel.getItemStyle() == 1)
                setLabel(view, itemModel);
        
        return view;
    }

    @Override
    public final boolean isNeedPadding()
    {
        return true;
    }

    /**
     * Holds one row's child views, created only when a row is first inflated.
     */
    static final class TrustSoftwareViewHolder
    {

        ImageView icon;
        TextView title;
        Button deleteButton;
    }
}
