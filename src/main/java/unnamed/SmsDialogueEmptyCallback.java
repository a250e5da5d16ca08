/*
 * A ResultCallback that ignores its constructor argument and does nothing with any result it
 * receives.
 */
package unnamed;

import com.tencent.qqpimsecure.view.SecureSmsDialogueModeView;

public final class SmsDialogueEmptyCallback implements ResultCallback
{
  public SmsDialogueEmptyCallback(SecureSmsDialogueModeView paramSecureSmsDialogueModeView) {}
  
  @Override
  public final void onResult(Object paramObject) {}
}
