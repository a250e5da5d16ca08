/*
 * Shows useful numbers in an expandable list, with each category as a group and each entry as a
 * child under it. Group i takes its title from the names list and its rows from entity list i.
 * Rows are built in code and reused when the recycled view has the expected type.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.tmsecure.entity.UsefulNumberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The useful numbers by category: a group row per category name, a child row (name over
 * number) per entry. Groups and children are read from the caller's lists by position.
 */
public class DialCommonPhoneExAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mGroupNames;
    /**
     * Both lists are kept as given, not copied, so later changes by the caller show up on the next
     * redraw.
     */
    private ArrayList<ArrayList<UsefulNumberEntity>> mGroupEntities;

    public DialCommonPhoneExAdapter(Context context, List<String> groupNames,
            ArrayList<ArrayList<UsefulNumberEntity>> groupEntities) {
        mContext = context;
        mGroupNames = groupNames;
        mGroupEntities = groupEntities;
    }

    @Override
    public int getGroupCount() {
        return mGroupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group count follows the names list. A name without a matching entity list reports 0
        // children instead of failing.
        return groupPosition < mGroupEntities.size() ? mGroupEntities.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupEntities.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Otherwise a new one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : null;
        if (view == null) {
            view = new TextView(mContext);
            int pad = DipToPxUtil.dip2px(mContext, 10);
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(Color.BLACK);
            view.setTextSize(18);
        }
        // The title is followed by the entry count, so a group with 3 entries shows as its name
        // followed by " (3)".
        view.setText(mGroupNames.get(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // The bind below reads children 0 (name) and 1 (number), so a reused LinearLayout must
        // have been built here.
        LinearLayout view = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (view == null) {
            view = new LinearLayout(mContext);
            view.setOrientation(LinearLayout.VERTICAL);
            int pad = DipToPxUtil.dip2px(mContext, 8);
            // The left padding is three times the other sides, which indents children below their
            // group title.
            view.setPadding(pad * 3, pad, pad, pad);
            TextView name = new TextView(mContext);
            name.setTextColor(Color.BLACK);
            view.addView(name);
            TextView number = new TextView(mContext);
            number.setTextColor(Color.GRAY);
            view.addView(number);
        }
        UsefulNumberEntity entity = mGroupEntities.get(groupPosition).get(childPosition);
        ((TextView) view.getChildAt(0)).setText(entity.getName());
        ((TextView) view.getChildAt(1)).setText(entity.getNumber());
        return view;
    }
}
