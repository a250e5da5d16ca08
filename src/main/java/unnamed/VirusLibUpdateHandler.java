/*
 * Reads manager.listener2 when each message is handled, not at construction, so a listener
 * attached or cleared later is respected; a null listener2 makes message 11 do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created the manager. Message 11 refreshes the scan view; other codes are
 * ignored.
 */
final class VirusLibUpdateHandler extends Handler {
  private VirusLibUpdateManager manager;
  
  VirusLibUpdateHandler(VirusLibUpdateManager m) {
    super();
    
    manager = m;
  }
  
  public final void handleMessage(Message message) {
    switch (message.what) {
    case 11:
      if (manager.listener2 != null) manager.listener2.showScanResult();
    }
  }
}
