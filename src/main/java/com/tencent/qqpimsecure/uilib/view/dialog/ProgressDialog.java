package com.tencent.qqpimsecure.uilib.view.dialog;

public class ProgressDialog extends Dialog {
}
