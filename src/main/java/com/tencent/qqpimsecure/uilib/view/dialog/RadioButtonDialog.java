/*
 * Shows a single-choice list in the dialog frame. setDataAdapter wraps the caller's choices in one
 * list section and marks the first selection. Each tap re-marks the choices before the caller's
 * listener hears of it. The caller's list is used as is, so its items' selected flags change with
 * every tap.
 */
package com.tencent.qqpimsecure.uilib.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.ui.adapter.RadioButtonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice list. A tap marks the tapped choice as the selected one and then reports its
 * position to the item click listener, which usually stores it and dismisses the dialog.
 */
public class RadioButtonDialog extends Dialog {
    private LinearLayout mLayout;
    private ListView mListView;
    /**
     * Holds the caller's choice list itself once setDataAdapter runs. It is empty until then, so
     * selectItem does nothing before that call.
     */
    private List<RadioButtonMode> mDataList = new ArrayList<RadioButtonMode>();
    private RadioButtonAdapter mAdapter;
    private AdapterView.OnItemClickListener mListener;

    public RadioButtonDialog(Context context) {
        super(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mLayout.addView(mListView);
        // The selection is updated before the caller's listener runs, so the listener already sees
        // the tapped item marked.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        setView(mLayout);
    }

    /**
     * selectedIndex is the choice shown as selected at first; -1 selects none.
     */
    public void setDataAdapter(ArrayList<RadioButtonMode> dataList, int selectedIndex) {
        // A null list becomes an empty one, which gives an empty dialog instead of a failure in
        // selectItem.
        mDataList = dataList != null ? dataList : new ArrayList<RadioButtonMode>();
        List<ListModel<RadioButtonMode>> models = new ArrayList<ListModel<RadioButtonMode>>();
        models.add(new ListModel<RadioButtonMode>(mDataList, null, 0));
        mAdapter = new RadioButtonAdapter(mContext, models);
        mListView.setAdapter(mAdapter);
        selectItem(selectedIndex);
    }

    private void selectItem(int index) {
        // Exactly the item at index is marked and all others are cleared. An index outside
        // 0..size-1, such as -1, clears every mark. With three choices and index 1, the flags
        // become false, true, false.
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelected(i == index);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the text view under the choices.
     */
    public void setFooterContextView(TextView footer) {
        // Added after the list view in the vertical layout, so it sits below the choices.
        mLayout.addView(footer);
    }
}
