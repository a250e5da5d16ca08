/*
 * Forwards each of its three estimates to the PowerEstimator that ManagerCreator assigns. factor
 * is passed unchanged and the delegate's hours are returned as they are. The manager keeps no
 * state apart from that delegate.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;

import unnamed.Manager;
import unnamed.PowerEstimator;

/**
 * Facade over PowerEstimator: hours a full charge lasts in each use, scaled by factor (the
 * power-save multiplier).
 */
public final class BatteryInfoManager extends BaseManager {
    private PowerEstimator powerDelegate;

    BatteryInfoManager() {}

    @Override
    final void onCreate(IManagerFactor managerFactor, Context context, Manager delegate) {
        super.onCreate(managerFactor, context, delegate);
        // The cast holds because ManagerCreator pairs this class with PowerEstimator; another
        // pairing throws ClassCastException.
        powerDelegate = (PowerEstimator) delegate;
    }

    /** Screen on and the phone in use. */
    public final double getContinueRemainHours(double factor) {
        // Mind the mapping: continuous use is served by estimateScreenEnergy, calls by
        // estimateEnergy and standby by estimateCpuCost.
        return powerDelegate.estimateScreenEnergy(factor);
    }

    /** Talking: the radio active. */
    public final double getCallRemainHours(double factor) {
        return powerDelegate.estimateEnergy(factor);
    }

    /** Standby: screen off. */
    public final double getStayRemainHours(double factor) {
        return powerDelegate.estimateCpuCost(factor);
    }
}
