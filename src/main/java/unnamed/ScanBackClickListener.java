/*
 * Handles the back button on the scan screen. It aborts the check and, once scanning has stopped,
 * moves the scan view from the scan container back into the title layout. It then resets the
 * result area to show the score, an empty progress bar and the danger tips.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;

public final class ScanBackClickListener implements View.OnClickListener {
    private MainView mainView;

    public ScanBackClickListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onClick(View view) {
        MainView.abortCheck(mainView);

        // While the check is still winding down, only a toast is shown and the scan view stays where it is.
        if (OneKeyChecker.scanning) {
            ToastUtil.showLongText(MainView.getToastContext(mainView), mainView.getResources().getString(R.string.scan_back_cancel));
        } else {
            // The scan view is removed from the container before it is added to the title layout,
            // because an Android view can have only one parent.
            MainView.getScanContainer(mainView).removeView(MainView.getScanView(mainView));
            MainView.getScanContainer(mainView).setVisibility(View.GONE);
            MainView.getTitleLayout(mainView).setVisibility(View.VISIBLE);
            MainView.getTitleLayout(mainView).addView(MainView.getScanView(mainView));
            MainView.updateOptimizeButton(mainView);

            if (OptimizeStats.stats.scanList != null) {
                OptimizeStats.stats.scanList.clear();
            }

            MainView.findItemByType(mainView, 100);
            MainView.getTitleLineBottom(mainView).setText("" + MainView.getCheckScore(mainView));
            // The score colour comes in bands: 80 and up, 60 to 79, and below 60. For example, a
            // score of 70 takes the optimize colour. Each band reads its colour through its own
            // context getter.
            if (MainView.getCheckScore(mainView) >= 80) {
                MainView.getTitleLineBottom(mainView).setTextColor(MainView.getHighScoreContext(mainView).getResources().getColor(R.color.scan_save_color));
            } else if (MainView.getCheckScore(mainView) >= 60) {
                MainView.getTitleLineBottom(mainView).setTextColor(MainView.getMidScoreContext(mainView).getResources().getColor(R.color.scan_optimize_color));
            } else {
                MainView.getTitleLineBottom(mainView).setTextColor(MainView.getLowScoreContext(mainView).getResources().getColor(R.color.scan_save_color));
            }

            // The progress value is set to 0 and then read back for the bar, so the stored value
            // and the bar agree and the bar shows empty.
            MainView.setProgressValue(mainView, 0);
            MainView.getProgressBar(mainView).setProgress(MainView.getProgressValue(mainView));
            // Only the scan result layout stays visible. The empty and optimize layouts stay
            // hidden until OptimizeDoneRunnable chooses between them.
            MainView.getScanResultLayout(mainView).setVisibility(View.VISIBLE);
            MainView.getEmptyLayout(mainView).setVisibility(View.GONE);
            MainView.getOptimizeLayout(mainView).setVisibility(View.GONE);
            MainView.showDangerTips(mainView);
        }

        return;
    }
}
