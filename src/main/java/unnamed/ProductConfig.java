/*
 * Fixed build constants behind a lazily created singleton; every field is final and each getter
 * returns one of them. getVersionName and getSoftVersion both return softVersion, and getTabMode
 * and getMode both return tabMode.
 */
package unnamed;

/**
 * The build's product constants. The soft version has three parts (product, feature, hotfix);
 * this is the pad build, so its tab mode is PAD.
 */
public final class ProductConfig {
    /**
     * The product variants a build can be; this build's tabMode is PAD.
     */
    public enum TabMode {
        DEFAULT, NO_FEATURE, BASE_RESTRICTED, GUARDED, ABOUT_DIALOG, HUAWEI, ZTE, NO_SMS_FILTER,
        NO_HELP, RESTRICTED, PLAIN, XSU, CHINA, PAD, HTC, NETWORK, NORMAL, NO_BOOT,
        NO_TRAFFIC_PROMPT, SIMPLE, SPECIAL, WIFI
    }

    private static ProductConfig instance;

    private final String build = "1001";
    private final String channel = "10000";
    private final String lc = "0000000000000000";
    /**
     * Read by the class comment's three parts, "2.0.1" is product 2, feature 0, hotfix 1.
     */
    private final String softVersion = "2.0.1";
    private final String version = "2.0";
    private final String copyright = "Copyright (c) 2011. All rights reserved.";
    private final TabMode tabMode = TabMode.PAD;

    private ProductConfig() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ProductConfig getInstance() {
        if (instance == null) {
            instance = new ProductConfig();
        }
        return instance;
    }

    public String getBuild() {
        return build;
    }

    public String getChannel() {
        return channel;
    }

    public String getLc() {
        return lc;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return softVersion;
    }

    public String getCopyright() {
        return copyright;
    }

    public TabMode getTabMode() {
        return tabMode;
    }

    public TabMode getMode() {
        return tabMode;
    }
}
