/*
 * Receives the result of a software update check for one CheckResultItem and reports it back to
 * MainView. A negative event shows a network-error toast and sets a flag. A finish with no error
 * and no cancel records the update time and marks the item done through message 102 on MainView's
 * UI handler. It then starts an update task or shows a toast that the software is current.
 * Otherwise it clears MainView's running flag and resets the error flag, and in both cases it
 * closes the optimize dialog on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.UpdateCheckResult;
import com.tencent.tmsecure.service.IUpdateCheckListener;

public final class UpdateCheckCallback
  implements IUpdateCheckListener
{
  /**
   * Set by a negative check event and read in onCheckFinished, which clears it on the failure
   * path.
   */
  private boolean hasError;
  private CheckResultItem item;
  final MainView mainView;

  public UpdateCheckCallback(MainView paramMainView, CheckResultItem paramLockHolder)
  {
    this.mainView = paramMainView;
    this.item = paramLockHolder;
  }

  @Override
  public final void onCheckEvent(int paramInt)
  {
    // Only negative event codes count as errors; zero and positive ones are ignored.
    if (paramInt < 0)
    {
      ToastUtil.showResId(MainView.getErrorContext(this.mainView), R.string.WANG_LUO_CUO_WU);
      this.hasError = true;
    }
  }

  @Override
  public final void onCheckFinished(UpdateCheckResult paramUpdateCheckResult)
  {
    if ((!MainView.isCheckCancelled(this.mainView)) && (!this.hasError))
    {
      SettingStore localSettingStore = ServiceFacade.getSettings();
      Long.valueOf(System.currentTimeMillis());
      localSettingStore.recordLastUpdateTime();
      // detail 1 makes message 102 in MainViewMessageHandler move the item from the check list to
      // the optimized list.
      this.item.value = new Long(0L);
      this.item.detail = Integer.valueOf(1);
      Message localMessage = new Message();
      localMessage.what = 102;
      // MainViewMessageHandler's case 102 does not read arg1.
      localMessage.arg1 = 2;
      localMessage.obj = this.item;
      MainView.getUiHandler(this.mainView).sendMessage(localMessage);
      Logger.debug("mOptimizedList", "mOptimizedList MSG_FINISH_UPDATEVERSION_SUCCESS");
      // A null or empty update list counts as already up to date.
      if ((paramUpdateCheckResult.updateInfoList != null) && (paramUpdateCheckResult.updateInfoList.size() > 0))
        ((Activity)MainView.getUpdateActivity(this.mainView)).runOnUiThread(new UpdateDialogTask(this));
      else
        ToastUtil.showResId(MainView.getToastContext(this.mainView), R.string.software_is_new);
    }
    else
    {
      MainView.setCheckRunning(this.mainView, false);
      this.hasError = false;
    }
    // The check is over: the progress dialog it showed closes.
    ((Activity)MainView.getFinishActivity(this.mainView)).runOnUiThread(new Runnable() {
      public void run() {
        if (MainView.getOptimizeDialog(mainView) != null && MainView.getOptimizeDialog(mainView).isShowing())
          MainView.getOptimizeDialog(mainView).dismiss();
      }
    });
  }

  @Override
  public final void onCheckStarted()
  {
  }
}
