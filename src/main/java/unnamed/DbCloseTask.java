/*
 * Runnable that closes the given AppDatabase's database while holding AppDatabase.lock.
 */
package unnamed;

final class DbCloseTask
  implements Runnable
{
  private AppDatabase appDatabase;

  DbCloseTask(AppDatabase appDatabase)
  {
    this.appDatabase = appDatabase;
  }

  @Override
  public final void run()
  {
	  synchronized (AppDatabase.lock) {
	        this.appDatabase.database.close();
	  }
  }
}
