/*
 * Wraps one private SharedPreferences file holding battery-saving, charge, wifi, mobile data and
 * bluetooth settings. Each setting is read with a fixed default and written with its own
 * synchronous commit. getInstance shares one lazily built instance, though the public constructor
 * can make more that read the same file. The saving switch and mode combine in
 * getPowerSaveMultiplier. getBatteryRemainingRate and the home screen's getCurrentMode are both
 * derived from it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

/**
 * The battery-saving settings and charge state, kept in the "battery_manager" preferences. The
 * home screen's battery hint reads three of them under names of its own.
 */
public class BatteryManagerDao {
    private static BatteryManagerDao instance;

    /**
     * Taken from the application context, so it does not depend on whoever first calls
     * getInstance.
     */
    private final SharedPreferences prefs;

    public BatteryManagerDao() {
        this.prefs = BelnoNorApplication.getAppContext().getSharedPreferences("battery_manager", Context.MODE_PRIVATE);
    }

    public static synchronized BatteryManagerDao getInstance() {
        if (instance == null) {
            instance = new BatteryManagerDao();
        }
        return instance;
    }

    private boolean bool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        // commit() writes to disk before returning, so each setter blocks its caller briefly. A
        // value is stored even if the process dies right after.
        prefs.edit().putBoolean(key, value).commit();
    }

    private int integer(String key, int def) {
        return prefs.getInt(key, def);
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    // Battery saving switch and mode (0 common, 1 strong, 2 extreme).

    public final boolean isBatterySaveSwitch() {
        // False by default, so a fresh file reports no saving and a multiplier of 1.0.
        return bool("battery_save_switch", false);
    }

    // The names the home screen's battery hint reads.

    public final boolean isSaveModeOn() {
        return isBatterySaveSwitch();
    }

    public final int getModeType() {
        return getBatterySaveMode();
    }

    /**
     * Returns the multiplier, such as 1.25, not a mode number; getModeType gives the number.
     */
    public final double getCurrentMode() {
        return getPowerSaveMultiplier();
    }

    public final void setBatterySaveSwitch(boolean on) {
        put("battery_save_switch", on);
    }

    public final int getBatterySaveMode() {
        // 0 (common) by default, also when the file is empty.
        return integer("battery_save_mode", 0);
    }

    public final void setSaveMode(int mode) {
        put("battery_save_mode", mode);
    }

    /**
     * How much longer the battery lasts with the current saving: 25%, 40% or 70% more for modes
     * 0, 1 and 2 while saving is on, else 1.
     */
    public final double getPowerSaveMultiplier() {
        // With saving off the mode is not read, so a stored mode of 2 still gives 1.0.
        if (!isBatterySaveSwitch()) {
            return 1.0;
        }
        switch (getBatterySaveMode()) {
            case 0:
                return 1.25;
            case 1:
                return 1.4;
            case 2:
                return 1.7;
            // Any stored mode outside 0 to 2 counts as no saving.
            default:
                return 1.0;
        }
    }

    /**
     * The time gained by saving, in percent of the normal time.
     */
    public final double getBatteryRemainingRate() {
        // Mode 0 with saving on gives (1.25 - 1.0) × 100 = 25.0. Mode 1 gives a value just under
        // 40, because 1.4 has no exact double form. Saving off gives 0.
        return (getPowerSaveMultiplier() - 1.0) * 100.0;
    }

    // Charge state.

    public final boolean isCharging() {
        return bool("charging", false);
    }

    public final void setCharging(boolean charging) {
        put("charging", charging);
    }

    public final long getLastChargeTime() {
        // 0 until setLastChargeTime has been called. The unit is whatever the caller stores.
        return prefs.getLong("last_charge_time", 0L);
    }

    public final void setLastChargeTime(long time) {
        prefs.edit().putLong("last_charge_time", time).commit();
    }

    public final int getLastChargedPercent() {
        return integer("last_charged_percent", 0);
    }

    public final void setLastChargedPercent(int percent) {
        put("last_charged_percent", percent);
    }

    public final boolean isAirplaneModeOn() {
        return bool("airplane_mode", false);
    }

    public final void setAirplaneMode(boolean on) {
        put("airplane_mode", on);
    }

    /**
     * Screen timeout in milliseconds; -1 means never.
     */
    public final int getScreenOffTimeout() {
        // Defaults to 30000, thirty seconds, when nothing has been stored.
        return integer("screen_off_timeout", 30000);
    }

    public final void setScreenOffTimeout(int millis) {
        put("screen_off_timeout", millis);
    }

    // Wifi.

    public final boolean isWifiAutoCloseByTime() {
        return bool("wifi_close_by_time", false);
    }

    public final void setWifiAutoCloseByTime(boolean on) {
        put("wifi_close_by_time", on);
    }

    public final int getWifiAutoCloseTime() {
        // 30000 ms by default, the same as the screen timeout.
        return integer("wifi_close_time", 30000);
    }

    public final void setWifiAutoCloseTime(int millis) {
        put("wifi_close_time", millis);
    }

    public final boolean isWifiAutoCloseBySignal() {
        return bool("wifi_close_by_signal", false);
    }

    public final void setWifiAutoCloseBySignal(boolean on) {
        put("wifi_close_by_signal", on);
    }

    /**
     * Signal strength in percent below which wifi is closed; never 0.
     */
    public final int getWifiAutoCloseSignal() {
        return integer("wifi_close_signal", 30);
    }

    public final void setWifiAutoCloseSignal(int percent) {
        put("wifi_close_signal", percent);
    }

    public final boolean isWifiAutoCloseByScreen() {
        return bool("wifi_close_by_screen", false);
    }

    public final void setWifiAutoCloseByScreen(boolean on) {
        put("wifi_close_by_screen", on);
    }

    public final int getWifiAutoCloseByScreenSetting() {
        // 15000 ms, fifteen seconds, by default. The mobile data delay below uses the same
        // default.
        return integer("wifi_close_by_screen_delay", 15000);
    }

    public final void setWifiAutoCloseByScreenSetting(int millis) {
        put("wifi_close_by_screen_delay", millis);
    }

    public final boolean isWifiAutoOpenByScreen() {
        return bool("wifi_open_by_screen", false);
    }

    public final void setWifiAutoOpenByScreen(boolean on) {
        put("wifi_open_by_screen", on);
    }

    public final boolean isWifiAutoOpenByCharge() {
        return bool("wifi_open_by_charge", false);
    }

    public final void setWifiAutoOpenByCharge(boolean on) {
        put("wifi_open_by_charge", on);
    }

    // Mobile data.

    public final boolean isNetworkAutoCloseByScreen() {
        return bool("net_close_by_screen", false);
    }

    public final void setNetworkAutoCloseByScreen(boolean on) {
        put("net_close_by_screen", on);
    }

    public final int getNetworkAutoCloseByScreenTime() {
        return integer("net_close_by_screen_delay", 15000);
    }

    public final void setNetworkAutoCloseByScreenTime(int millis) {
        put("net_close_by_screen_delay", millis);
    }

    public final boolean isNetworkAutoOpenByScreen() {
        return bool("net_open_by_screen", false);
    }

    public final void setNetworkAutoOpenByScreen(boolean on) {
        put("net_open_by_screen", on);
    }

    public final boolean isNetworkAutoOpenByCharge() {
        return bool("net_open_by_charge", false);
    }

    public final void setNetworkAutoOpenByCharge(boolean on) {
        put("net_open_by_charge", on);
    }

    /**
     * Whether mobile data was on when the screen went off, so it can be put back.
     */
    public final void saveMobileDataEnabled(boolean enabled) {
        // Shares its key with getMobileDataRestoreState, so that method returns the value stored
        // here, or false when nothing was saved.
        put("mobile_data_before_screen_off", enabled);
    }

    public final boolean getMobileDataRestoreState() {
        return bool("mobile_data_before_screen_off", false);
    }

    // Bluetooth.

    public final boolean isBluetoothAutoClose() {
        return bool("bt_auto_close", false);
    }

    public final void setBluetoothAutoClose(boolean on) {
        put("bt_auto_close", on);
    }

    /**
     * How often an idle bluetooth is checked, in milliseconds.
     */
    public final int getBluetoothCheckFrequency() {
        // Default 600000 ms, ten minutes.
        return integer("bt_check_frequency", 10 * 60 * 1000);
    }

    /**
     * Despite its name, this writes the bluetooth check frequency that getBluetoothCheckFrequency
     * reads.
     */
    public final void setAutoCloseValue(int millis) {
        put("bt_check_frequency", millis);
    }

    /**
     * When bluetooth is closed: 1, 2 or 3, as the auto-close setting dialog lists them.
     */
    public final int getBluetoothAutoCloseSetting() {
        return integer("bt_auto_close_setting", 2);
    }

    /**
     * Writes the bluetooth auto-close setting that getBluetoothAutoCloseSetting returns, whose
     * default is 2.
     */
    public final void setModeValue(int setting) {
        put("bt_auto_close_setting", setting);
    }

    public final boolean isBluetoothAutoOpenByScreen() {
        return bool("bt_open_by_screen", false);
    }

    public final void setBluetoothAutoOpenByScreen(boolean on) {
        put("bt_open_by_screen", on);
    }

    public final boolean isBluetoothAutoOpenByCharge() {
        return bool("bt_open_by_charge", false);
    }

    public final void setBluetoothAutoOpenByCharge(boolean on) {
        put("bt_open_by_charge", on);
    }
}
