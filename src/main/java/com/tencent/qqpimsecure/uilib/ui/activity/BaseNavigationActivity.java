package com.tencent.qqpimsecure.uilib.ui.activity;

public abstract class BaseNavigationActivity extends BaseUIActivity {
}
