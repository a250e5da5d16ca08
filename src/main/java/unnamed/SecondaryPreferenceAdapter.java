/*
 * Preference-list adapter that hands its context, model list and list-preference change listener
 * unchanged to BasePreferenceAdapter and overrides nothing.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BasePreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

/**
 * Preference页面的适配器，直接使用BasePreferenceAdapter的默认实现
 */
public final class SecondaryPreferenceAdapter extends BasePreferenceAdapter
{

    public SecondaryPreferenceAdapter( Context context, List<PreferenceAdapterModel> dataList, ListPreferenceView.OnListPreferenceChangeListener listener )
    {
        super( context, dataList, listener );
    }
}
