/*
 * Runnable that passes the boot statistics text built by BootStatsTask to
 * ActionReporter.reportStats.
 */
package unnamed;

final class StatsPostTask implements Runnable {
    private String text;

    StatsPostTask(BootStatsTask bootStatsTask, String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        ActionReporter.getInstance().reportStats(text);
    }
}
