/*
 * A singleton facade whose report and record both forward to StatReporter.report, so either call
 * adds one to the same counter for an id.
 */
package unnamed;

/**
 * Feature-use counting for the optimize views; the counts are StatReporter's.
 */
public final class Statistics {
    private static final Statistics instance = new Statistics();

    private Statistics() {
    }

    public static Statistics getInstance() {
        return instance;
    }

    public void report(int id) {
        StatReporter.getInstance().report(id);
    }

    public void record(int id) {
        StatReporter.getInstance().report(id);
    }
}
