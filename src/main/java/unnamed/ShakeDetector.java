/*
 * Detects shakes from accelerometer readings and notifies registered listeners; the only listener
 * type here starts a screenshot in TakeScreenshotService. start registers with the SensorManager
 * and stop unregisters, so callers pair them. Readings are sampled at most every 100 ms. The
 * change since the last sample, scaled by the elapsed time, is compared with a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import com.tencent.qqpimsecure.service.TakeScreenshotService;

import java.util.ArrayList;

public final class ShakeDetector implements SensorEventListener {
    /**
     * Limit compared with the scaled change in onSensorChanged; see the example there.
     */
    private int threshold = 2000;
    /**
     * Starts at 0, so the first event gives a huge time delta that shrinks its scaled change to
     * almost nothing.
     */
    private long lastUpdateTime;
    private SensorManager sensorManager;
    private float lastX;
    private float lastY;
    private float lastZ;
    private ArrayList<ShakeListener> listeners;

    public ShakeDetector(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listeners = new ArrayList<>();
    }

    public final void start() {
        if (this.sensorManager == null) {
            throw new UnsupportedOperationException();
        } else {
            // Type 1 is the accelerometer and rate 1 is SENSOR_DELAY_GAME. A missing service, a
            // missing sensor or a failed registration throws UnsupportedOperationException.
            Sensor sensor = this.sensorManager.getDefaultSensor(1);
            if (sensor == null) {
                throw new UnsupportedOperationException();
            } else if (!this.sensorManager.registerListener(this, sensor, 1)) {
                throw new UnsupportedOperationException();
            }
        }
    }

    public final void addListener(ShakeListener listener) {
        // Duplicates are skipped so a listener is not notified twice per shake.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void stop() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        long currentTime = System.currentTimeMillis();
        long timeDelta = currentTime - this.lastUpdateTime;
        // Events within 100 ms of the last sample are dropped without updating the stored axes.
        if (timeDelta >= 100) {
            this.lastUpdateTime = currentTime;
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            float dx = x - this.lastX;
            float dy = y - this.lastY;
            float dz = z - this.lastZ;
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;
            // Example: a change of (3, 4, 0) over 100 ms gives 5 / 100 × 10000 = 500, below 2000.
            // A change of length 20 over 100 ms gives exactly 2000, which still must be exceeded.
            if (FloatMath.sqrt(dx * dx + dy * dy + dz * dz) / timeDelta * 10000.0F > this.threshold) {
                for (ShakeListener shakeListener : this.listeners) {
                    shakeListener.onShake();
                }
            }
        }
    }

    public static class ShakeListener {
        final TakeScreenshotService service;

        public ShakeListener(TakeScreenshotService service) {
            this.service = service;
        }

        public void onShake() {
            // Starts a screenshot only when the screen style setting is 1 and none is in progress.
            // The flag is set before startService, so later shakes are ignored while it stays set.
            if (TakeScreenshotService.getSettings(this.service).getScreenStyle() == 1 && !TakeScreenshotService.screenshotInProgress) {
                TakeScreenshotService.screenshotInProgress = true;
                Intent intent = new Intent(this.service, TakeScreenshotService.class);
                intent.setAction("shake_screenshot_action");
                this.service.startService(intent);
            }
        }
    }
}
