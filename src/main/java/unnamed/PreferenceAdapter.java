/*
 * Preference adapter that reports one view type, 0 for every position, so any recycled row can be
 * reused for any preference. Everything else comes from BasePreferenceAdapter.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BasePreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

public final class PreferenceAdapter extends BasePreferenceAdapter {
    public PreferenceAdapter(final Context context, final List<PreferenceAdapterModel> preferenceList, final ListPreferenceView.OnListPreferenceChangeListener listener) {
        super(context, preferenceList, listener);
    }

    @Override
    public final int getViewTypeCount() {
        // Must stay consistent with getItemViewType, whose values must lie below this count.
        return 1;
    }

    @Override
    public final int getItemViewType(final int position) {
        return 0;
    }
}
