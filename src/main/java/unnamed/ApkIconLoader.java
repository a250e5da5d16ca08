/*
 * Holds static file helpers for icons and downloads. Icons are decoded from disk and saved as PNG
 * through a temporary file. Files are read as text, single zip entries are unpacked, and folders
 * are deleted with all their contents. The helpers share copy() and closeQuietly() and keep no
 * state. An instance built with an OneKeyChecker also acts as a ResultListener and passes each
 * callback on to it under result code 8.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers of the icon cache and downloads. As a ResultListener of OneKeyChecker it forwards the
 * auto cloud-scan query (result 8).
 */
public class ApkIconLoader implements ResultListener {

    /**
     * Set only by the one-argument constructor; the listener methods forward to it.
     */
    OneKeyChecker appState;

    public ApkIconLoader() {
    }

    public ApkIconLoader(OneKeyChecker appState) {
        this.appState = appState;
    }

    /**
     * The cached icon at the path, or null when there is none or it can't be decoded.
     */
    public static Drawable loadDrawable(String path) {
        // A null path, or one that is not a regular file, returns null without any attempt to
        // decode.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile gives null for data it can't decode, which becomes a null drawable.
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    public static Drawable loadIcon(String path) {
        return loadDrawable(path);
    }

    /**
     * Writes the drawable as PNG to the path, making its folder if needed. The file is written
     * beside it and renamed, so the lists that read icons on other threads never see half of one.
     */
    public static boolean saveDrawable(Drawable drawable, String path) {
        if (drawable == null || path == null) {
            return false;
        }
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is reused. Any other drawable is drawn onto a new ARGB
        // bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size report -1. Math.max clamps that to 1, so such a
            // drawable is saved as a 1x1 image, not passed to createBitmap as an invalid size.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // getParentFile is null for a bare file name, and then no folder is made.
            file.getParentFile().mkdirs();
        }
        File part = new File(path + ".part");
        OutputStream out = null;
        try {
            out = new FileOutputStream(part);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The stream is closed before the rename so every byte is on disk when the file
            // appears under its real name. closeQuietly in the finally block covers the paths
            // where compress or close throws.
            out.close();
            // Returns false if compress reports failure or the rename does not succeed.
            return written && part.renameTo(file);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The file's text, or "" when it can't be read.
     */
    public static String readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            copy(in, buf);
            // toString decodes the bytes with the platform's default charset.
            return buf.toString();
        } catch (IOException e) {
            // Any read failure gives "", the same result as an empty file.
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Unpacks the named entry of the zip file into the app's files folder; null on failure.
     */
    public static File extractFile(Context context, String zipPath, String entryName) throws IOException {
        // A path that is not a readable zip throws IOException from here, to the caller.
        ZipFile zip = new ZipFile(zipPath);
        try {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                // A missing entry returns null; the finally block still closes the zip.
                return null;
            }
            // The output file is named by the entry name, inside getFilesDir().
            File out = new File(context.getFilesDir(), entryName);
            InputStream in = zip.getInputStream(entry);
            OutputStream os = new FileOutputStream(out);
            try {
                copy(in, os);
            } finally {
                // Both streams are closed even when the copy throws, and the exception still
                // propagates.
                closeQuietly(in);
                closeQuietly(os);
            }
            return out;
        } finally {
            zip.close();
        }
    }

    /**
     * Removes the folder with everything in it.
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        // listFiles is null when the path is not a folder or can't be listed; then only the delete
        // of the path itself is tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        // The result reflects only the top folder's delete, which is false if any child could not
        // be removed.
        return dir.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onFinished(CheckResultItem result) {
        // Every callback is passed on to the checker under result code 8.
        appState.sendFinished(8, result);
    }

    @Override
    public void onProgress(CheckResultItem result) {
        appState.sendProgress(8, result);
    }

    @Override
    public void onResult(CheckResultItem result) {
        appState.sendResult(8, result);
    }
}
