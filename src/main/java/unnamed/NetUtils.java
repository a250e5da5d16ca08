/*
 * Static network and encoding helpers. One downloads and decodes an image over HTTP. One turns
 * bytes into upper-case hex. One opens a URL through a VIEW intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils{
    public long startTime;
    public long endTime;
    public long elapsed;

    /**
     * Returns null for a null url, and on any connection or decode error, which is logged under
     * "Tools". It also returns null when the stream does not decode to an image. Both the connect
     * and read timeouts are 15 seconds.
     */
    public static Bitmap downloadBitmap(String url) {
		if (url == null)
			return null;

		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			final URL url2 = new URL(url);
			final HttpURLConnection urlConnection = (HttpURLConnection) url2
					.openConnection();

			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(15000);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			inputStream = urlConnection.getInputStream();

			if (inputStream != null) {

				BitmapFactory.Options options = new BitmapFactory.Options();

				// RGB_565 stores 2 bytes per pixel and has no alpha. The purgeable and shareable
				// options let older Android versions reclaim the decoded pixel memory.
				options.inPreferredConfig = Bitmap.Config.RGB_565;

				options.inPurgeable = true;
				options.inInputShareable = true;

				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			}

		} catch (Exception e) {
			LogUtil.e("Tools", e.getMessage());
		} finally {
			// The stream is closed here whether decoding succeeded or threw.
			try {
				if (inputStream != null) {
					inputStream.close();
				}

			} catch (Exception e) {
				LogUtil.e("Tools", e.getMessage());
			}
		}
		return bitmap;
	}

    public static final String toHexString(final byte[] bytes) {
		final int len = bytes.length;
		final StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			int value = bytes[i] & 0xFF;
			final String hexStr = Integer.toHexString(value);
			// Single-digit values get a leading zero so every byte takes exactly two characters.
			// For example, 0x0a becomes "0A", and the result is always twice the array length.
			if (hexStr.length() < 2) {
				sb.append(0);
			}
			sb.append(hexStr.toUpperCase());
		}
		return sb.toString();
	}

    public static void openUrl(String url, Context cx)
    {
        if (url != null){
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Uri u = Uri.parse(url);
            try{
                Intent it = new Intent("android.intent.action.VIEW", u);
                cx.startActivity(it);
            }catch (Exception e)
            {
                // Failures from startActivity, such as no app handling the intent, are printed and
                // not rethrown.
                e.printStackTrace();
            }
        }

    }
}
