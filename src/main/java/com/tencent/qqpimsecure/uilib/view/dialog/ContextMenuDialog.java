package com.tencent.qqpimsecure.uilib.view.dialog;

public class ContextMenuDialog extends Dialog {
}
