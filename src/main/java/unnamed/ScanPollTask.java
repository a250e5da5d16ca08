/*
 * Runs one Bluetooth polling step, chosen by the helper's configured mode. Mode 3 keeps
 * rescheduling while the static scanning flag is set and stops the scan once it clears. Modes 1
 * and 2 start a scan whose BluetoothDeviceCallback decides whether to continue. Other modes do
 * nothing.
 */
package unnamed;

final class ScanPollTask implements Runnable {

	final BluetoothAutoCloseHelper helper;

	ScanPollTask(BluetoothAutoCloseHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		BluetoothDeviceCallback callback;
		
		switch (helper.config.getMode()) {
		
		case 3:
			if (!BluetoothAutoCloseHelper.scanning) {
				helper.stopScan();
			} else {
				helper.handler.postDelayed(helper.scanRunnable, helper.config.getInterval());
			}
			break;
		
		case 1:
			// The callback keeps a reference to this task so it can reach the helper after the
			// scan round.
			callback = new BluetoothDeviceCallback(this);
			helper.startScan(callback);
			break;
		
		case 2:
			callback = new BluetoothDeviceCallback(this);
			helper.startScan(callback);
			break;
		
		default:
			break;
		}
	}
}
