/*
 * Posted to the loader's handler to pass the loaded drawable, the task's entity and its url string
 * to the task's listener. A task without a listener is skipped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class IconDeliverRunnable implements Runnable {
  private IconLoader.IconTask  task;
  private Drawable  drawable;

  IconDeliverRunnable(IconLoader loader, IconLoader.IconTask task, Drawable drawable) {
    this.task = task;
    this.drawable = drawable;
  }

  public final void run() {
    if (task.listener != null) {
      task.listener.onIconLoaded(task.info, task.url.toString(), drawable);
    }
  }
}
