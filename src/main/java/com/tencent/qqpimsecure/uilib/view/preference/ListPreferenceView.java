package com.tencent.qqpimsecure.uilib.view.preference;

public class ListPreferenceView extends PreferenceView {
}
