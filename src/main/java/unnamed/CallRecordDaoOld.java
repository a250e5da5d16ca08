/*
 * Gives this store its own single instance of the same provider-backed call log access, inheriting
 * every operation unchanged from CallRecordDaoNew.
 */
package unnamed;

import android.content.Context;

/**
 * The call log store for systems before API 5, which keep calls in the same provider and columns.
 */
public final class CallRecordDaoOld extends CallRecordDaoNew {
    private static CallRecordDaoOld instance;

    private CallRecordDaoOld(Context context) {
        super(context);
    }

    public static synchronized CallRecordDaoOld getInstance(Context context) {
        if (instance == null) {
            instance = new CallRecordDaoOld(context.getApplicationContext());
        }
        return instance;
    }
}
