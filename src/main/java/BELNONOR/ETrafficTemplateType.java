package BELNONOR;

/**
 * What a traffic SMS template reads: the traffic used or the traffic left.
 */
public final class ETrafficTemplateType {
    public static final int _E_TRAFFIC_TEMPLATE_TYPE_USE = 0;
    public static final int _E_TRAFFIC_TEMPLATE_TYPE_LEFT = 1;

    private static ETrafficTemplateType[] values = new ETrafficTemplateType[2];
    public static final ETrafficTemplateType E_TRAFFIC_TEMPLATE_TYPE_USE = new ETrafficTemplateType(0, _E_TRAFFIC_TEMPLATE_TYPE_USE, "E_TRAFFIC_TEMPLATE_TYPE_USE");
    public static final ETrafficTemplateType E_TRAFFIC_TEMPLATE_TYPE_LEFT = new ETrafficTemplateType(1, _E_TRAFFIC_TEMPLATE_TYPE_LEFT, "E_TRAFFIC_TEMPLATE_TYPE_LEFT");

    private final String name;
    private final int value;

    private ETrafficTemplateType(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /** Maps a wire value back to its instance; an unknown value gives null. */
    public static ETrafficTemplateType convert(int value) {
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
