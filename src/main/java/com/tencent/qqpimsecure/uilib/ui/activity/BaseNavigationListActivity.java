package com.tencent.qqpimsecure.uilib.ui.activity;

public abstract class BaseNavigationListActivity extends BaseNavigationActivity {
}
