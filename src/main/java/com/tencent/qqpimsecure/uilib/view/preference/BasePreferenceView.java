package com.tencent.qqpimsecure.uilib.view.preference;

public class BasePreferenceView extends android.widget.LinearLayout {
}
