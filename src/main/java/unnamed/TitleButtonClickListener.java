/*
 * Click handler that passes the click to the view's onTitleButtonClick, then dismisses the
 * optimize tips dialog once that call returns.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.DataClearView;

public final class TitleButtonClickListener
        implements View.OnClickListener {
    private DataClearView view;

    public TitleButtonClickListener(DataClearView dataClearView) {
        this.view = dataClearView;
    }

    public final void onClick(View v) {
        view.onTitleButtonClick(v);
        DataClearView.getOptimizeTipsDialog(view).dismiss();
    }
}
