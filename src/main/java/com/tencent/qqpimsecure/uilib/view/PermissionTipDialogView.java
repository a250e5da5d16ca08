package com.tencent.qqpimsecure.uilib.view;

public class PermissionTipDialogView extends android.widget.LinearLayout {
}
