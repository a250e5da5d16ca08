package com.tencent.qqpimsecure.uilib.view.desktop;

public class ExpoInterpolator implements android.view.animation.Interpolator {
}
