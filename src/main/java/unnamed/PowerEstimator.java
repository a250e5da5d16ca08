/*
 * Estimates battery durations from the platform PowerProfile. Each estimate adds up the average
 * current draws of the parts involved and divides battery capacity by that sum, and most of them
 * scale the result by their input. initialize must run first to build the profile. When the
 * profile fails isProfileValid, estimateIdleDrain returns 27.4 and the other estimates return a
 * fixed rate times their input plus Math.random().
 */
package unnamed;

import android.content.Context;

import com.android.internal.os.PowerProfile;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;

public class PowerEstimator implements Manager {
    private static final String POWER_NONE = "none"; // PowerProfile.POWER_NONE, gone from the platform
    private PowerProfile powerProfile;

    public final double estimateEnergy(double timeInSeconds) {
        double drainRate;
        if (this.isProfileValid()) {
            double totalDrainRate = this.powerProfile.getAveragePower(POWER_NONE) + this.powerProfile.getAveragePower(PowerProfile.POWER_RADIO_ACTIVE) + this.powerProfile.getAveragePower(PowerProfile.POWER_CPU_ACTIVE)
                            + this.getConnectivityPower();

            // Battery capacity divided by the total draw, times the time. For example, a capacity
            // of 1500 and a draw of 150 with 60 seconds gives 600.
            drainRate = timeInSeconds * (this.powerProfile.getAveragePower(PowerProfile.POWER_BATTERY_CAPACITY) / totalDrainRate);
        } else {
            // Math.random adds a value in [0, 1), so repeated calls give slightly different
            // results.
            drainRate = 3.6 * timeInSeconds + Math.random(); // 简单计算一个能量消耗值
        }
        return drainRate;
    }

    @Override
    public final int getType() {
        return BaseManager.TYPE_AUTO;
    }

    @Override
    public final void initialize(IManagerFactor factor, Context context) {
        this.powerProfile = new PowerProfile(context);
    }

    /**
     * @return 获取 Profile 是否有效
     */
    private boolean isProfileValid() {
        // The profile counts as valid only when battery capacity is above 100 and CPU active draw
        // is above 10.
        return (this.powerProfile.getAveragePower(PowerProfile.POWER_BATTERY_CAPACITY) > 100.0)
                && (this.powerProfile.getAveragePower(PowerProfile.POWER_CPU_ACTIVE) > 10.0);
    }



    public final double estimateIdleDrain() {
        double totalDrainRate = 27.4;

        if (this.isProfileValid()) {
            // CPU active draw is counted at one third.
            double cpuDrainRate = this.powerProfile.getAveragePower(PowerProfile.POWER_CPU_ACTIVE) / 3;
            double idleDrainRate = this.powerProfile.getAveragePower(POWER_NONE);

            // Full-screen draw is scaled by brightness over 100, so a brightness of 50 counts half
            // of it.
            double screenDrainRate = this.powerProfile.getAveragePower(PowerProfile.POWER_SCREEN_FULL) * DeviceStatus.getInstance().getScreenBrightness() / 100;

            // Wifi 与 Bluetooth 的功率在此不论开关状态都计入
            totalDrainRate = idleDrainRate + cpuDrainRate + screenDrainRate
                    + this.powerProfile.getAveragePower(PowerProfile.POWER_WIFI_ACTIVE) / 4
                    + this.powerProfile.getAveragePower(PowerProfile.POWER_BLUETOOTH_ACTIVE)
                    + this.powerProfile.getAveragePower(PowerProfile.POWER_GPS_ON);

            // Capacity divided by total draw, with no time factor, unlike the other estimates.
            // Wifi, Bluetooth and GPS are counted here whatever their state.
            totalDrainRate = this.powerProfile.getAveragePower(PowerProfile.POWER_BATTERY_CAPACITY) / totalDrainRate;
        }

        return totalDrainRate;
    }

    public final double estimateCpuCost(double workLoad) {
        double drainRate;
        if (this.isProfileValid()) {
            double cpuDrainRate = this.powerProfile.getAveragePower(PowerProfile.POWER_CPU_ACTIVE) / 3;
            double idleDrainRate = this.powerProfile.getAveragePower(POWER_NONE);

            double totalDrainRate = idleDrainRate + cpuDrainRate;
            // Only idle draw and a third of CPU draw are counted, scaled by the workload.
            drainRate = workLoad * (this.powerProfile.getAveragePower(PowerProfile.POWER_BATTERY_CAPACITY) / totalDrainRate);
        } else {
            drainRate = 73.7 * workLoad + Math.random();
        }

        return drainRate;
    }

    /**
     * 网络设备有关的电耗
     *
     * @return 返回当前网络设备的消耗的功率
     */
    private double getConnectivityPower() {
        final double div = 4;
        double power = 0;

        final DeviceStatus DeviceInfo = DeviceStatus.getInstance();
        final boolean wifiState = DeviceInfo.isWifiEnabled();
        final boolean btState = DeviceInfo.isBluetoothEnabled();
        // Wifi 的功率按 1 / div 计入
        if (wifiState) power += this.powerProfile.getAveragePower(PowerProfile.POWER_WIFI_ACTIVE) / div;
        // Bluetooth is counted in full, and any radio that is switched off adds nothing, so both
        // off gives 0.
        if (btState) power += this.powerProfile.getAveragePower(PowerProfile.POWER_BLUETOOTH_ACTIVE);

        return power;
    }

    public final double estimateScreenEnergy(double time) {
        double totalDrainRate;

        if (this.isProfileValid()) {
            double cpuDrainRate = this.powerProfile.getAveragePower(PowerProfile.POWER_CPU_ACTIVE) / 3;
            double idleDrainRate = this.powerProfile.getAveragePower(POWER_NONE);

            double screenDrainRate = this.powerProfile.getAveragePower(PowerProfile.POWER_SCREEN_FULL) * DeviceStatus.getInstance().getScreenBrightness() / 100;
            double connecteivityDrainRate = this.getConnectivityPower();

            totalDrainRate = idleDrainRate + cpuDrainRate + screenDrainRate + connecteivityDrainRate;
            // Like estimateIdleDrain, except that Wifi and Bluetooth count only when enabled, GPS
            // is left out, and the result is scaled by the time.
            totalDrainRate = time * (this.powerProfile.getAveragePower(PowerProfile.POWER_BATTERY_CAPACITY) / totalDrainRate);
        } else {
            totalDrainRate = 36.7 * time + Math.random();
        }
        return totalDrainRate;
    }
}
