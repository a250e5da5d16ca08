package com.tencent.qqpimsecure.uilib.ui.adapter;

public class DesktopAdapter extends android.widget.BaseAdapter {
}
