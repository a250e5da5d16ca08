/*
 * Runs on the Looper of the thread that created it and handles two messages from the update flow.
 * Message 11 is sent after the remote file is fetched; it installs the file named after the
 * package in the app's files directory, for example files/com.example.app. Message 12 is sent by
 * CheckUpdateRunnable and shows the update notice dialog, whose OK starts the fetch.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.io.File;

final class UpdateDialogHandler extends Handler {
  final SoftwareUpdateManager manager;

  UpdateDialogHandler(SoftwareUpdateManager m) {
    manager = m;
  }

  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 11:
      File apk = new File(manager.context.getFilesDir().getAbsolutePath()
          + "/" + manager.context.getPackageName());

      // If the file is missing, the install is skipped without any message.
      if (apk.exists()) {
        SoftwareManager sm = ManagerCreator
            .getManager(SoftwareManager.class);
        sm.installApp(apk, manager.context);
      }
      break;
    case 12:
      Dialog missionDialog = new Dialog(manager.context);
      missionDialog.setTitle(R.string.hint_notify_text);
      missionDialog.setMessage(R.string.hint_zte_update);
      missionDialog.setPositiveButton(R.string.ok, new ConfirmClickListener(this, missionDialog), 1);
      missionDialog.setNegativeButton(R.string.cancel, new UpdateNoticeCancelListener(this, missionDialog), 2);
      missionDialog.show();
    }
  }
}
