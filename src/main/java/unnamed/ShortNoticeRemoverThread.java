/*
 * A one-shot thread that waits, then hands control to the reporter's delayed task; it keeps no
 * other state and runs once per start.
 */
package unnamed;

final class ShortNoticeRemoverThread extends Thread {
    private ActionReporter stats;

    ShortNoticeRemoverThread(ActionReporter stats) {
        this.stats = stats;
    }

    @Override
    public final void run() {
        Thread.currentThread();
        // Waits five seconds. An interrupt ends the wait early, but the task still runs.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        stats.handleDelayedTask();
    }
}
