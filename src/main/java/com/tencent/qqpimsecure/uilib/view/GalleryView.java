/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.qqpimsecure.uilib.view;

public class GalleryView
{


}
