/*
 * Maps animation progress t in 0..1 through a base-2 exponential curve. IN starts slowly, OUT ends
 * slowly, and every other mode (INOUT) eases both halves.
 */
package com.tencent.qqpimsecure.uilib.view.desktop;

import android.view.animation.Interpolator;

/**
 * Exponential easing (2^(10(t-1))) at the start, the end or both.
 */
public class ExpoInterpolator implements Interpolator {
    private EasingType.Type type;

    public ExpoInterpolator(EasingType.Type type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float t) {
        switch (type) {
            case IN:
                // The endpoint is forced because the formula gives 2^-10, about 0.001, at t=0. For
                // example, t=0.5 gives 2^-5, which is 0.03125.
                return t == 0 ? 0 : (float) Math.pow(2, 10 * (t - 1));
            case OUT:
                // 1 - 2^-10 is not exactly 1, so the end is forced. For example, t=0.5 gives
                // 0.96875.
                return t == 1 ? 1 : (float) (1 - Math.pow(2, -10 * t));
            default:
                if (t == 0 || t == 1) {
                    return t;
                }
                // Doubles t so each half of the range runs its own curve, each scaled to half the
                // output range.
                t *= 2;
                if (t < 1) {
                    // First half: t=0.25 becomes 0.5 here and gives 0.5 * 2^-5 = 0.015625.
                    return (float) (0.5 * Math.pow(2, 10 * (t - 1)));
                }
                // Second half mirrors the first. Input 0.75 becomes 1.5 and gives 0.5 * (2 - 2^-5)
                // = 0.984375.
                return (float) (0.5 * (2 - Math.pow(2, -10 * (t - 1))));
        }
    }
}
