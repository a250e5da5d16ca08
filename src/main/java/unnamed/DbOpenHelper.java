/*
 * SQLiteOpenHelper that passes table creation and upgrades to AppDatabase's static methods, along
 * with the owning instance.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DbOpenHelper
  extends SQLiteOpenHelper
{
  private AppDatabase appDatabase;

  DbOpenHelper(AppDatabase appDatabase, Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {
    // The factory and version arguments are ignored: a null factory and schema version 22 are
    // always used, so onUpgrade runs for any stored database with a lower version.
    super(context, name, null, 22);
    this.appDatabase = appDatabase;
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    AppDatabase.createTables(this.appDatabase, db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    AppDatabase.upgradeTables(this.appDatabase, db, oldVersion, newVersion);
  }
}
