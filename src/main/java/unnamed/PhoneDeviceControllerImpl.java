/*
 * Carries out call-blocking actions for the security library. It ends a call through the telephony
 * binder, turns the ring tone or vibration off through AudioManager, and clears the missed-call
 * notification through TelecomManager. Failures are logged and never thrown back to the caller.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.TelecomManager;

import com.tencent.tmsecure.service.IPhoneDeviceController;

/** Controls the phone during an incoming call: hang up, silence it, clear the missed-call note. */
public final class PhoneDeviceControllerImpl implements IPhoneDeviceController {
    private final Context context;

    public PhoneDeviceControllerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void hangup() {
        try {
            // A new telephony wrapper is made for each call. Any failure is only logged, and the
            // call goes on ringing.
            new TelephonyRemote().endCall();
        } catch (Exception e) {
            Logger.error("PhoneDeviceController", "hangup failed: " + e);
        }
    }

    /** 0: no ring tone, 1: no vibration, 2: neither. */
    @Override
    public void disableRingVibration(int type) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        try {
            // Vibrate mode stops the tone but keeps vibration.
            if (type == 0) {
                audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            } else if (type == 1) {
                // Already vibrating, so silent is the only way to stop vibration. Otherwise the
                // ringer's vibrate setting is turned off and the tone keeps playing.
                if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                }
            } else if (type == 2) {
                // Any type other than 0, 1 or 2 changes nothing.
                audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        } catch (SecurityException e) {
            // The ringer mode then stays as it was.
            Logger.error("PhoneDeviceController", "ringer change refused: " + e);
        }
    }

    @Override
    public void cancelMissCall() {
        // Without a telecom service nothing is cleared.
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        try {
            if (telecom != null) {
                telecom.cancelMissedCallsNotification();
            }
        } catch (SecurityException e) {
            // The system may refuse this call; the notification then stays.
            Logger.error("PhoneDeviceController", "missed-call note not cleared: " + e);
        }
    }
}
