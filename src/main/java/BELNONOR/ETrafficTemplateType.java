/*
 * Defines the two traffic template kinds as fixed instances, each pairing the wire number with its
 * constant name. The bare ints 0 and 1 serve where a field holds the number itself.
 */
package BELNONOR;

/**
 * What a traffic SMS template reads: the traffic used or the traffic left.
 */
public final class ETrafficTemplateType {
    public static final int _E_TRAFFIC_TEMPLATE_TYPE_USE = 0;
    public static final int _E_TRAFFIC_TEMPLATE_TYPE_LEFT = 1;

    public static final ETrafficTemplateType E_TRAFFIC_TEMPLATE_TYPE_USE = new ETrafficTemplateType(_E_TRAFFIC_TEMPLATE_TYPE_USE, "E_TRAFFIC_TEMPLATE_TYPE_USE");
    public static final ETrafficTemplateType E_TRAFFIC_TEMPLATE_TYPE_LEFT = new ETrafficTemplateType(_E_TRAFFIC_TEMPLATE_TYPE_LEFT, "E_TRAFFIC_TEMPLATE_TYPE_LEFT");

    private final String name;
    private final int value;

    /**
     * Private, so the two constants are the only instances. For example,
     * E_TRAFFIC_TEMPLATE_TYPE_LEFT.value() gives 1, and its toString gives its constant name.
     */
    private ETrafficTemplateType(int value, String name) {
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
