/*
 * Clears the cache directory named by CachePaths.cacheDir. When that path exists as a directory,
 * ApkIconLoader.deleteDirectory is called on its absolute path. A missing path or a plain file at
 * that path is left alone.
 */
package unnamed;

import com.tencent.qqpimsecure.ui.activity.SlideHelperActivity;

import java.io.File;

public final class SlideHelperCleanTask
  implements Runnable
{
  public SlideHelperCleanTask(SlideHelperActivity paramSlideHelperActivity)
  {
  }

  @Override
  public final void run()
  {
    File localFile1 = new File(CachePaths.cacheDir);
    // The isDirectory test here means the later isFile branch is not reached for a path that was a
    // directory at this check.
    if ((localFile1.exists()) && (localFile1.isDirectory()))
    {
      String str = localFile1.getAbsolutePath();
      File localFile3 = new File(str);
      if (localFile3.exists())
      {
        if (localFile3.isFile())
        {
          File localFile2 = new File(str);
          if ((localFile2.isFile()) && (localFile2.exists()))
            localFile2.delete();
        }
        else
          ApkIconLoader.deleteDirectory(str);
      }
    }
  }
}
