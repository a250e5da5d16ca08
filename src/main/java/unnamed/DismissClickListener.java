/*
 * Click handler that only dismisses the view's optimize tips dialog, fetched from the view at
 * click time.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.DataClearView;

public final class DismissClickListener
        implements View.OnClickListener {
    private DataClearView view;

    public DismissClickListener(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    public final void onClick(View v) {
        DataClearView.getOptimizeTipsDialog(view).dismiss();
    }
}
