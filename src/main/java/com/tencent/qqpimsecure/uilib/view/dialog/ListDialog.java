package com.tencent.qqpimsecure.uilib.view.dialog;

public class ListDialog extends Dialog {
}
