/*
 * Bundles the three arguments so that CallLogRequest.save can be deferred and run wherever the
 * Runnable is posted; run passes them on unchanged.
 */
package unnamed;

/**
 * Saves an edited list entry on the UI thread, reporting to its save task.
 */
final class UiSaveTask implements Runnable {
    private final CallLogRequest request;
    private final ContactItem item;
    private final SaveTask saveTask;

    UiSaveTask(CallLogRequest request, ContactItem item, SaveTask saveTask) {
        this.request = request;
        this.item = item;
        this.saveTask = saveTask;
    }

    @Override
    public final void run() {
        this.request.save(this.item, this.saveTask);
    }
}
