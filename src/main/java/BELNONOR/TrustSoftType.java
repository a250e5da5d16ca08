/*
 * Fixed set of two typed constants, each pairing an int with its name, with a private constructor
 * so no other instances exist.
 */
package BELNONOR;

/**
 * Kinds of trusted-app lists in trustapps.dat; the name is the list's key.
 */
public final class TrustSoftType {
    /**
     * Raw ints usable in switch statements; each equals value() of the matching constant.
     */
    public static final int _TS_BOOT = 0;
    public static final int _TS_TASKMANAGER = 1;

    public static final TrustSoftType TS_BOOT = new TrustSoftType(_TS_BOOT, "TS_BOOT");
    public static final TrustSoftType TS_TASKMANAGER = new TrustSoftType(_TS_TASKMANAGER, "TS_TASKMANAGER");

    private final String name;
    private final int value;

    /**
     * Private, so TS_BOOT and TS_TASKMANAGER are the only instances and can be compared by
     * reference.
     */
    private TrustSoftType(int value, String name) {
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
