/*
 * Implementations decide the storage. Methods take or return SyncEntity records and
 * OperationResult values, and importAccounts takes a results list and an errorCodes array beside
 * the records it adds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A store the sync layer reads and writes record by record; ids are the store's own record ids.
 */
public interface IDbAdapter {
    int count();

    /** Adds the record; returns its new id, or null on failure. */
    String getDisplayName(SyncEntity obj);

    List<String> filterNames(String[] filter, boolean matchAnyKey);

    boolean deleteAccount(String id);

    boolean importAccounts(ArrayList<SyncEntity> added, ArrayList<String> results, int[] errorCodes);

    OperationResult saveAccount(SyncEntity obj);

    SyncEntity findAccount(String id);

    OperationResult verifyAccount(String id);

    String getPassword(String id);
}
