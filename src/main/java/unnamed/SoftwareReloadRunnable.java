/*
 * Background body for message 15: runs the list view's loadDataList on a new collect thread,
 * without a progress dialog.
 */
package unnamed;

final class SoftwareReloadRunnable implements Runnable {
    private SoftwareListMessageHandler handler;

    SoftwareReloadRunnable(SoftwareListMessageHandler softwareListMessageHandler) {
        this.handler = softwareListMessageHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handler.softwareListView.loadDataList();
    }
}
