/*
 * Turns a save result into a toast on the request's context. Only Boolean.TRUE counts as success;
 * FALSE, null or any other object shows the failure message.
 */
package unnamed;

import com.tencent.qqpimsecurepad.R;

/**
 * Tells the user whether the edited list entry was saved (the Boolean that
 * CallLogRequest.save reports).
 */
class SaveResultCallback implements ResultCallback {
    final CallLogRequest request;
    final ContactItem item;

    SaveResultCallback(CallLogRequest request, ContactItem item) {
        this.request = request;
        this.item = item;
    }

    @Override
    public void onResult(Object result) {
        // Boolean.TRUE.equals handles a null result without throwing.
        if (Boolean.TRUE.equals(result)) {
            ToastUtil.showResId(this.request.context, R.string.XIU_GAI_CHENG_GONG);
        } else {
            ToastUtil.showResId(this.request.context, R.string.failed);
        }
    }
}
