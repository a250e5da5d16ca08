package BELNONOR;

/**
 * Kind of number list: black or white.
 */
public final class EListType {
    public static final int _ELT_Black = 0;
    public static final int _ELT_White = 1;

    private static EListType[] values = new EListType[2];
    public static final EListType ELT_Black = new EListType(0, _ELT_Black, "ELT_Black");
    public static final EListType ELT_White = new EListType(1, _ELT_White, "ELT_White");

    private final String name;
    private final int value;

    private EListType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /** Maps a wire value back to its instance; an unknown value gives null. */
    public static EListType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public final int value() {
        return value;
    }

    public final String toString() {
        return name;
    }
}
