package com.tencent.qqpimsecure.uilib.view.desktop;

public class DesktopLayout extends android.view.ViewGroup {
}
