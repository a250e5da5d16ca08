/*
 * Bridges the update service's check and update callbacks to the UI. The constructor fetches the
 * UpdateManager and registers this object as both its check listener and its update listener. Each
 * callback only builds a Message and sends it to an UpdateHandler, which does the visible work on
 * its own looper even when callbacks arrive on another thread: progress dialogs, result toasts and
 * a retryable network error dialog. The showCheckResult and showUpdateResult flags let an error
 * event silence the result toast of the finished callback that follows it. Subclasses supply
 * restartCheck, which the retry button calls.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UpdateCheckResult;
import com.tencent.tmsecure.service.IUpdateCheckListener;
import com.tencent.tmsecure.service.IUpdateListener;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.UpdateManager;
import com.tencent.tmsecure.utils.Log;

public abstract class BaseUpdateManager implements IUpdateCheckListener, IUpdateListener {
    protected UpdateCheckResult checkResult;
    protected Context context;
    protected UpdateFailureListener listener;
    private Handler handler;
    protected Dialog progressDialog;
    /**
     * Starts true; onCheckEvent sets it false so a later onCheckFinished skips its result message.
     * showUpdateResult plays the same role for onUpdateEvent and onUpdateFinished.
     */
    protected boolean showCheckResult;
    protected boolean showUpdateResult;
    protected UpdateManager updateManager;

    public static interface UpdateFailureListener {
        void onFailure();
    }

    public BaseUpdateManager(Context context) {
        updateManager = null;
        handler = null;
        progressDialog = null;
        showUpdateResult = true;
        showCheckResult = true;
        checkResult = null;
        listener = null;
        // UpdateHandler calls the no-argument Handler constructor, so it binds to the looper of
        // the thread running this constructor; that thread must have one, and every dialog and
        // toast is shown there.
        handler = new UpdateHandler(this);
        this.context = context;
        updateManager = ManagerCreator.getManager(UpdateManager.class);
        // The handler is created above, before either listener is registered, so no callback can
        // reach a null handler.
        updateManager.setCheckListener(this);
        updateManager.setUpdateListener(this);
    }

    public abstract void restartCheck();

    public final void setListener(UpdateFailureListener updateFailureListener) {
        listener = updateFailureListener;
    }

    @Override
    public void onCheckEvent(int arg) {
        Message stat;
        showCheckResult = false;
        // NETWORK sends what 6 with the code in arg1, which opens the network error dialog with a
        // retry button. CANCEL and every other type send what 3, which shows a toast. Example:
        // code -5 gives the update and failed strings followed by " (", the error code label and
        // "-5)".
        RequestErrorType errorType = ErrorClassifier.classify(arg);
        if (errorType == RequestErrorType.NETWORK) {
            stat = handler.obtainMessage(6);
            stat.arg1 = arg;
        } else if (errorType == RequestErrorType.CANCEL) {
            stat = handler.obtainMessage(3);
            stat.obj = context.getString(R.string.action_is_canceled);
        } else {
            stat = handler.obtainMessage(3);
            stat.obj = String.valueOf(context.getString(R.string.update)) + context.getString(R.string.failed) + " (" + context.getString(R.string.error_code) + arg + ")";
        }
        handler.sendMessage(stat);
    }

    @Override
    public void onCheckFinished(UpdateCheckResult result) {
        // What 4 hides the progress dialog before any result is shown.
        handler.sendEmptyMessage(4);
        this.checkResult = result;
        Log.i("BaseUpdateManager", result + " BaseUpdateManager onCheckFinished mCheckResult " + this.checkResult);
        if (showCheckResult) {
            Message stat;
            // A null or empty update list means there is nothing to install, so the service
            // message is shown as a toast (what 3); otherwise it goes out as what 5.
            if (result.updateInfoList == null || result.updateInfoList.size() <= 0) {
                stat = handler.obtainMessage(3);
                stat.obj = result.message;
            } else {
                stat = handler.obtainMessage(5);
                stat.obj = result.message;
            }
            handler.sendMessage(stat);
        }
    }

    @Override
    public void onCheckStarted() {
        Log.i("BaseUpdateManager", "BaseUpdateManager onCheckStarted ");
        Message stat = handler.obtainMessage(1);
        // arg1 1 selects the checking text for the progress dialog; onUpdateStarted passes 2 for
        // the updating text.
        stat.arg1 = 1;
        handler.sendMessage(stat);
    }

    @Override
    public void onProgressChanged(int arg) {
        // The progress value rides in arg1 of a what 2 message.
        Message stat = handler.obtainMessage(2);
        stat.arg1 = arg;
        handler.sendMessage(stat);
    }

    @Override
    public void onUpdateEvent(int arg) {
        Message stat;
        // Same classification and messages as onCheckEvent, but this clears showUpdateResult so
        // onUpdateFinished stays silent.
        showUpdateResult = false;
        RequestErrorType errorType = ErrorClassifier.classify(arg);
        if (errorType == RequestErrorType.NETWORK) {
            stat = handler.obtainMessage(6);
            stat.arg1 = arg;
        } else if (errorType == RequestErrorType.CANCEL) {
            stat = handler.obtainMessage(3);
            stat.obj = context.getString(R.string.action_is_canceled);
        } else {
            stat = handler.obtainMessage(3);
            stat.obj = String.valueOf(context.getString(R.string.update)) + context.getString(R.string.failed) + " (" + context.getString(R.string.error_code) + arg + ")";
        }
        handler.sendMessage(stat);
    }

    @Override
    public void onUpdateFinished(int result) {
        handler.sendEmptyMessage(4);
        if (showUpdateResult) {
            Message stat = handler.obtainMessage(3);
            // A result of zero is shown as a failure with a fixed error code in the text; any
            // other value is shown as success.
            if (result == 0) {
                stat = handler.obtainMessage(3);
                stat.obj = String.valueOf(context.getString(R.string.update)) + context.getString(R.string.failed) + " (" + context.getString(R.string.error_code) + "-2345)";
            } else {
                stat.obj = String.valueOf(context.getString(R.string.update)) + context.getString(R.string.success);
            }
            handler.sendMessage(stat);
        }
    }

    @Override
    public void onUpdateStarted() {
        Log.i("BaseUpdateManager", "BaseUpdateManager onUpdateStarted ");
        Message stat = handler.obtainMessage(1);
        stat.arg1 = 2;
        handler.sendMessage(stat);
    }
}
