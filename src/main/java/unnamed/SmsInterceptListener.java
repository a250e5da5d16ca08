/*
 * Pre-SMS listener that the traffic manager registers while waiting for an operator reply. It
 * picks out messages whose sender equals the number last queried and hands them to the manager for
 * analysis.
 */
package unnamed;

import com.tencent.tmsecure.entity.SmsEntity;
import com.tencent.tmsecure.entity.TelephonyEntity;
import com.tencent.tmsecure.service.IAresEngineListener;

final class SmsInterceptListener implements IAresEngineListener {
	private TrafficAdjustManager outer = null;

	SmsInterceptListener(TrafficAdjustManager paramTrafficAdjustManager) {
		this.outer = paramTrafficAdjustManager;
	}

	public final int onCallBack(int paramInt1, int paramInt2,
			TelephonyEntity paramTelephonyEntity, boolean paramBoolean,
			int paramInt3, Object paramObject) {
		int retCode = 0;
		if (paramTelephonyEntity != null) {
			// The cast assumes the engine passes an SmsEntity to pre-SMS listeners.
			SmsEntity localSmsEntity = (SmsEntity) paramTelephonyEntity;
			if ((localSmsEntity.phoneNum != null)
					&& (localSmsEntity.phoneNum
							.equals(this.outer.phoneNum))) {
				Logger.debug("TrafficAdjustManager", "拦截到流量短信"
						+ localSmsEntity.phoneNum + ":" + localSmsEntity.body);
				// Setting this before analysis tells setSmsMonitoring(false) that a reply came, so
				// the timeout does not count a failure.
				this.outer.smsMonitoring = true;
				this.outer.onSmsReceived(localSmsEntity);
				retCode = 1;
			}
		}
		// Returns 1 only for a reply from the queried number; other senders and a null entity give
		// 0.
		return retCode;
	}
}
