/*
 * Accepts any directory and any file whose trimmed, lowercased name ends in ".apk", so a directory
 * listing keeps subfolders for further searching alongside APK files.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class ApkFileFilter implements FilenameFilter {
   
/**
 * The argument is ignored; the filter keeps no state.
 */
ApkFileFilter(ApplicationManager applicationmanager) {
      super();
}
    @Override
    public final boolean accept(File file, String string) {
        if(new File(file, string).isDirectory()){
            return true;
        }
        if(string.trim().toLowerCase().endsWith(".apk")){
            return true;
        }
        return false;
    }
}
