/*
 * Reads and deletes stmatch_rule rows through the AppDatabase instance fetched when the DAO is
 * built. Both methods close that database once their query or delete is done.
 */
package unnamed;

import BELNONOR.STMatchRule;

import android.database.Cursor;

import java.util.List;

public final class StMatchRuleDao {

    public AppDatabase database = AppDatabase.getInstance();

    public StMatchRuleDao() {
    }

    /**
     * Returns only the first row with the given type, with its fields read by column name, or null
     * when no row matches.
     */
    public final STMatchRule findByType(int type) {
        STMatchRule localSTMatchRule = null;
        Cursor localCursor = database.query("stmatch_rule", null, "type=" + type, null, null, null, null);
        if (localCursor.getCount() > 0) {
            localCursor.moveToNext();
            localSTMatchRule = new STMatchRule();
            localSTMatchRule.unit = localCursor.getInt(localCursor.getColumnIndex("unit"));
            localSTMatchRule.type = localCursor.getInt(localCursor.getColumnIndex("type"));
            localSTMatchRule.prefix = localCursor.getString(localCursor.getColumnIndex("prefix"));
            localSTMatchRule.postfix = localCursor.getString(localCursor.getColumnIndex("postfix"));
        }
        localCursor.close();
        database.close();
        return localSTMatchRule;
    }

    /**
     * A null or empty list returns without touching the database.
     */
    public final void deleteByTypes(List<Integer> types) {
        if (types == null || types.size() == 0) {
            return;
        }
        StringBuffer localStringBuffer = new StringBuffer();
        for(Integer localType : types) {
            localStringBuffer.append(localType);
            localStringBuffer.append(",");
        }
        // Drops the trailing comma, so [3, 7] becomes "3,7" inside the IN clause.
        String type = localStringBuffer.substring(0, localStringBuffer.length() - 1);
        database.delete("stmatch_rule", "type in (" + type + ")", (String[]) null);
        database.close();
    }
}
