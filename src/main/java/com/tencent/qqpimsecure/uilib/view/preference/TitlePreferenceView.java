package com.tencent.qqpimsecure.uilib.view.preference;

public class TitlePreferenceView extends PreferenceView {
}
