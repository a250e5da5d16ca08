/*
 * Main-thread Handler that drives a MessageView's load cycle: one message starts a background
 * reload, another pushes the loaded rows into the list and updates the surrounding UI. All shared
 * state lives in the MessageView and is reached through its static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecure.view.MessageView;

public final class MessageHandler extends Handler {
    private MessageView view;

    public MessageHandler(DelayedAction action) {

    }

    /** Message 0 reloads the blocked SMS on a worker thread; message 2 shows the loaded list. */
    public MessageHandler(final MessageView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A handler built with the DelayedAction constructor has no view and ignores every
        // message.
        if (view == null) {
            return;
        }
        if (msg.what == 0) {
            Thread worker = MessageView.getWorkerThread(view);
            // A new reload starts only when none is running, so requests arriving during a reload
            // are dropped rather than run in parallel.
            if (worker == null || !worker.isAlive()) {
                MessageView.setWorkerThread(view, new Thread(new Runnable() {
                    public void run() {
                        MessageView.reloadData(view);
                    }
                })).start();
            }
        } else if (msg.what == 2) {
            view.refreshListData();
            Dialog progress = MessageView.progressDialogOf(view);
            if (progress != null) {
                progress.dismiss();
            }
            // A null list and an empty list both show the no-record message.
            if (MessageView.dataListOf(view) == null || MessageView.dataListOf(view).isEmpty()) {
                MessageView.showNoRecordMessage(view, 0);
            } else {
                MessageView.hideListMessage(view);
            }
            MessageView.refreshInfoBar(view);
        }
    }
}
