/*
 * Thin subclass of BasePreferenceAdapter that passes the context, preference models and
 * list-preference change listener straight to the base and keeps all of its behavior, view types
 * included.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BasePreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

public final class PreferenceListAdapter extends BasePreferenceAdapter {
    public PreferenceListAdapter(final Context context, final List<PreferenceAdapterModel> preferenceList, final ListPreferenceView.OnListPreferenceChangeListener listener) {
        super(context, preferenceList, listener);
    }
}
