/*
 * A lazily created singleton that reads brightness, wifi and bluetooth state through the
 * application context it captured when first created.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.qqpimsecure.service.BelnoNorApplication;

/**
 * Current state of the parts that draw power: screen brightness and the wifi and bluetooth radios.
 */
public final class DeviceStatus {
    /**
     * Created by the first getInstance call. Because the method is synchronized, two threads
     * cannot each build an instance.
     */
    private static DeviceStatus instance;

    private final Context context;

    private DeviceStatus(Context context) {
        this.context = context;
    }

    public static synchronized DeviceStatus getInstance() {
        if (instance == null) {
            instance = new DeviceStatus(BelnoNorApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Brightness as a percentage of the 0 to 255 system setting.
     */
    public final int getScreenBrightness() {
        // Integer division truncates: a setting of 128 gives 128*100/255 = 50, and 255 gives 100.
        return BrightnessHelper.getBrightness(context.getContentResolver()) * 100 / 255;
    }

    public final boolean isWifiEnabled() {
        // If there is no wifi service, wifi reads as off.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    public final boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without the bluetooth permission, isEnabled may throw SecurityException. That case, like
        // a device with no adapter, reads as off.
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
