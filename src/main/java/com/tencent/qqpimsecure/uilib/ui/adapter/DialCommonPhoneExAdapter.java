package com.tencent.qqpimsecure.uilib.ui.adapter;

public class DialCommonPhoneExAdapter extends android.widget.BaseAdapter {
}
