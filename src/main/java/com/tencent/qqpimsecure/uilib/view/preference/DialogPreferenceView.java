package com.tencent.qqpimsecure.uilib.view.preference;

public class DialogPreferenceView extends PreferenceView {
}
