/*
 * Preference list adapter that keeps the base constructor and overrides view-type reporting, so
 * the list recycles rows across three layouts chosen by each model's preference view type.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

public class PickproofPreferenceAdapter extends BasePreferenceAdapter {

    public PickproofPreferenceAdapter(Context context, List<PreferenceAdapterModel> dataList, ListPreferenceView.OnListPreferenceChangeListener onListPreferenceChangeListener) {
        super(context, dataList, onListPreferenceChangeListener);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Maps model type 5 to 0, 2 to 1 and 3 to 2, and sends anything else to 0, so every result
     * stays below the count of 3; for example, type 7 shares slot 0 with type 5.
     */
    @Override
    public int getItemViewType(int position) {
        PreferenceAdapterModel entity = dataList.get(position);
        if (entity.getPreferenceViewType() == 5) {
            return 0;
        } else if (entity.getPreferenceViewType() == 2) {
            return 1;
        } else if (entity.getPreferenceViewType() == 3) {
            return 2;
        } else {
            return 0;
        }
    }
}
