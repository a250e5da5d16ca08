package com.tencent.qqpimsecure.uilib.view;

public class ButtonView extends android.widget.Button {
}
