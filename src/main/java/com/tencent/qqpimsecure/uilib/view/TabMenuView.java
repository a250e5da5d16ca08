package com.tencent.qqpimsecure.uilib.view;

public class TabMenuView extends android.widget.LinearLayout {
}
