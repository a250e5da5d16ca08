package com.tencent.qqpimsecure.uilib.view.preference;

public class CheckBoxPreferenceView extends PreferenceView {
}
