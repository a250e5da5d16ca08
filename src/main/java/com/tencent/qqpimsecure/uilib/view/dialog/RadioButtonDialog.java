package com.tencent.qqpimsecure.uilib.view.dialog;

public class RadioButtonDialog extends Dialog {
}
