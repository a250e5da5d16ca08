/*
 * Bridges a sync engine's record format and two BlackWhiteDao stores, one for items whose type is
 * 0 and one for type 1. parseEntity reads an incoming SyncDataSource's key/value BackupItems (TEL,
 * N, STATUS, TYPE) into a ContactItem, which is then inserted or updated. findAccount runs the
 * reverse mapping to build a SyncDataSource from a stored item. Entity ids are the stores' numeric
 * ids as decimal strings, and every lookup, update and delete tries the phone store first and
 * falls back to the sim store.
 */
package unnamed;

import com.tencent.tccsync.ITccSyncDbAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CallLogAdapter implements AccountStore {
    private BlackWhiteDao phoneDao;
    private BlackWhiteDao simDao;

    public CallLogAdapter() {
        this.phoneDao = new BlackWhiteDao(0);
        this.simDao = new BlackWhiteDao(1);
    }

    /**
     * Walks every item of the source from its start, using fields[0] as the key and fields[2] as
     * the value. Unknown keys are skipped, and a later item with the same key overwrites an
     * earlier one. Returns null only when the source is null or cannot be reset, otherwise a
     * ContactItem that may have no fields set.
     */
    private static ContactItem parseEntity(SyncDataSource dataSource) {
        ContactItem blackWhiteItem = null;
        if (dataSource != null && dataSource.resetPosition()) {
            blackWhiteItem = new ContactItem();
            while (!dataSource.isFinished()) {
                BackupItem dataItem = dataSource.getCurrentItem();
                if (dataItem != null) {
                    if ("TEL".equals(dataItem.fields[0].toString())) {
                        blackWhiteItem.setAddress(dataItem.fields[2].toString());
                    } else if ("N".equals(dataItem.fields[0].toString())) {
                        blackWhiteItem.setName(dataItem.fields[2].toString());
                    } else if ("STATUS".equals(dataItem.fields[0].toString())) {
                        // STATUS packs two flags: bit 0 set when groupId is 0, bit 1 set when sortKey is 0
                        String str = dataItem.fields[2].toString();
                        if (str != null) {
                            // A non-numeric STATUS throws NumberFormatException, and values
                            // outside 0 to 3 leave groupId and sortKey untouched. Example: "2" has
                            // bit 1 set and bit 0 clear, so groupId becomes 1 and sortKey 0.
                            switch (Integer.valueOf(str)) {
                                case 0:
                                    blackWhiteItem.setGroupId(1);
                                    blackWhiteItem.setSortKey(1);
                                    break;
                                case 1:
                                    blackWhiteItem.setGroupId(0);
                                    blackWhiteItem.setSortKey(1);
                                    break;
                                case 2:
                                    blackWhiteItem.setGroupId(1);
                                    blackWhiteItem.setSortKey(0);
                                    break;
                                case 3:
                                    blackWhiteItem.setGroupId(0);
                                    blackWhiteItem.setSortKey(0);
                                    break;
                                default:
                            }
                        }
                    } else if ("TYPE".equals(dataItem.fields[0].toString())) {
                        String str = dataItem.fields[2].toString();
                        if (str != null) {
                            // A non-numeric TYPE throws NumberFormatException; the parsed type
                            // later decides which store getDisplayName inserts into.
                            blackWhiteItem.setType(Integer.valueOf(str).intValue());
                        }
                    }
                }
                dataSource.moveNext();
            }
        }
        return blackWhiteItem;
    }

    @Override
    public final int count() {
        // Total across both stores, since each item lives in exactly one of them.
        return this.phoneDao.getCount() + this.simDao.getCount();
    }

    @Override
    public final boolean deleteAccount(String strEntityId) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id. The method
        // only reports whether either store holds an item with this id.
        ContactItem newItem = this.phoneDao.findById(Integer.valueOf(strEntityId).intValue());
        if (newItem == null) {
            newItem = this.simDao.findById(Integer.valueOf(strEntityId).intValue());
        }
        if (newItem != null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean importAccounts(ArrayList<SyncDataSource> dataSources, ArrayList<String> strEntityIds,
                                               int[] operationReturnValues) {
        // Each source is stored through getDisplayName, so strEntityIds gains one entry per
        // source, null for a failed one, and operationReturnValues must have at least size slots.
        // A null id maps to TCC_ERR_DATA_COMMAND_FAILED, while the method itself returns true in
        // every case.
        int size = dataSources.size();
        for (int i = 0; i < size; i++) {
            String strEntityId = getDisplayName(dataSources.get(i));
            strEntityIds.add(strEntityId);
            if (strEntityId == null) {
                operationReturnValues[i] = ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_DATA_COMMAND_FAILED.toInt();
            } else {
                operationReturnValues[i] = ITccSyncDbAdapter.OperationReturnValue.TCC_ERR_NONE.toInt();
            }
        }
        return true;
    }

    @Override
    public final List<String> filterNames(String[] filters, boolean isAdd) {
        // Collects the ids of all items in the phone store, then the sim store, as decimal
        // strings; a null list from either store is treated as empty.
        List<String> sl = new ArrayList<>();
        List<ContactItem> items = this.phoneDao.getAll();
        if (items != null) {
            for (ContactItem item : items) {
                sl.add(String.valueOf(item.getId()));
            }
        }
        items = this.simDao.getAll();
        if (items != null) {
            for (ContactItem item : items) {
                sl.add(String.valueOf(item.getId()));
            }
        }
        return sl;
    }

    @Override
    public final String getDisplayName(SyncDataSource dataSource) {
        // Parses the source and inserts the item into the store matching its type, returning the
        // new id as a string. A type other than 0 or 1 inserts nothing, so id stays 0 and "0" is
        // returned. Null comes back only when the source is null, cannot be reset, or parses to
        // null.
        String dbid = null;
        if (dataSource != null && dataSource.resetPosition()) {
            ContactItem newItem = parseEntity(dataSource);
            if(newItem != null){
                long id = 0;
                if (newItem.getType() == 0) {
                    id = this.phoneDao.insert(newItem);
                } else if (newItem.getType() == 1) {
                    id = this.simDao.insert(newItem);
                }
                dbid = String.valueOf(id);
            }
            AppContextHolder.log("SYSCallLogDao", "add leave strEntityId = " + dbid);
        }
        return dbid;
    }

    @Override
    public final Status saveAccount(SyncDataSource dataSource) {
        // The update goes to the phone store and, if that reports false, to the sim store.
        // ENTITY_NOT_FOUND covers both a failed parse and neither store accepting the item.
        ContactItem item = parseEntity(dataSource);
        Status status = Status.ENTITY_NOT_FOUND;
        if (item != null) {
            boolean result =  this.phoneDao.update(item);
            if (!result) {
                result = this.simDao.update(item);
            }
            if (result) {
                status = Status.ACTION_SUCCEED;
            }
        }
        return status;
    }

    @Override
    public final SyncDataSource findAccount(String strEntityId) {
        SyncDataSource source = null;
        ContactItem retItem = this.phoneDao.findById(Integer.valueOf(strEntityId).intValue());
        if (retItem == null) {
            retItem = this.simDao.findById(Integer.valueOf(strEntityId).intValue());
        }
        // Rebuilds the items that parseEntity reads. TEL and N are added only when non-null, and
        // STATUS and TYPE are always added; the source's name is the stored id.
        if (retItem != null && retItem != null) {
            source = new SyncEntityImpl();
            source.setName(String.valueOf(retItem.getId()));
            String strValue = retItem.getAddress();
            if (strValue != null) {
                BackupItem tmpItem = new BackupItem();
                if ("TEL" != null) {
                    tmpItem.fields[0].append("TEL");
                }
                if (strValue != null) {
                    tmpItem.fields[2].append(strValue);
                }
                source.addItem(tmpItem);
            }
            strValue = retItem.getName();
            if (strValue != null) {
                BackupItem tmpItem = new BackupItem();
                if ("N" != null) {
                    tmpItem.fields[0].append("N");
                }
                if (strValue != null) {
                    tmpItem.fields[2].append(strValue);
                }
                source.addItem(tmpItem);
            }
            int isBlack = 0;
            if (retItem.getGroupId() == 0) {
                isBlack = 1;
            }
            int isIncoming = 0;
            if (retItem.getSortKey() == 0) {
                isIncoming = 1;
            }
            // Inverse of the STATUS parse. Example: groupId 0 and sortKey 7 give isBlack 1 and
            // isIncoming 0, so STATUS is "1", which parseEntity reads back as groupId 0 and
            // sortKey 1.
            strValue = String.valueOf(isBlack + (isIncoming * 2));
            if (strValue != null) {
                BackupItem tmpItem = new BackupItem();
                if ("STATUS" != null) {
                    tmpItem.fields[0].append("STATUS");
                }
                if (strValue != null) {
                    tmpItem.fields[2].append(strValue);
                }
                source.addItem(tmpItem);
            }
            strValue = String.valueOf(retItem.getType());
            if (strValue != null) {
                BackupItem tmpItem = new BackupItem();
                if ("TYPE" != null) {
                    tmpItem.fields[0].append("TYPE");
                }
                if (strValue != null) {
                    tmpItem.fields[2].append(strValue);
                }
                source.addItem(tmpItem);
            }
        }
        return source;
    }

    @Override
    public final String getPassword(String strEntityId) {
        return null;
    }

    @Override
    public final Status verifyAccount(String strEntityId) {
        // The null check comes before Integer.valueOf, which would otherwise throw, but a
        // non-numeric id still throws NumberFormatException. The item is deleted from the phone
        // store, or from the sim store if the phone store reports false.
        if (strEntityId == null) {
            return Status.ENTITY_NOT_FOUND;
        }
        AppContextHolder.log("SYSCallLog", "delete enter strEntityId = " + strEntityId);
        boolean result = this.phoneDao.delete(Integer.valueOf(strEntityId).intValue());
        if (!result) {
            result = this.simDao.delete(Integer.valueOf(strEntityId).intValue());
        }
        if (result) {
            return Status.ACTION_SUCCEED;
        }
        return Status.ENTITY_NOT_FOUND;
    }
}
