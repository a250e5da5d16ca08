/*
 * Defines the two list kinds as fixed instances, each pairing a wire number with a name. The raw
 * ints stay public for int fields such as FBWBList.listtype.
 */
package BELNONOR;

/**
 * Kind of number list: black or white.
 */
public final class EListType {
    public static final int _ELT_Black = 0;
    public static final int _ELT_White = 1;

    public static final EListType ELT_Black = new EListType(_ELT_Black, "ELT_Black");
    public static final EListType ELT_White = new EListType(_ELT_White, "ELT_White");

    private final String name;
    private final int value;

    /**
     * Private, so ELT_Black and ELT_White are the only instances and can be compared by identity.
     */
    private EListType(int value, String name) {
        this.name = name;
        this.value = value;
    }

    /** The wire value. */
    public final int value() {
        return value;
    }

    /** The constant's name. */
    public final String toString() {
        return name;
    }
}
