/*
 * Keeps a per-app score in the software_score table, keyed by the mAppname column. Each method
 * closes the database when done and is synchronized on the instance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public final class SoftwareScoreDao {
	private AppDatabase database = AppDatabase.getInstance();

	public SoftwareScoreDao() {
	}

	/**
	 * Returns the third column of the first matching row as the score, or -1 when no row matches.
	 * The name is quoted with its single quotes doubled.
	 */
	public final synchronized int getScore(String appName) {
		String sql = "SELECT * FROM software_score WHERE mAppname=\'"
				+ String.valueOf(appName).replace("'", "''") + "\'";
		Cursor cursor = this.database.query(sql);
		int count = -1;
		if (cursor.moveToNext()) {
			cursor.getColumnCount();
			count = cursor.getInt(2);
		}
		cursor.close();
		this.database.close();
		return count;
	}

	public final synchronized void saveScore(String appName, int clickCount) {
		AppDatabase sd = this.database;
		ContentValues values = new ContentValues();
		values.put("mAppname", appName);
		values.put("mScore", clickCount);
		// Inserts without checking for an existing row, so a caller can use getScore's -1 to
		// choose between saveScore and updateScore.
		sd.insert("software_score", null, values);
		this.database.close();
	}

	public final synchronized void updateScore(String appName, int clickCount) {
		AppDatabase sd = this.database;
		ContentValues values = new ContentValues();
		values.put("mAppname", appName);
		values.put("mScore", clickCount);
		sd.update("software_score", values, "mAppname=\'"
				+ String.valueOf(appName).replace("'", "''") + "\'",
				null);
		this.database.close();
	}
}
