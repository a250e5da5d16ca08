package com.tencent.qqpimsecure.uilib.ui.adapter;

public class BasePreferenceAdapter extends android.widget.BaseAdapter {
}
