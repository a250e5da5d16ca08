package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BasePreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

/**
 * Adds nothing to BasePreferenceAdapter. The context, list and listener are passed straight
 * through to it.
 */
public final class PreferenceListAdapter2 extends BasePreferenceAdapter {
    public PreferenceListAdapter2(Context context, List<PreferenceAdapterModel> list, ListPreferenceView.OnListPreferenceChangeListener listener) {
        super(context, list, listener);
    }
}
