package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.uilib.model.PreferenceAdapterModel;
import com.tencent.qqpimsecure.uilib.view.preference.BasePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.CheckBoxPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.DialogPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ExpandPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.ListPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.PreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.RadioButtonPreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.SimplePreferenceView;
import com.tencent.qqpimsecure.uilib.view.preference.TitlePreferenceView;

import java.util.List;

/**
 * Shows PreferenceAdapterModels as settings rows, one row class per preference type, and binds
 * title, summary, check state, list choice, line and enabled state on every bind. List rows
 * report choices to the given listener. View types are the preference types (0..10).
 */
public class BasePreferenceAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<PreferenceAdapterModel> dataList;
    protected ListPreferenceView.OnListPreferenceChangeListener mListener;

    public BasePreferenceAdapter(Context context, List<PreferenceAdapterModel> dataList,
            ListPreferenceView.OnListPreferenceChangeListener listener) {
        mContext = context;
        this.dataList = dataList;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        int type = dataList.get(position).getPreferenceViewType();
        return type >= 0 && type <= 10 ? type : 0;
    }

    protected BasePreferenceView createView(PreferenceAdapterModel model) {
        String key = model.getKey();
        switch (model.getPreferenceViewType()) {
            case 2:
            case 6:
            case 9:
                return new CheckBoxPreferenceView(mContext, key, model.getCheckBoxType());
            case 3: {
                ListPreferenceView view = new ListPreferenceView(mContext, key);
                view.setOnListPreferenceChangeListener(mListener);
                return view;
            }
            case 4:
                return new DialogPreferenceView(mContext, key);
            case 5:
                return new TitlePreferenceView(mContext, key);
            case 7:
                return new RadioButtonPreferenceView(mContext, key);
            case 8:
                return new ExpandPreferenceView(mContext, key);
            default:
                return new SimplePreferenceView(mContext, key);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreferenceAdapterModel model = dataList.get(position);
        BasePreferenceView view;
        if (convertView instanceof BasePreferenceView
                && Byte.valueOf(model.getPreferenceViewType()).equals(convertView.getTag())
                && ((BasePreferenceView) convertView).getKey() != null
                && ((BasePreferenceView) convertView).getKey().equals(model.getKey())) {
            view = (BasePreferenceView) convertView;
        } else {
            view = createView(model);
            view.setTag(Byte.valueOf(model.getPreferenceViewType()));
        }
        if (view instanceof TitlePreferenceView) {
            TitlePreferenceView title = (TitlePreferenceView) view;
            title.getTitltView().setText(model.getTitle());
            title.getImageView().setVisibility(View.GONE);
            if (model.getTitlBG_ID() != 0) {
                title.setBackgroundResource(model.getTitlBG_ID());
            }
        } else {
            PreferenceView row = (PreferenceView) view;
            row.getTitltView().setText(model.getTitle());
            String summary = model.getSummary();
            row.getSummaryView().setText(summary);
            row.getSummaryView().setVisibility(summary == null ? View.GONE : View.VISIBLE);
            row.getLineView().setVisibility(model.isShowLine() ? View.VISIBLE : View.GONE);
            if (row instanceof CheckBoxPreferenceView) {
                ((CheckBoxPreferenceView) row).getCheckBox().setChecked(model.isChecked());
            } else if (row instanceof RadioButtonPreferenceView) {
                ((RadioButtonPreferenceView) row).getRadioButton().setChecked(model.isChecked());
            } else if (row instanceof ExpandPreferenceView) {
                ((ExpandPreferenceView) row).setExpand(model.isExpand());
            } else if (row instanceof ListPreferenceView) {
                ListPreferenceView list = (ListPreferenceView) row;
                list.setEntries(model.getEntries(), model.getEntryValues());
                list.setItemSelectIndex(model.getSelectItemIndex());
            }
        }
        view.setEnabled(model.isEnabled());
        return view;
    }
}
