package com.tencent.qqpimsecure.uilib.view.preference;

public class PreferenceView extends BasePreferenceView {
}
