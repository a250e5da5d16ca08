package unnamed;

/**
 * The battery and Wi-Fi saving settings as the Wi-Fi manager page names them; they are
 * BatteryManagerDao's.
 */
public class SettingsStore extends BatteryManagerDao {
}
