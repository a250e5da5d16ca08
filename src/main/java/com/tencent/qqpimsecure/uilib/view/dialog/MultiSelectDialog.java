package com.tencent.qqpimsecure.uilib.view.dialog;

public class MultiSelectDialog extends Dialog {
}
