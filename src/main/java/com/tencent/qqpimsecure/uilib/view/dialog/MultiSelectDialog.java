/*
 * A Dialog whose content area holds a multiple-choice list. setDataAdapter stores the choices and
 * their starting states. It keeps one boolean per choice, mirrored into each choice's selected
 * flag, and installs a new adapter over the choices. A tap flips both the boolean and the flag and
 * redraws the list, so getCheckStationArray always matches what is shown.
 */
package com.tencent.qqpimsecure.uilib.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiSelectAdapter;

/**
 * A multiple-choice list: a tap toggles the choice. getCheckStationArray gives the current state
 * of every choice, in list order; the buttons' listeners read it.
 */
public class MultiSelectDialog extends Dialog {
    private ListView mListView;
    private List<RadioButtonMode> mDataList = new ArrayList<RadioButtonMode>();
    /**
     * Always has one entry per choice, so indexing it by list position stays in range.
     */
    private boolean[] mChecked = new boolean[0];
    private MultiSelectAdapter mAdapter;

    public MultiSelectDialog(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the stored state and copies it into the model that the adapter draws from.
                mChecked[position] = !mChecked[position];
                mDataList.get(position).setSelected(mChecked[position]);
                mAdapter.notifyDataSetChanged();
            }
        });
        setView(mListView);
    }

    /**
     * checked holds the first state of each choice; missing entries start unchecked.
     */
    public void setDataAdapter(ArrayList<RadioButtonMode> dataList, boolean[] checked) {
        mDataList = dataList != null ? dataList : new ArrayList<RadioButtonMode>();
        // The array is sized from the list, not from checked. A longer checked array has its extra
        // entries ignored.
        mChecked = new boolean[mDataList.size()];
        for (int i = 0; i < mChecked.length; i++) {
            // For example, with three choices and checked {true}, the result is {true, false,
            // false}. A null checked array leaves all choices unchecked.
            mChecked[i] = checked != null && i < checked.length && checked[i];
            mDataList.get(i).setSelected(mChecked[i]);
        }
        List<ListModel<RadioButtonMode>> models = new ArrayList<ListModel<RadioButtonMode>>();
        models.add(new ListModel<RadioButtonMode>(mDataList, null, 0));
        // A new adapter on every call, wrapping the choices as a single group.
        mAdapter = new MultiSelectAdapter(mContext, models);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public boolean[] getCheckStationArray() {
        // Returns the stored array itself, so later taps also change an array obtained earlier.
        return mChecked;
    }
}
