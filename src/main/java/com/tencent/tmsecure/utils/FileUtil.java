/*
 * Makes the SDK's data files usable as plain files and reads text files into lines. getAssetFile
 * returns a file that is already in the target folder untouched, and otherwise copies the asset of
 * the same name there; getResFilePath does this for the app's files folder. Both copying and
 * reading end their streams through closeQuietly.
 */
package com.tencent.tmsecure.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the SDK. Data files ship as assets and are used from a folder of the app, so
 * updates written there replace the shipped copy.
 */
public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {}

    /**
     * Returns the path of assetName in dir (the app's files folder when dir is null), copying the
     * asset there first when the file is not yet present. Returns null when neither exists.
     */
    public static synchronized String getAssetFile(Context context, String assetName, String dir) {
        File folder = (dir == null) ? context.getFilesDir() : new File(dir);
        File file = new File(folder, assetName);
        // An existing file is returned without being compared to the asset, so a copy written here
        // later is never overwritten by the shipped one.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // If the folder is missing and cannot be created, the method returns null before any asset
        // is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        // The copy is written to assetName.tmp and renamed only once it is complete, so a partial
        // file never sits under the final name for the exists check above to accept. The method is
        // synchronized on the class, so two callers never write the same temporary file at once.
        File tmp = new File(folder, assetName + ".tmp");
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Closing here, and not only in finally, turns a failing close into an IOException
            // that deletes the temporary file; out is then set to null so finally does not close
            // it twice.
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "copy " + assetName + ": " + e.getMessage());
            tmp.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Path of a data file in the app's files folder, taken from the assets when not yet there.
     */
    public static String getResFilePath(Context context, String fileName) {
        return getAssetFile(context, fileName, null);
    }

    /**
     * Reads a file line by line, which also works for /proc files whose size reads as 0. An
     * unreadable file gives an empty array.
     */
    public static String[] readLinesFromMemoryFile(File file) {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "read " + file + ": " + e.getMessage());
        } finally {
            closeQuietly(reader);
        }
        // An IOException partway through keeps the lines read before it, so the array can be
        // partial and not only empty.
        return lines.toArray(new String[lines.size()]);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
