/*
 * Process-wide cache mapping phone numbers to names, filled on the first getContacts call. The
 * load takes the contact list from CallLogDao, then builds the black, white and safe maps from
 * BlackWhiteDao types 1, 0 and 2. Later calls return the same maps without reloading, since
 * nothing here resets loaded.
 */
package unnamed;

import com.tencent.tmsecure.entity.ContactEntity;

import java.util.List;

public final class ContactCache{
    private static ContactCache instance;
    public ContactMap blackNumbers;
    public ContactMap whiteNumbers;
    public ContactMap safeNumbers;

    ContactMap contacts;

    private boolean loaded = false;

    public static synchronized ContactCache getInstance()
    {
        if (instance == null)
        {
            instance = new ContactCache();
        }
        return instance;
    }

    /**
     * For entries of type 0, the group id and sort key are appended to the name; null names become
     * "" first. For example, name "abc" with group 3 and sort key 7 is stored as "abc37".
     */
    public static ContactMap buildNumberMap(BlackWhiteDao dao)
    {
        List set = dao.getAll();

        ContactMap map = new ContactMap();

        for (ContactItem cd : (List<ContactItem>)set)
        {
            String phone = cd.phoneNum;
            String name = cd.getName();
            int gid = cd.getGroupId();
            int pri = cd.getSortKey();

            if (name == null)
                name = "";
            if (cd.getType() == 0)
                name = name + gid + pri;
            map.add(phone, name);
        }

        return map;
    }


    void loadContacts()
    {
        // This reads the singleton's flag, so it relies on the cache being reached through
        // getInstance. The flag is set before loading, so a load that throws part-way is not
        // retried.
        if (!instance.loaded)
        {
            instance.loaded = true;
            contacts = null;
            System.gc();
            contacts = new ContactMap();

            CallLogDao calldao = new CallLogDao();
            List contactEntities = calldao.getAllContact();
            for (Object o: contactEntities)
            {
                ContactEntity entity = (ContactEntity)o;
                contacts.add(entity.phoneNum, entity.name);
            }

            blackNumbers = buildNumberMap(new BlackWhiteDao(1));
            whiteNumbers = buildNumberMap(new BlackWhiteDao(0));
            safeNumbers = buildNumberMap(new BlackWhiteDao(2));
        }
    }


    public final ContactMap getContacts()
    {
        loadContacts();
        return contacts;
    }


}
