/*
 * Backs a preference list whose rows come in five kinds, turning each model's preference view type
 * into a row type so the list reuses a row only for a model of the same kind. getItemViewType and
 * getViewTypeCount must stay in step: the count of 5 covers row types 0 to 4.
 */
package unnamed;

import android.content.Context;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.ui.adapter.BasePreferenceAdapter;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;

import java.util.List;

public final class MultiTypePreferenceAdapter extends BasePreferenceAdapter
{
  public MultiTypePreferenceAdapter(Context context, List<PreferenceAdapterModel> list, ListPreferenceView.OnListPreferenceChangeListener listener, boolean firstOption, boolean secondOption)
  {
    super(context, list, null);
  }

  /**
   * Maps the model's preference view type to a row type: 5→0, 4→1, 2→2, 3→3, 1→4. Any other value
   * falls back to row type 0.
   */
  @Override
  public final int getItemViewType(int position)
  {
    int viewType = 0;
    // position must be a valid index into dataList. For example, a model whose preference view
    // type is 3 gets row type 3, and one whose type is 7 keeps the starting 0.
    PreferenceAdapterModel model = dataList.get(position);
    if (model.getPreferenceViewType() == 5)
      viewType = 0;
    else if (model.getPreferenceViewType() == 4)
      viewType = 1;
    else if (model.getPreferenceViewType() == 2)
      viewType = 2;
    else if (model.getPreferenceViewType() == 3)
      viewType = 3;
    else if (model.getPreferenceViewType() == 1)
      viewType = 4;
    return viewType;
  }

  /**
   * Must match the row types returned by getItemViewType, which are 0 to 4.
   */
  @Override
  public final int getViewTypeCount()
  {
    return 5;
  }
}
