package com.tencent.qqpimsecure.uilib.view.desktop;

public class DesktopPanel extends android.widget.LinearLayout {
}
