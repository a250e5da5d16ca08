package com.tencent.qqpimsecure.uilib.view;

public class SuspendedTrafficMonitoringView extends android.widget.LinearLayout {
}
