/*
 * Decides, after each Bluetooth scan round that ScanPollTask starts, whether polling continues or
 * the scan stops. In mode 1, any device found keeps polling going. In every other mode, polling
 * continues only if at least one found device is bonded. Continuing means posting the helper's
 * scanRunnable again after the configured interval.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

final class BluetoothDeviceCallback extends BluetoothAutoCloseHelper.DeviceScanCallback {

	private ScanPollTask poll;

	BluetoothDeviceCallback(ScanPollTask poll) {
		this.poll = poll;
	}

	@Override
	public final void onDevicesFound(ArrayList<BluetoothDevice> devices) {
		switch (poll.helper.config.getMode()) {
		
		case 1:
			// An empty result in mode 1 ends polling. Otherwise the next round is scheduled.
			if (devices.size() == 0) {
				poll.helper.stopScan();
			} else {
				poll.helper.handler.postDelayed(poll.helper.scanRunnable,
					poll.helper.config.getInterval());
			}
			break;
		
		default:
			// i acts as a found-bonded flag. For example, three devices with none bonded leaves i
			// at 0 and the scan stops.
			int i = 0;
			for (BluetoothDevice device : devices) {
				if (device.getBondState() == 12) {  // 12 即 BOND_BONDED（已配对）
					i = 1;
					break;
				}
			}
			if (i == 0) {
				poll.helper.stopScan();
			} else {
				poll.helper.handler.postDelayed(poll.helper.scanRunnable,
					poll.helper.config.getInterval());
			}
			break;
		}
	}
}
