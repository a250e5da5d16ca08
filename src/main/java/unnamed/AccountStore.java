/*
 * Contract for a store of sync accounts looked up by a string key. It covers importing, saving,
 * finding, verifying, filtering names, deleting and counting accounts, and Status tells whether
 * the entity was found and whether an action succeeded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface AccountStore {

	public abstract boolean importAccounts(ArrayList<SyncDataSource> dataSources, ArrayList<String> passwords, int[] errCode);

	public abstract Status saveAccount(SyncDataSource syncDataSource);

	public abstract SyncDataSource findAccount(String key);

	public abstract Status verifyAccount(String key);

	public abstract String getPassword(String key);

	public abstract List<String> filterNames(String[] keys, boolean exclude);

	public abstract boolean deleteAccount(String key);

	public abstract String getDisplayName(SyncDataSource syncDataSource);

	public abstract int count();

	public static enum Status {
		ENTITY_NOT_FOUND, ACTION_SUCCEED, ACTION_FAILED;

		private Status() {
		}
	}

}
