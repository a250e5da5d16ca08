/*
 * Plain mutable holder with public fields and no checks; readers cast data, percent and extra
 * according to type.
 */
package unnamed;

/**
 * One row of the one-key check result list: its row type, its data (a count or a list), the
 * percent shown beside it and an extra value (a flag or a size).
 */
public final class ResultMessage {
    public int type;
    public Object data;
    public Object percent;
    public Object extra;
}
