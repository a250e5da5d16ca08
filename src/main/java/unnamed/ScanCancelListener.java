/*
 * When a dialog is cancelled, stops the MainView's scan. Unlike ConditionalCancelListener, it
 * leaves the cancelled flag untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.view.MainView;

public final class ScanCancelListener implements DialogInterface.OnCancelListener {
    private MainView mainView;

    public ScanCancelListener(MainView view) {
        mainView = view;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainView.stopScan(mainView);
    }
}
