package unnamed;

/** The device facts DeviceInfo2.getInfo gives. */
public interface InfoKeys {
    enum InfoKey { IMEI, IMSI, VERSION }
}
