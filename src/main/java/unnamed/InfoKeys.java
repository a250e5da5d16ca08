/*
 * IMEI and IMSI are read from TelephonyManager, while VERSION comes from the product config.
 */
package unnamed;

/** The device facts HeaderDeviceInfo.getInfo gives. */
public interface InfoKeys {
    enum InfoKey { IMEI, IMSI, VERSION }
}
