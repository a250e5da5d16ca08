package unnamed;

/**
 * Calls the host's onTick when a host is set; with a null host it does nothing.
 */
public final class DeferredCallbackRunnable implements Runnable {
    private DelayedAction task;

    public DeferredCallbackRunnable(DelayedAction task) {
        this.task = task;
    }
    
	@Override
	public final void run() {
		if (task.host != null) {
            int gravity = task.gravity;
            task.host.onTick();
        }
	}
}
