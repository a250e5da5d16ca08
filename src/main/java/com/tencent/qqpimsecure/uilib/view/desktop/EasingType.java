package com.tencent.qqpimsecure.uilib.view.desktop;

public interface EasingType {
}
