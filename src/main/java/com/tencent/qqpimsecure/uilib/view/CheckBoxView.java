package com.tencent.qqpimsecure.uilib.view;

public class CheckBoxView extends android.widget.LinearLayout {
}
