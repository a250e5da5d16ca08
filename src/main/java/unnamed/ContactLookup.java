/*
 * Thin static helpers: the name lookup goes to CallLogDao, and SpHelper turns NetworkUtil's
 * operator index into a 1-based code.
 */
package unnamed;

import android.content.Context;

/**
 * Contact name lookup and the SIM operator, for the message and IP-call screens.
 */
public final class ContactLookup {

    /**
     * The contact name of the number, or null when no contact has it.
     */
    public static String getContactName(String number) {
        return CallLogDao.getNameByNumber(number);
    }

    /** Whether a system contact has the number. */
    public boolean contains(String number) {
        // An instance method over the static lookup; any non-null name, even an empty one, counts
        // as a match.
        return getContactName(number) != null;
    }

    public static final class SpHelper {
        private SpHelper() {
        }

        /**
         * The SIM operator counted from 1 (1 China Mobile, 2 China Unicom, 3 China Telecom); 0
         * when unknown or no SIM is ready.
         */
        public static int getMnoCode(Context context) {
            int op = NetworkUtil.getSimOperator();
            // A negative index gives 0; index 0 gives 1, index 2 gives 3.
            return op >= 0 ? op + 1 : 0;
        }
    }
}
