/*
 * Preference list adapter that passes the context, models and change listener to
 * BasePreferenceAdapter and also records two flags given at construction, refreshGone as
 * isListGone and isHTC.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

public class SysSettingPreferenceAdapter extends BasePreferenceAdapter {

    private boolean isListGone = false;
    private boolean isHTC = false;

    public SysSettingPreferenceAdapter(Context context, List<PreferenceAdapterModel> dataList, ListPreferenceView.OnListPreferenceChangeListener onListPreferenceChangeListener, boolean refreshGone, boolean isHTC) {
        super(context, dataList, onListPreferenceChangeListener);
        this.isListGone = refreshGone;
        this.isHTC = isHTC;
    }

}
