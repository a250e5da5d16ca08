/*
 * When the collecting progress dialog is cancelled, interrupts the collect thread if it is still
 * running.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qqpimsecure.view.BaseSoftwareListView;

public final class SoftwareCollectCancelListener implements DialogInterface.OnCancelListener {
    private BaseSoftwareListView softwareListView;

    public SoftwareCollectCancelListener(BaseSoftwareListView baseSoftwareListView) {
        this.softwareListView = baseSoftwareListView;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Any exception, including one raised when no thread has been set, is caught and ignored,
        // so cancelling does not throw from here.
        try {
            if (BaseSoftwareListView.getCollectThread(this.softwareListView).isAlive()) {
                BaseSoftwareListView.getCollectThread(this.softwareListView).interrupt();
            }
        } catch (Exception e) {
        }
    }
}
