/*
 * Reruns the view's text-change filter on the current input and loads the filtered history into
 * the history adapter. It shows the history list only when that history has entries.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SoftwareSearchView;

/**
 * A tap on the search box lists the search history that matches the text typed so far.
 */
public final class SearchEditClickListener implements View.OnClickListener {
    private SoftwareSearchView view;

    public SearchEditClickListener(SoftwareSearchView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.onTextChanged(SoftwareSearchView.getSearchInput(view).getText(), 0, 0, 0);
        SoftwareSearchView.getHistoryAdapter(view).setHistoryList(SoftwareSearchView.getFilteredHistory(view));
        SoftwareSearchView.getHistoryAdapter(view).notifyDataSetChanged();
        // With no matching history, the views that are visible stay as they are.
        if (SoftwareSearchView.getFilteredHistory(view).size() > 0) {
            // Index 1 is what SearchHandler shows for results, so the history list replaces the
            // results here.
            view.setVisibility(1, View.GONE);
            view.setVisibility(0, View.VISIBLE);
        }
    }
}
