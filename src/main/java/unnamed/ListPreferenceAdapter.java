/*
 * Preference-list adapter that reports one view type, so every row is treated as the same kind of
 * view.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BasePreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

public final class ListPreferenceAdapter extends BasePreferenceAdapter
{

    public ListPreferenceAdapter(Context context, List<PreferenceAdapterModel> listModelSet, ListPreferenceView.OnListPreferenceChangeListener onPreferenceChangeListener)
    {
        super(context, listModelSet, null);
    }
    
    /**
     * Paired with getItemViewType returning 0. That index must stay below this count for view
     * recycling to work.
     */
    @Override
    public int getViewTypeCount()
    {
        return 1;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }
}
