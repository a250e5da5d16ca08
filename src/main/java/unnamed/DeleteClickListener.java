/*
 * Handles a click by emptying the input field of the given SoftwareSearchView, which it reaches
 * through that view's static getSearchInput accessor.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.SoftwareSearchView;

/**
 * Clears the search box.
 */
public final class DeleteClickListener implements View.OnClickListener {
    private SoftwareSearchView searchView;

    public DeleteClickListener(SoftwareSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        SoftwareSearchView.getSearchInput(searchView).setText("");
    }
}
