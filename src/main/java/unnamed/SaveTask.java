/*
 * Adds no behavior: the success and failure toasts come from SaveResultCallback.onResult.
 */
package unnamed;

/**
 * The outcome of a save that had to wait for the UI thread (see UiSaveTask); told to the user as
 * for a direct save.
 */
final class SaveTask extends SaveResultCallback {

    SaveTask(CallLogRequest request, ContactItem item) {
        super(request, item);
    }
}
