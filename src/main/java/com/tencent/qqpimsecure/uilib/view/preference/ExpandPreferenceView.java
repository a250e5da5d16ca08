package com.tencent.qqpimsecure.uilib.view.preference;

public class ExpandPreferenceView extends PreferenceView {
}
