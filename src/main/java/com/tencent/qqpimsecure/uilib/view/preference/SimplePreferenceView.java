package com.tencent.qqpimsecure.uilib.view.preference;

public class SimplePreferenceView extends PreferenceView {
}
