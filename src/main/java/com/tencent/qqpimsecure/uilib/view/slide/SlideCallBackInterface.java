package com.tencent.qqpimsecure.uilib.view.slide;

public interface SlideCallBackInterface {
}
