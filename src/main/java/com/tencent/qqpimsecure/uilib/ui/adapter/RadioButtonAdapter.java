/*
 * Renders rows for a radio-style choice list, each with an optional label, an optional image and a
 * check box that mirrors the model's selection. getView inflates item_radiobutton only when no
 * recycled row is given, caches the three child views in a ViewHolder stored as the row's tag,
 * then rebinds them from mDataList on every call.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.model.ListModel;
import com.tencent.qqpimsecure.uilib.model.RadioButtonMode;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public class RadioButtonAdapter extends BaseUIAdapter<RadioButtonMode> {

    public RadioButtonAdapter(Context context, List<ListModel<RadioButtonMode>> dataList) {
        super(context, dataList);
    }

    /**
     * Reports false for the base adapter's padding flag.
     */
    @Override
    public boolean isNeedPadding() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child lookups are cached in the tag; recycled rows reuse that tag.
        if (convertView == null) {
            convertView = createItemView(position, R.layout.item_radiobutton);

            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.radio_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.radio_button);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.radio_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility explicitly because a recycled row may still carry the
        // previous row's GONE or VISIBLE state.
        if (mDataList.get(position).getRadioButtonName() == null) {
            viewHolder.name.setVisibility(View.GONE);
        } else {
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.name.setText(mDataList.get(position).getRadioButtonName());
        }
        // An image id of -1 marks a row with no image, which is hidden rather than given an
        // invalid resource.
        if (mDataList.get(position).getRadioButtonImageId() == -1) {
            viewHolder.image.setVisibility(View.GONE);
        } else {
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image.setImageResource(mDataList.get(position).getRadioButtonImageId());
        }
        // The box is not clickable, so taps reach the row and the box only reflects isSelected; a
        // selection change has to be made in the model and the list redrawn.
        viewHolder.checkBox.setClickable(false);
        viewHolder.checkBox.setChecked(mDataList.get(position).isSelected());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        CheckBox checkBox;
        ImageView image;
    }
}
