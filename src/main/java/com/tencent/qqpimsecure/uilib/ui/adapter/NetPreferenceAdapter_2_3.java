/*
 * Preference list adapter with no behaviour of its own: the constructor passes the context, the
 * model list and the list-preference change listener unchanged to BasePreferenceAdapter.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

public class NetPreferenceAdapter_2_3 extends BasePreferenceAdapter {

    public NetPreferenceAdapter_2_3(Context context, List<PreferenceAdapterModel> dataList, ListPreferenceView.OnListPreferenceChangeListener onListPreferenceChangeListener) {
        super(context, dataList, onListPreferenceChangeListener);
    }

}
