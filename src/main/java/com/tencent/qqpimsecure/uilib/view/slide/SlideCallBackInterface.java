/*
 * Callbacks a page-sliding view makes at slide start, at slide stop, and on reaching a page index.
 */
package com.tencent.qqpimsecure.uilib.view.slide;

/**
 * Told by a sliding (page flipping) view when a slide starts, when it stops, and which page
 * (canvas) it has moved to.
 */
public interface SlideCallBackInterface {
    void onSlideStart();

    void onSlideStop();

    void onNextCanvas(int index);
}
