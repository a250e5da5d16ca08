/*
 * Background body for message 22: runs the list view's startCollecting on a new collect thread,
 * with no progress dialog.
 */
package unnamed;

final class SoftwareRescanRunnable implements Runnable {
    private SoftwareListMessageHandler handler;

    SoftwareRescanRunnable(SoftwareListMessageHandler softwareListMessageHandler) {
        this.handler = softwareListMessageHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handler.softwareListView.startCollecting();
    }
}
