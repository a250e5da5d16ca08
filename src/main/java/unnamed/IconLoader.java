/*
 * Loads app icons on one background worker thread from a shared task list and delivers them on the
 * handler's thread. enqueueIcon chooses the source by type: 0 is the logo URL, 1 the APK path, 2
 * the package name. It then adds a task and wakes or restarts the worker. The worker removes tasks
 * in insertion order, loads each one by type, saves each non-null icon to the cache directory and
 * posts an IconDeliverRunnable. Wake-ups use notify and wait on the workerThread object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class IconLoader {
  
  /** 类描述: 加载图标任务的参数 */
  public final class IconTask {
    public int        type;
    public SoftwareEntity info;
    public String     url;
    public String     fileName;
    public OnIconLoadedListener listener;

    IconTask() {
    }
  }

  /**
   * Pending tasks in FIFO order: addTask appends and the worker removes index 0, always while
   * synchronized on this list.
   */
  final ArrayList<IconTask> tasks     = new ArrayList<>();
  
  /**
   * Created at construction, so it binds to the Looper of the constructing thread, and every icon
   * delivery runs on that thread.
   */
  final Handler                  handler   = new Handler();
  private IconWorker        worker    = new IconWorker();
  
  boolean           stopped   = false;
  private SoftwareManager  softwareManager = ManagerCreator.getManager(SoftwareManager.class);

  Thread            workerThread;

  public IconLoader() {
    workerThread = new Thread(worker);
    workerThread.start();
  }

  /**
   * Uses only the task, which is why it can be static. It opens a connection to task.url and
   * decodes the stream as an RGB_565 purgeable bitmap. Any exception or OutOfMemoryError leaves
   * the result null, and an OutOfMemoryError also requests a GC.
   */
  static Drawable loadIconFromUrl(IconTask task) {
    Drawable drawable = null;
    BufferedInputStream in = null;
    InputStream iconStream = null;

    try {
      URL iconUrl = new URL(task.url);
      URLConnection conn = iconUrl.openConnection();
      conn.connect();

      iconStream = conn.getInputStream();
      in = new BufferedInputStream(iconStream);

      BitmapFactory.Options opt = new BitmapFactory.Options();
      // RGB_565 takes 2 bytes per pixel instead of 4: a 72x72 icon needs 10,368 bytes rather than
      // 20,736.
      opt.inPreferredConfig = Bitmap.Config.RGB_565;
      opt.inPurgeable = true;
      opt.inInputShareable = true;
      Bitmap bm = BitmapFactory.decodeStream(in, null, opt);
      if (bm != null) drawable = new BitmapDrawable(bm);

    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      System.gc();
      e.printStackTrace();
    } finally {
      try {
        if (iconStream != null) in.close();
        if (in != null) iconStream.close();
      } catch (IOException e) {
      }
    }

    return drawable;
  }

  Drawable loadApkIcon(String path) {
    Drawable dr = null;
    try {
      dr = softwareManager.getApkIcon(path);
    } catch (Exception e) {
    }
    return dr;
  }

  /**
   * Appends under the tasks lock but does not wake the worker; enqueueIcon follows it with
   * startWorker.
   */
  public IconTask addTask(String url, SoftwareEntity info, String name, int type, OnIconLoadedListener listener) {
    IconTask task = new IconTask();

    task.url = url;
    task.listener = listener;
    task.type = type;
    task.info = info;
    task.fileName = name;

    synchronized (tasks) {
      if (!tasks.contains(task)) {
        tasks.add(task);
      }
    }

    return task;
  }

  /**
   * Acts only if the worker is alive. stopped is set before the notify, so the woken worker sees
   * it when it rechecks its loop condition.
   */
  public final void stopWorker() {
    try {
      if (workerThread.isAlive()) {
        stopped = true;
        synchronized (workerThread) {
          workerThread.notify();
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * A null entity returns without queuing anything. A type other than 0, 1 or 2 leaves param null
   * but still queues a task, and the worker loads no icon for it, so nothing is saved or
   * delivered.
   */
  public final void enqueueIcon(SoftwareEntity info, int type, OnIconLoadedListener listener)
      throws MalformedURLException {
    if (info == null) return;

    String param = null;
    
    switch (type) {
    case 0:
      param = info.getLogoUrlText();
      break;
    case 1:
      param = info.getAppPath();
      break;
    case 2:
      param = info.getPkgName();
    }
    
    addTask(param, info, info.getPkgName(), type, listener);
    startWorker();
  }

  Drawable loadApplicationIcon(String packageName) {
    Drawable dr = null;
    try {
      dr = softwareManager.getApplicationIcon(packageName);
    } catch (Exception e) {
    }
    return dr;
  }

  /**
   * Replaces the thread if the old one has terminated, then notifies while holding the thread's
   * monitor; notify without that monitor throws IllegalMonitorStateException.
   */
  public void startWorker() {
    if (workerThread.getState().equals(Thread.State.TERMINATED)) {
      workerThread = new Thread(worker);
      workerThread.start();
    }

    synchronized (workerThread) {
      try {
        workerThread.notify();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static interface OnIconLoadedListener {
    void onIconLoaded(SoftwareEntity info, String url, Drawable icon);
  }

  /**
   * Until stopped, it drains the queue, then waits on workerThread until woken.
   */
  final class IconWorker implements Runnable {
    private IconLoader loader = IconLoader.this;

    public final void run() {
      synchronized (this) {
        synchronized (this) {
          while (loader.stopped == false) {
            while (true) {
              IconTask task;
              synchronized (loader.tasks) {
                if (loader.tasks.isEmpty()) break;
                // The task is removed under the lock but loaded after the lock is released, so
                // addTask does not wait on network access or decoding.
                task = loader.tasks.remove(0);
              }
              Drawable icon = null;

              IconLoader loader = IconLoader.this;
              
              switch (task.type) {
              case 0:
                icon = loadIconFromUrl(task);
                break;
                
              case 1:
                icon = loader.loadApkIcon(task.info.getAppPath());
                break;
                
              case 2:
                icon = loader.loadApplicationIcon(task.info.getPkgName());
                break;
              }

              if (icon != null) {
                String path = CachePaths.cacheDir + File.separator + task.fileName + ".png.temp";
                ApkIconLoader.saveDrawable(icon, path);
                loader.handler.post(new IconDeliverRunnable(loader, task, icon));
              }
            }
            synchronized (loader.workerThread) {
              try {
                loader.workerThread.wait();
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
          }
        }
      }
    }
  }
}
