/*
 * The three easing modes that ExpoInterpolator switches on.
 */
package com.tencent.qqpimsecure.uilib.view.desktop;

/**
 * Which end of an easing curve is eased.
 */
public interface EasingType {
    enum Type {
        IN, OUT, INOUT
    }
}
