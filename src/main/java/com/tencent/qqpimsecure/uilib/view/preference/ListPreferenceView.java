/*
 * Settings row that keeps an entry list, a value list and the selected index. The no-argument
 * doClickEvent builds a new RadioButtonDialog from them on each call. A tap in that dialog
 * dismisses it and asks the listener; on acceptance the row stores the index and writes the entry
 * as its summary.
 */
package com.tencent.qqpimsecure.uilib.view.preference;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecure.uilib.view.dialog.RadioButtonDialog;

import java.util.ArrayList;

/**
 * A settings row with a list of values. doClickEvent() opens a single-choice dialog of the
 * entries; the chosen index (Integer) goes to the change listener, and when it returns true the
 * row takes the choice and shows its entry as summary.
 */
public class ListPreferenceView extends PreferenceView {

    public interface OnListPreferenceChangeListener {
        boolean onListPreferenceChange(ListPreferenceView view, Object newValue);
    }

    private String[] mEntries;
    private String[] mEntryValues;
    /**
     * -1 means no choice yet, so the dialog opens with nothing marked.
     */
    private int mSelectIndex = -1;
    private OnListPreferenceChangeListener mListener;

    public ListPreferenceView(Context context, String key) {
        super(context, key);
    }

    public void setEntries(String[] entries, String[] entryValues) {
        mEntries = entries;
        mEntryValues = entryValues;
    }

    public void setItemSelectIndex(int index) {
        mSelectIndex = index;
    }

    public int getItemSelectIndex() {
        return mSelectIndex;
    }

    public void setOnListPreferenceChangeListener(OnListPreferenceChangeListener listener) {
        mListener = listener;
    }

    public void doClickEvent() {
        // Without entries there is nothing to show, and the tap is ignored.
        if (mEntries == null) {
            return;
        }
        ArrayList<RadioButtonMode> modes = new ArrayList<RadioButtonMode>();
        for (int i = 0; i < mEntries.length; i++) {
            RadioButtonMode mode = new RadioButtonMode();
            mode.setRadioButtonName(mEntries[i]);
            // Values are optional and may be shorter than the entries; an entry without a value
            // gets no event code.
            if (mEntryValues != null && i < mEntryValues.length) {
                mode.setRadioEventCode(mEntryValues[i]);
            }
            modes.add(mode);
        }
        final RadioButtonDialog dialog = new RadioButtonDialog(getContext());
        dialog.setTitle(mTitleView.getText());
        dialog.setDataAdapter(modes, mSelectIndex);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // No listener counts as acceptance. Example: entries {"Low", "High"}, index 0, tap
                // on position 1: the listener gets Integer 1. On true, the index becomes 1 and the
                // summary reads "High"; on false, both stay as they were.
                if (mListener == null || mListener.onListPreferenceChange(ListPreferenceView.this,
                        Integer.valueOf(position))) {
                    mSelectIndex = position;
                    doClickEvent(null, mEntries[position]);
                }
            }
        });
        dialog.show();
    }
}
