package com.tencent.qqpimsecure.uilib.view.desktop;

public class DesktopView extends android.widget.GridView {
}
