/*
 * Runs a blocking GET with a client from createClient, requires a 200 status, then streams the
 * body into a file while dispatching progress events, and cleans up on cancel or error. start
 * wraps download and turns any nonzero result into the error event. cancel sets a flag that the
 * copy loop polls, and targetDir picks the folder. The public fields fileName, savePath and mode
 * must be set before start.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads one URL to savePath + fileName on the calling thread. Failures and cancels are
 * reported as event 1 with "key_errcode"; progress as event 2 with "key_progress" (percent).
 * Mode 1 (an APK to install) saves to the app's external files folder when savePath is unset.
 */
public final class FileDownloader extends HttpRequester {
    /**
     * Cancel and write failures have their own codes; the other codes are reused from
     * HttpTransport, so callers handle a single set of values.
     */
    public static final int ERR_CANCEL = -2100;
    public static final int ERR_NO_NETWORK = HttpTransport.ERR_NO_NETWORK;
    public static final int ERR_CONNECT = HttpTransport.ERR_CONNECT;
    public static final int ERR_HTTP_STATUS = HttpTransport.ERR_HTTP_STATUS;
    public static final int ERR_WRITE = -2101;

    public String fileName;
    public String savePath;
    public int mode;
    private final Context context;
    /**
     * Volatile because cancel runs on another thread while start blocks the caller's thread; the
     * copy loop sees the change at its next chunk.
     */
    private volatile boolean cancelled;

    public FileDownloader(Context context) {
        this.context = context;
    }

    /**
     * viaTempFile writes to a ".tmp" file first and renames it only when complete, so a file in
     * use is never left half-written. Returns 0 or an error code (also sent as event 1).
     */
    public int start(String url, boolean viaTempFile) {
        // Cleared on every start, so a cancel from an earlier download does not stop a new one.
        cancelled = false;
        int result = download(url, viaTempFile);
        if (result != 0) {
            Bundle b = new Bundle();
            b.putInt("key_errcode", result);
            dispatchEvent(1, b);
        }
        return result;
    }

    public void cancel() {
        cancelled = true;
    }

    private File targetDir() {
        if (savePath != null) {
            return new File(savePath);
        }
        // getExternalFilesDir can return null when external storage is unavailable, so mode 1 can
        // also fall back to getFilesDir; other modes always use getFilesDir.
        File dir = mode == 1 ? context.getExternalFilesDir(null) : null;
        return dir != null ? dir : context.getFilesDir();
    }

    private int download(String url, boolean viaTempFile) {
        if (HttpTransport.getNetworkType(context) == HttpTransport.NetworkType.CONN_NONE) {
            return ERR_NO_NETWORK;
        }
        HttpEntity entity;
        try {
            HttpResponse response = createClient().execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return ERR_HTTP_STATUS;
            }
            entity = response.getEntity();
        } catch (Exception e) {
            Logger.error("FileDownloader", "connect failed: " + e);
            return ERR_CONNECT;
        }
        File dir = targetDir();
        // The result of mkdirs is ignored; if the folder still does not exist, opening the stream
        // fails and the catch below returns ERR_WRITE.
        dir.mkdirs();
        File target = new File(dir, fileName);
        File out = viaTempFile ? new File(dir, fileName + ".tmp") : target;
        // getContentLength is negative when the length is unknown, and a missing entity gives 0;
        // in both cases every progress value below is 0.
        long total = entity == null ? 0 : entity.getContentLength();
        long done = 0;
        // Starts below any real percent, so the first chunk always sends an event.
        int lastPercent = -1;
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                if (entity != null) {
                    InputStream in = entity.getContent();
                    try {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            // Checked after a read, so the chunk just read is dropped; breaking
                            // out still closes both streams before the cancel result below.
                            if (cancelled) {
                                break;
                            }
                            os.write(buf, 0, n);
                            done += n;
                            // Example: 2048 of 8192 bytes gives 25; an event is sent only when
                            // this whole-number percent changes.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                Bundle b = new Bundle();
                                b.putInt("key_progress", percent);
                                dispatchEvent(2, b);
                            }
                        }
                    } finally {
                        in.close();
                    }
                }
            } finally {
                os.close();
            }
        } catch (Exception e) {
            Logger.error("FileDownloader", "write failed: " + e);
            // Only the file being written is deleted; in temp-file mode an existing target file
            // stays untouched.
            out.delete();
            return ERR_WRITE;
        }
        if (cancelled) {
            out.delete();
            return ERR_CANCEL;
        }
        // A failed rename counts as a write error, and the finished temp file is removed.
        if (viaTempFile && !out.renameTo(target)) {
            out.delete();
            return ERR_WRITE;
        }
        return 0;
    }
}
