/*
 * Handles Cancel on the must-update dialog by finishing the activity. The manager's context must
 * be an Activity, or the cast throws.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {
  private SoftwareUpdateManager manager;

  ExitClickListener(SoftwareUpdateManager m) {
    manager = m;
  }

  public final void onClick(DialogInterface dialog, int which) {
    ((Activity) manager.context).finish();
  }
}
