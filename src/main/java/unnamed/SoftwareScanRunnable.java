/*
 * Background body for message 21: runs startCollecting on the collect thread while the progress
 * dialog and timer are active.
 */
package unnamed;

final class SoftwareScanRunnable implements Runnable {
    private SoftwareListMessageHandler handler;

    SoftwareScanRunnable(SoftwareListMessageHandler softwareListMessageHandler) {
        this.handler = softwareListMessageHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handler.softwareListView.startCollecting();
    }
}
