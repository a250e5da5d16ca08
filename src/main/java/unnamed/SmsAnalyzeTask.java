/*
 * Runnable that re-runs the manager's analysis of its pending SMS on a worker thread, with the
 * server fallback allowed.
 */
package unnamed;

final class SmsAnalyzeTask implements Runnable {
	private TrafficAdjustManager outer = null;

	SmsAnalyzeTask(TrafficAdjustManager paramTrafficAdjustManager) {
		this.outer = paramTrafficAdjustManager;
	}

	public final void run() {
		try {
			this.outer.analyzeSms(this.outer.pendingEntity, true);
		} catch (Exception localException) {
		}
	}
}
