package BELNONOR;

/**
 * Kinds of trusted-app lists in trustapps.dat; the name is the list's key.
 */
public final class TrustSoftType {
    public static final int _TS_BOOT = 0;
    public static final int _TS_TASKMANAGER = 1;

    private static TrustSoftType[] values = new TrustSoftType[2];
    public static final TrustSoftType TS_BOOT = new TrustSoftType(0, _TS_BOOT, "TS_BOOT");
    public static final TrustSoftType TS_TASKMANAGER = new TrustSoftType(1, _TS_TASKMANAGER, "TS_TASKMANAGER");

    private final String name;
    private final int value;

    private TrustSoftType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /** Maps a wire value back to its instance; an unknown value gives null. */
    public static TrustSoftType convert(int value) {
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
