/*
 * Lists dial-number category names, each row showing the name followed by the size of the matching
 * category list in parentheses, for example "Emergency(3)". The row count comes from mDataList,
 * while the count in each row comes from the categories list at the same position. setCategories
 * must supply at least as many lists as there are rows before rows render, or the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BaseUIAdapter;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

import java.util.ArrayList;
import java.util.List;

public final class DialCategoryAdapter extends BaseUIAdapter<String> {
    /**
     * Starts empty, so getView fails for any row until setCategories has supplied the lists.
     */
    private ArrayList<ArrayList<UsefulNumberEntity>> categories;

    public DialCategoryAdapter(final Context context, final List<ListModel<String>> dataList) {
        super(context, dataList);
        this.categories = new ArrayList<ArrayList<UsefulNumberEntity>>();
    }

    /**
     * Stores the caller's list without copying, so the caller's later changes appear on the next
     * getView.
     */
    public final void setCategories(final ArrayList<ArrayList<UsefulNumberEntity>> categories) {
        this.categories = categories;
    }

    @Override
    public final int getCount() {
        // The row count comes only from the names; categories must have at least this many
        // entries.
        return this.mDataList.size();
    }

    @Override
    public final boolean isNeedPadding() {
        return true;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        CategoryViewHolder holder = null;
        final View currentView;
        if (convertView == null) {
            currentView = this.createItemView(position, R.layout.list_item_dialphone_father);
            (holder = new CategoryViewHolder()).categoryText = (TextView) currentView.findViewById(R.id.textViewCategory);
            currentView.setTag((Object) holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
            currentView = convertView;
        }
        final String categoryName = (String) this.mDataList.get(position);
        final StringBuilder categoryText = new StringBuilder();
        // The count shown is the number of entries in the category list at the same position as
        // the name.
        categoryText.append(categoryName).append("(").append(this.categories.get(position).size()).append(")");
        holder.categoryText.setText((CharSequence)categoryText.toString());
        return currentView;
    }

    public static final class CategoryViewHolder {
        public TextView categoryText;
    }
}
