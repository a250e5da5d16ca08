/*
 * Handles OK on the must-update dialog by starting a background update check through the manager's
 * restartCheck.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateClickListener implements android.content.DialogInterface.OnClickListener {
  private SoftwareUpdateManager manager;

  UpdateClickListener(SoftwareUpdateManager m) {
    manager = m;
  }

  public final void onClick(DialogInterface dialog, int which) {
    manager.restartCheck();
  }
}
