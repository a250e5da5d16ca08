/*
 * Builds the cells of a home grid of function shortcuts from an id order kept in SettingStore,
 * with one list per adapter type (main grid or bar). refreshDataList reads the stored order,
 * reuses any model already shown for the same id, lets the device profile drop entries, and swaps
 * in the new list. When DesktopView reports a drag, onPositionChanged moves the model, writes the
 * full id order back to the store for this type, and redraws. getView builds each cell in code and
 * binds icon, label, a count badge and a new mark from the model.
 */
package com.tencent.qqpimsecure.uilib.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.desktop.DesktopView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceProfiles;
import unnamed.SettingStore;

/**
 * The cells of a home grid: type 1 the main grid (order in SettingStore nine_box_index), type 0
 * the bar (nine_box_bar_index). The device profile removes the functions it lacks. A drag drop
 * moves a cell and stores the new order. Each cell's layout carries its function id as tag.
 */
public class DesktopAdapter extends BaseAdapter implements DesktopView.OnPositionListener {
    public static final int TYPE_BAR = 0;
    public static final int TYPE_GRID = 1;

    /**
     * IDS, ICONS and NAMES are parallel arrays: entry i in each belongs to the same function. They
     * must keep the same length and order, because FunctionModel finds its resources by the index
     * of its id in IDS.
     */
    private static final int[] IDS = { 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211,
            213, 214, 215, 216, 217, 218, 230 };
    private static final int[] ICONS = { R.drawable.nine_box_icon_200, R.drawable.nine_box_icon_201,
            R.drawable.nine_box_icon_202, R.drawable.nine_box_icon_203, R.drawable.nine_box_icon_204,
            R.drawable.nine_box_icon_205, R.drawable.nine_box_icon_206, R.drawable.nine_box_icon_207,
            R.drawable.nine_box_icon_208, R.drawable.nine_box_icon_209, R.drawable.nine_box_icon_210,
            R.drawable.nine_box_icon_211, R.drawable.nine_box_icon_213, R.drawable.nine_box_icon_214,
            R.drawable.nine_box_icon_215, R.drawable.nine_box_icon_216, R.drawable.nine_box_icon_217,
            R.drawable.nine_box_icon_218, R.drawable.nine_box_icon_230 };
    private static final int[] NAMES = { R.string.nine_box_name_200, R.string.nine_box_name_201,
            R.string.nine_box_name_202, R.string.nine_box_name_203, R.string.nine_box_name_204,
            R.string.nine_box_name_205, R.string.nine_box_name_206, R.string.nine_box_name_207,
            R.string.nine_box_name_208, R.string.nine_box_name_209, R.string.nine_box_name_210,
            R.string.nine_box_name_211, R.string.nine_box_name_213, R.string.nine_box_name_214,
            R.string.nine_box_name_215, R.string.nine_box_name_216, R.string.nine_box_name_217,
            R.string.nine_box_name_218, R.string.nine_box_name_230 };

    /**
     * One home function. Equal when the ids are.
     */
    public static class FunctionModel {
        private int id;
        private int imageResId;
        private int textResId;
        private int number;
        private boolean isNew;
        /**
         * Stays -1 until setPluginKey is called.
         */
        private int pluginKey = -1;

        /**
         * Scans IDS for the id. An id not listed leaves both resource ids at 0, and getView then
         * leaves the recycled cell's icon and text unchanged.
         */
        public FunctionModel(int id) {
            this.id = id;
            for (int i = 0; i < IDS.length; i++) {
                if (IDS[i] == id) {
                    imageResId = ICONS[i];
                    textResId = NAMES[i];
                }
            }
        }

        public int getId() { return id; }
        public int getImageResId() { return imageResId; }
        public int getTextResId() { return textResId; }
        public int getNumber() { return number; }
        public void setNumber(int number) { this.number = number; }
        public boolean isNew() { return isNew; }
        public void setNew(boolean isNew) { this.isNew = isNew; }
        public int getPluginKey() { return pluginKey; }
        public void setPluginKey(int pluginKey) { this.pluginKey = pluginKey; }

        @Override
        public boolean equals(Object o) {
            // Only the id counts, so two models that differ in number or new mark are still equal.
            // hashCode returns the id to stay consistent with this.
            return o instanceof FunctionModel && ((FunctionModel) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * The views of one cell; mTempLayout's tag is the function id (Integer).
     */
    public static class FunctionHolder {
        public LinearLayout mTempLayout;
        public ImageView mIcon;
        public TextView mText;
        public TextView mNumber;
        public ImageView mNewMark;
    }

    private Context mContext;
    private DesktopView mDesktopView;
    private int mType;
    /**
     * refreshDataList replaces this list as a whole, and getDataList hands out the live list
     * rather than a copy.
     */
    private List<FunctionModel> mDataList = new ArrayList<FunctionModel>();

    public DesktopAdapter(Context context, DesktopView desktopView, int type) {
        mContext = context;
        mDesktopView = desktopView;
        mType = type;
        // The constructor already reads SettingStore and the device profile, so both must be
        // usable before an adapter is created.
        refreshDataList();
    }

    /**
     * Reloads the cells from the stored order, keeping numbers and new marks of kept cells.
     */
    public void refreshDataList() {
        SettingStore store = SettingStore.getInstance();
        // Any type other than TYPE_GRID reads the bar order.
        List<Integer> ids = mType == TYPE_GRID ? store.getNineBoxIndex() : store.getNineBoxBarIndex();
        List<FunctionModel> list = new ArrayList<FunctionModel>();
        for (Integer id : ids) {
            // getModelById still searches the old mDataList here, so a kept id carries over its
            // number and new mark. On the first call the old list is empty, so every model is new.
            // If the store holds an id twice, both entries share the one old model.
            FunctionModel model = getModelById(id);
            list.add(model != null ? model : new FunctionModel(id));
        }
        DeviceProfiles.getProfile().filterFunctions(list);
        // The list is swapped only after it is fully built and filtered, because the lookups above
        // must see the previous cells.
        mDataList = list;
        notifyDataSetChanged();
    }

    public List<FunctionModel> getDataList() {
        return mDataList;
    }

    public FunctionModel getModelById(int id) {
        for (FunctionModel model : mDataList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void onPositionChanged(int from, int to) {
        // An index outside the list is ignored, and nothing is written to the store.
        if (from < 0 || from >= mDataList.size() || to < 0 || to >= mDataList.size()) {
            return;
        }
        // Removing first and then inserting lands the item exactly at the target index. For
        // example, [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D].
        mDataList.add(to, mDataList.remove(from));
        // The saved order is built from the cells shown, so ids the profile filtered out are not
        // part of what gets written back.
        List<Integer> ids = new ArrayList<Integer>();
        for (FunctionModel model : mDataList) {
            ids.add(model.getId());
        }
        if (mType == TYPE_GRID) {
            SettingStore.getInstance().setNineBoxIndex(ids);
        } else {
            SettingStore.getInstance().setNineBoxBarIndex(ids);
        }
        notifyDataSetChanged();
    }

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
        return mDataList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionHolder holder;
        View view = convertView;
        // A cell is a FrameLayout holding the icon-and-text column, with the badge and new mark
        // laid over its top corners. The holder is kept as the cell's tag for reuse.
        if (view == null) {
            holder = new FunctionHolder();
            FrameLayout cell = new FrameLayout(mContext);
            holder.mTempLayout = new LinearLayout(mContext);
            holder.mTempLayout.setOrientation(LinearLayout.VERTICAL);
            holder.mTempLayout.setGravity(Gravity.CENTER);
            holder.mIcon = new ImageView(mContext);
            holder.mTempLayout.addView(holder.mIcon);
            holder.mText = new TextView(mContext);
            holder.mText.setGravity(Gravity.CENTER);
            holder.mText.setTextColor(Color.BLACK);
            holder.mTempLayout.addView(holder.mText);
            cell.addView(holder.mTempLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.mNumber = new TextView(mContext);
            holder.mNumber.setTextColor(Color.WHITE);
            holder.mNumber.setBackgroundColor(Color.RED);
            cell.addView(holder.mNumber, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
            holder.mNewMark = new ImageView(mContext);
            holder.mNewMark.setImageResource(R.drawable.nine_box_new);
            cell.addView(holder.mNewMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
            view = cell;
            view.setTag(holder);
        } else {
            // A recycled view is assumed to be a cell built above, with a FunctionHolder as its
            // tag.
            holder = (FunctionHolder) view.getTag();
        }
        FunctionModel model = mDataList.get(position);
        // The tag is reset on every bind, so a reused cell always carries the id of the model it
        // now shows.
        holder.mTempLayout.setTag(Integer.valueOf(model.getId()));
        if (model.getImageResId() != 0) {
            holder.mIcon.setImageResource(model.getImageResId());
        }
        if (model.getTextResId() != 0) {
            holder.mText.setText(model.getTextResId());
        }
        holder.mNumber.setText(String.valueOf(model.getNumber()));
        // The badge shows only for a count above 0. Zero or a negative count hides it.
        holder.mNumber.setVisibility(model.getNumber() > 0 ? View.VISIBLE : View.GONE);
        holder.mNewMark.setVisibility(model.isNew() ? View.VISIBLE : View.GONE);
        return view;
    }
}
