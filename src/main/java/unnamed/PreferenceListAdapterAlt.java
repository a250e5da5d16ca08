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
public final class PreferenceListAdapterAlt extends BasePreferenceAdapter {

    public PreferenceListAdapterAlt(Context context, List<PreferenceAdapterModel> list, ListPreferenceView.OnListPreferenceChangeListener listener) {
        super(context, list, listener);
    }
}
