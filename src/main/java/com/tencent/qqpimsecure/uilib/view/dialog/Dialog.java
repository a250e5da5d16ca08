package com.tencent.qqpimsecure.uilib.view.dialog;

public class Dialog extends android.app.Dialog {
}
