package com.tencent.qqpimsecure.uilib.ui.activity;

public class PluginActivity extends BaseUIActivity {
}
