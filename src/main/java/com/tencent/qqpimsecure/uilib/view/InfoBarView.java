package com.tencent.qqpimsecure.uilib.view;

public class InfoBarView extends android.widget.LinearLayout {
}
