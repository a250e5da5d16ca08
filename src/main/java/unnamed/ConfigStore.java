/*
 * Declares a key and value store: index lookups by string or by bytes, applying parallel key and
 * value arrays, single key and value accessors, removal, status and reset.
 */
package unnamed;

public interface ConfigStore
{
    int findIndex(String s, String s1);

    int findIndexBytes(String s, byte abyte0[]);

    int findIndexOfBytes(byte abyte0[]);

    int applyEntries(String keys[], String values[], int i);

    String getValue();

    void setValue(String s);

    String getKey();

    void setKey(String s);

    void applyEntriesAt(String as[], String as1[], int i);

    int removeValue(String s);

    String getStatus();

    void reset();
}
