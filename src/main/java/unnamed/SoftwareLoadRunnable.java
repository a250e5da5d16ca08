/*
 * Background body for start message 0: calls the list view's loadDataList on the collect thread,
 * off the UI thread.
 */
package unnamed;

final class SoftwareLoadRunnable implements Runnable {
    private SoftwareListMessageHandler handler;

    SoftwareLoadRunnable(SoftwareListMessageHandler softwareListMessageHandler) {
        this.handler = softwareListMessageHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handler.softwareListView.loadDataList();
    }
}
