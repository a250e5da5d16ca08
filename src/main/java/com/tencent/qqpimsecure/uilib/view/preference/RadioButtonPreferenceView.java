package com.tencent.qqpimsecure.uilib.view.preference;

public class RadioButtonPreferenceView extends PreferenceView {
}
