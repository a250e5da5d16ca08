/*
 * Public concrete type over SmsInterceptEngine; it only forwards its constructor and adds no
 * behaviour of its own.
 */
package unnamed;

import android.content.Context;

import com.tencent.tmsecure.service.IAresEngineFactor;

/**
 * The SMS side of the interception engine (see SmsInterceptEngine).
 */
public final class SmsEngineImpl extends SmsInterceptEngine {

    public SmsEngineImpl(Context context, IAresEngineFactor factor) {
        super(context, factor);
    }
}
