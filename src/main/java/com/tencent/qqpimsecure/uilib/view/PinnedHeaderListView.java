package com.tencent.qqpimsecure.uilib.view;

public class PinnedHeaderListView extends android.widget.ListView {
}
