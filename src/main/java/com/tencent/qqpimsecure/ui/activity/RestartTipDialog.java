/*
 * Shows a title-less restart prompt and passes the user's answer to a thread blocked on a shared
 * lock object. onCreate wires the button and takes the lock from PermissionInitObserver. The click
 * listener then records the answer, notifies the lock and closes the screen.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecurepad.R;

import unnamed.PermissionInitObserver;

public class RestartTipDialog extends Activity
{
  public PermissionInitObserver.RestartLock resultHolder;
  private ButtonView restartView;

  /**
   * Back does nothing, so the prompt is not dismissed in a way that skips the listener that
   * notifies the lock.
   */
  @Override
  public void onBackPressed()
  {
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.layout_restart_tip);
    this.restartView = ((ButtonView)findViewById(R.id.restart_view));
    this.restartView.setOnClickListener(new RestartClickListener());
    // Must be set before any click, because onClick reads and locks on resultHolder.
    this.resultHolder = PermissionInitObserver.lock;
  }

  public final class RestartClickListener
    implements View.OnClickListener
  {
    private RestartTipDialog activity = RestartTipDialog.this;

    @Override
    public final void onClick(View paramView)
    {
      // Only the restart button sets restarted. Any other clicked view still wakes the waiter and
      // leaves the flag as it was.
      if (paramView == this.activity.restartView)
        this.activity.resultHolder.restarted = true;
      // wake up the thread waiting on the lock
      synchronized (this.activity.resultHolder)
      {
        this.activity.resultHolder.notify();
      }
      this.activity.finish();
    }
  }
}
