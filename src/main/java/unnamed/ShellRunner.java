/*
 * Stores update and download records for a list of SoftwareEntity objects, and offers a static
 * helper that runs an external command and returns its standard output as lines. The two parts
 * share no state, and runCommand works without an instance.
 */
package unnamed;

import android.content.ContentValues;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Same row layout as RootDialogs.saveToDatabase, plus a fileUrl column taken from getLogoUrl. Rows go to
 * config.updateDownloadTable.
 */
public class ShellRunner implements ResultCallback {
	private ApkDataStore config;
	private List apps;

	private ShellRunner() {

	}

	public ShellRunner(ApkDataStore config, List apps) {
		this.config = config;
		this.apps = apps;
	}

	@Override
	public final void saveToDatabase(Object data) {
		// Each element is cast to SoftwareEntity, so the list must hold nothing else. needUpdate
		// and newVersion come from getCategory and getAppPath2.
		for (final Iterator iterator = apps.iterator(); iterator.hasNext();) {
			final SoftwareEntity item = (SoftwareEntity) iterator.next();

			final ContentValues values = new ContentValues();
			values.put("pkgName", item.getPkgName());
			values.put("appName", item.getAppName());
			values.put("version", item.getVersion());
			values.put("versionCode",
					String.valueOf(item.getVersionCode()));
			values.put("versionType",
					String.valueOf(item.getStatusIndex()));
			values.put("versionLabel", item.getStatusText());
			values.put("fileUrl", item.getLogoUrl());
			values.put("needUpdate", item.getCategory());
			values.put("appPath", item.getAppPath());
			values.put("size", String.valueOf(item.getSize()));
			values.put("softwareStyle",
					String.valueOf(item.getFlag()));
			values.put("certMD5", item.getCertMD5());
			values.put("isSysApp", String.valueOf(item.isSysApp()));
			values.put("newVersion",
					String.valueOf(item.getAppPath2()));
			this.config.database.insert(this.config.updateDownloadTable, "id", values);
		}
	}

	/**
	 * 根据cmd，执行Shell脚本
	 * 
	 * @param workdirectory
	 *            工作目录
	 * @param cmd
	 *            shell scripts
	 * @return result 执行后返回的结果
	 */
	public static String[] runCommand(File workdirectory, String... cmd) {
		String[] result = null;
		Process process;
		try {
			StringBuffer buf = new StringBuffer();
			ProcessBuilder builder = new ProcessBuilder(cmd);
			if (workdirectory != null)
				builder.directory(workdirectory);
			// Standard error is kept separate and never read, so only standard output reaches the
			// result.
			builder.redirectErrorStream(false);
			process = builder.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[1024];
			int size;
			// Reads output in 1024-byte chunks until end of stream, decoding each chunk with the
			// platform default charset.
			while ((size = in.read(re)) > 0) {
				buf.append(new String(re, 0, size));
			}

			in.close();
			// The process is destroyed once its output ends; its exit code is not checked.
			process.destroy();
			// Yields one element per newline-separated line, e.g. output "a\nb\n" gives [a, b]
			// because split drops trailing empty strings. An IOException from start or read leaves
			// the result null.
			result = buf.toString().split("\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
