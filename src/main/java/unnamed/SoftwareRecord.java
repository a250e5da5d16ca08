/*
 * A plain holder with public fields and no loading logic of its own; db is the shared AppDatabase
 * instance, taken when the record is created.
 */
package unnamed;

/**
 * The locally kept detail of one software (a row of the "softwareinfo" table, found by key): its
 * description, type, class, score, number of users, and the times of the user's last rating and
 * login.
 */
public final class SoftwareRecord {
    public AppDatabase db = AppDatabase.getInstance();
    public String key;
    public String desc;
    public String type;
    public String softClass;
    public int score;
    public int userNum;
    /** Time of the user's last rating, in ms (column levldate). */
    public long levelDate;
    /** Time of the last login info, in ms (column lginfdate). */
    public long loginInfoDate;
    public long evaluateTime;
    public long loginDate;
}
