package unnamed;

/** Names of this product that other apps are given. */
public final class ProductConstants {
    public static final String PACKAGE_NAME = "com.tencent.qqpimsecurepad";
}
