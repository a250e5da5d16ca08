/*
 * Keeps one process-wide helper that, once started, posts a polling task to the main-thread
 * handler after a delay taken from the stored check-frequency setting. The poll task is built with
 * this helper and can call startScan. startScan registers a receiver for found-device and
 * discovery-finished broadcasts, collects distinct devices, and hands the list to a callback.
 * stopScan ends polling and disables the adapter. start, stop and endDiscovery share the running
 * flag, the static scanning flag and the single discoveryReceiver slot, so no more than one
 * discovery receiver is registered at a time.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Closes an unused bluetooth radio. While running it polls every check interval (ScanPollTask);
 * what counts as unused depends on the auto-close setting: 1 no device in range, 2 no paired
 * device in range, 3 polling stopped. An unused radio is switched off.
 */
public final class BluetoothAutoCloseHelper {
    /**
     * Set and cleared together with running, but static and package-visible, so it can be read
     * without holding an instance.
     */
    static boolean scanning;

    /**
     * Built lazily by getInstance under the class lock and kept for the life of the process.
     */
    private static BluetoothAutoCloseHelper instance;

    /**
     * The user's auto-close settings as the poll reads them.
     */
    public static final class Config {
        /**
         * Each getter reads the store at call time, so a changed setting takes effect on the next
         * start without rebuilding Config.
         */
        private final BatteryManagerDao dao = ServiceFacade.getCacheStore();

        public final int getMode() {
            return dao.getBluetoothAutoCloseSetting();
        }

        public final int getInterval() {
            return dao.getBluetoothCheckFrequency();
        }
    }

    /**
     * Receives the devices one discovery found.
     */
    public abstract static class DeviceScanCallback {
        public abstract void onDevicesFound(ArrayList<BluetoothDevice> devices);
    }

    final Context context;
    final Config config = new Config();
    /**
     * Bound to the main looper, so the poll task runs on the main thread whichever thread calls
     * start.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same Runnable instance is posted and removed, which is what lets removeCallbacks in
     * start and stop cancel a pending poll.
     */
    final Runnable scanRunnable = new ScanPollTask(this);
    private boolean running;
    /**
     * Receiver of the discovery in flight, or null when none; only endDiscovery clears it.
     */
    private BroadcastReceiver discoveryReceiver;

    private BluetoothAutoCloseHelper(Context context) {
        this.context = context;
    }

    public static synchronized BluetoothAutoCloseHelper getInstance(Context context) {
        if (instance == null) {
            // The singleton outlives any activity, so the application context is kept when there
            // is one; the given context is the fallback when getApplicationContext returns null.
            instance = new BluetoothAutoCloseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Starts polling; the first check comes one interval later.
     */
    public final void start() {
        running = true;
        scanning = true;
        // Removing first means a second start replaces the pending post instead of adding another
        // one.
        handler.removeCallbacks(scanRunnable);
        // The interval is a delay in milliseconds; a setting of 60000, for example, makes the
        // first poll run one minute after start.
        handler.postDelayed(scanRunnable, config.getInterval());
    }

    public final void stop() {
        running = false;
        scanning = false;
        handler.removeCallbacks(scanRunnable);
        // A discovery in flight is cancelled too, and its callback is then never called because
        // its receiver is gone.
        endDiscovery();
    }

    /**
     * The screen came on: polling resumes if it had stopped.
     */
    public final void handleScreenOn() {
        if (!running) {
            start();
        }
    }

    /**
     * Runs one discovery and hands what it found to the callback; with no usable radio the
     * callback gets an empty list at once.
     */
    final void startScan(final DeviceScanCallback callback) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final ArrayList<BluetoothDevice> found = new ArrayList<BluetoothDevice>();
        try {
            // With no adapter or a disabled one, no receiver is registered and the callback gets
            // the empty list at once.
            if (adapter == null || !adapter.isEnabled()) {
                callback.onDevicesFound(found);
                return;
            }
            // Removes a receiver left by an earlier scan before a new one takes the slot.
            endDiscovery();
            discoveryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // One discovery can report the same device more than once; contains relies
                        // on BluetoothDevice equality to keep each device once.
                        if (device != null && !found.contains(device)) {
                            found.add(device);
                        }
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                        // Unregistering and cancelling before the callback means no later
                        // broadcast can add to the handed-over list or fire the callback again.
                        endDiscovery();
                        callback.onDevicesFound(found);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(discoveryReceiver, filter);
            // When startDiscovery returns false no finished broadcast will arrive, so the receiver
            // is removed here and the callback gets the list, which is still empty.
            if (!adapter.startDiscovery()) {
                endDiscovery();
                callback.onDevicesFound(found);
            }
        } catch (SecurityException e) {
            endDiscovery();
            callback.onDevicesFound(found);
        }
    }

    /**
     * Ends polling and switches the radio off.
     */
    public final void stopScan() {
        // Polling stops before the radio goes off, so no queued poll runs afterwards.
        stop();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (adapter != null && adapter.isEnabled()) {
                adapter.disable();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no receiver is registered, so repeated calls are harmless; cancelDiscovery
     * runs only together with an unregister.
     */
    private void endDiscovery() {
        if (discoveryReceiver != null) {
            try {
                // IllegalArgumentException means the receiver was already unregistered; it is
                // ignored so the field is still cleared below.
                context.unregisterReceiver(discoveryReceiver);
            } catch (IllegalArgumentException e) {
            }
            discoveryReceiver = null;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            try {
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
            } catch (SecurityException e) {
            }
        }
    }
}
