/*
 * A Dialog whose content area holds a list of action names. The caller stores which row of its own
 * list the menu is for with setContextItemPosition. When an action is tapped, the caller's item
 * click listener reads that action with getItem(position) and the row with getContextItemPosition.
 */
package com.tencent.qqpimsecure.uilib.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.model.ContextMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of actions (ContextMenuModel) for one row of a list. The row's position is kept in
 * contextItemPosition; a tap on an action goes to the item click listener, which reads the
 * action's event code with getItem(position).
 */
public class ContextMenuDialog extends Dialog {
    private ListView mListView;
    private List<ContextMenuModel> mDataList = new ArrayList<ContextMenuModel>();
    /**
     * -1 until the caller sets the row the menu is for.
     */
    private int mContextItemPosition = -1;
    private MenuAdapter mAdapter = new MenuAdapter();

    public ContextMenuDialog(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        // Places the list in Dialog's content area, between the title and the buttons.
        setView(mListView);
    }

    public void setDataAdapter(List<ContextMenuModel> dataList) {
        // Null becomes an empty list, so the adapter never sees a null list. The list passed in is
        // kept as it is, not copied.
        mDataList = dataList != null ? dataList : new ArrayList<ContextMenuModel>();
        mAdapter.notifyDataSetChanged();
    }

    public ContextMenuModel getItem(int position) {
        return mDataList.get(position);
    }

    public int getContextItemPosition() {
        return mContextItemPosition;
    }

    public void setContextItemPosition(int position) {
        mContextItemPosition = position;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    private final class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so the listener's id argument equals its position argument.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. Padding, colour and size are only set on
            // new rows, but the text is set on every call.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(mContext);
                int pad = DipToPxUtil.dip2px(mContext, 12);
                view.setPadding(pad, pad, pad, pad);
                view.setTextColor(Color.BLACK);
                view.setTextSize(18);
            }
            view.setText(mDataList.get(position).name);
            return view;
        }
    }
}
