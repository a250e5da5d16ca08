/*
 * Wraps the private "VirusScanInfo" preferences store. prefs and preferences are the same object
 * under two names, and editor is one editor shared by all callers, so a write takes effect only
 * after its commit or apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The virus scanner's stored times ("last_time_of_whole_scan", "last_time_of_update"); callers
 * read through prefs or preferences (the same store) and write through editor.
 */
public final class FileManager {
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public FileManager(Context context) {
        prefs = context.getSharedPreferences("VirusScanInfo", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }
}
