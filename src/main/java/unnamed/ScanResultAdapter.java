/*
 * Binds a list of scan check results to list view rows using two layouts: section title rows and
 * result body rows. getItemViewType sorts each item into one of the two by its type code. getView
 * then inflates or reuses the matching layout and caches its child views in a TitleHolder or
 * BodyHolder kept as the view's tag. For a body row, a switch on the type code builds texts from
 * string resources, the item's own fields and the shared OptimizeStats and OneKeyChecker state,
 * then shows either a status text or an action button. Every action button gets the same listener,
 * and the int in its tag tells the listener which action the row asks for.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecurepad.R;
import com.tencent.tmsecure.entity.AppEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every call reads the items list it was given by position, with no copy, so changes to that list
 * appear once the list view binds its rows again.
 */
public final class ScanResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each entry's type code picks the layout and the texts. Its value, detail and extra fields
     * are read differently for each type, as the switch in getView shows.
     */
    private ArrayList<CheckResultItem> items;
    private LayoutInflater inflater;
    /**
     * One listener is shared by every action button. It can tell rows apart only by the int tag
     * set on the button.
     */
    private View.OnClickListener clickListener;

    public ScanResultAdapter(Context context, ArrayList<CheckResultItem> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.context = context;
        // Cached for inflating body rows. Title rows call LayoutInflater.from on the same context
        // instead.
        this.inflater = LayoutInflater.from(this.context);
        this.clickListener = listener;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are not stable because getItemId gives 0 for every row, so the list view cannot
        // track rows by id across data changes.
        return false;
    }

    @Override
    public final int getViewTypeCount() {
        // Two layouts, matching the values getItemViewType returns for in-range positions: 0 for
        // title rows and 1 for body rows.
        return 2;
    }

    // 0 = section title row (types 1, 7, 34, 19), 1 = result body row
    @Override
    public final int getItemViewType(int position) {
        // A position past the end gets -1, which Android's list view treats as a type it should
        // not recycle.
        if (position >= this.items.size()) {
            return -1;
        } else {
            CheckResultItem item = (CheckResultItem)this.items.get(position);
            // For example, type 7 gives 0 and is drawn as a title, while type 2 gives 1 and is
            // drawn as a body row.
            return item.type != 1 && item.type != 7 && item.type != 34 && item.type != 19 ? 1 : 0;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports the same id, which fits hasStableIds returning false.
        return 0L;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // No row object is returned for any position. Row data is reached only through the items
        // list inside this adapter.
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This matches the -1 view type: a position past the end gets no view, and null is
        // returned.
        if (position >= this.items.size()) {
            convertView = null;
        } else {
            CheckResultItem item = items.get(position);
            TitleHolder holderTitle = null;
            BodyHolder holderBody = null;
            // Type 0 means a section header. Every other in-range type goes to the body branch
            // below.
            if (this.getItemViewType(position) == 0) {
                // A new layout is inflated only when there is no view to reuse. The holder set as
                // its tag saves the findViewById lookups on later binds.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_scan_result_title, null);
                    holderTitle = new TitleHolder();
                    holderTitle.icon = (ImageView)convertView.findViewById(R.id.item_icon);
                    holderTitle.titleText = (TextView)convertView.findViewById(R.id.item_title);
                    holderTitle.countText = (TextView)convertView.findViewById(R.id.item_count);
                    convertView.setTag(holderTitle);
                } else {
                    // The cast depends on the list view only passing back a view of the same view
                    // type, so a reused title row always carries a TitleHolder.
                    holderTitle = (TitleHolder)convertView.getTag();
                }

                // For a title row, item.value is the section's count, shown in brackets. For
                // example, 3 becomes "(3)".
                holderTitle.countText.setText("(" + item.value + ")");
                // Only these four types reach this branch, and each sets the icon, the title
                // string and the colour of both texts. Types 34 and 19 share an icon and a colour
                // and differ only in their title string.
                if (item.type == 1) {
                    holderTitle.icon.setImageResource(R.drawable.list_icon_risk);
                    holderTitle.titleText.setText(this.context.getResources().getText(R.string.danger_item).toString());
                    holderTitle.titleText.setTextColor(this.context.getResources().getColor(R.color.scan_danger_color));
                    holderTitle.countText.setTextColor(this.context.getResources().getColor(R.color.scan_danger_color));
                } else if (item.type == 7) {
                    holderTitle.icon.setImageResource(R.drawable.list_icon_optimization);
                    holderTitle.titleText.setText(this.context.getResources().getText(R.string.optimize_item).toString());
                    holderTitle.titleText.setTextColor(this.context.getResources().getColor(R.color.scan_optimize_color));
                    holderTitle.countText.setTextColor(this.context.getResources().getColor(R.color.scan_optimize_color));
                } else if (item.type == 34) {
                    holderTitle.icon.setImageResource(R.drawable.list_icon_security);
                    holderTitle.titleText.setText(this.context.getResources().getText(R.string.save_item).toString());
                    holderTitle.titleText.setTextColor(this.context.getResources().getColor(R.color.scan_save_color));
                    holderTitle.countText.setTextColor(this.context.getResources().getColor(R.color.scan_save_color));
                } else if (item.type == 19) {
                    holderTitle.icon.setImageResource(R.drawable.list_icon_security);
                    holderTitle.titleText.setText(this.context.getResources().getText(R.string.optimized_item).toString());
                    holderTitle.titleText.setTextColor(this.context.getResources().getColor(R.color.scan_save_color));
                    holderTitle.countText.setTextColor(this.context.getResources().getColor(R.color.scan_save_color));
                }
            } else {
                // A body row has no icon. Its content is split across several text views so a
                // count or percentage can sit between fixed phrases.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_scan_result_body, null);
                    holderBody = new BodyHolder();
                    holderBody.frontText = (TextView)convertView.findViewById(R.id.item_front_text);
                    holderBody.countText = (TextView)convertView.findViewById(R.id.item_count_text);
                    holderBody.middleText = (TextView)convertView.findViewById(R.id.item_middle_text);
                    holderBody.perText = (TextView)convertView.findViewById(R.id.item_per_text);
                    holderBody.afterText = (TextView)convertView.findViewById(R.id.item_after_text);
                    holderBody.actionText = (TextView)convertView.findViewById(R.id.item_action_text);
                    holderBody.actionButton = (ButtonView)convertView.findViewById(R.id.item_action_button);
                    convertView.setTag(holderBody);
                } else {
                    holderBody = (BodyHolder)convertView.getTag();
                }

                // Each case below overwrites only the parts its row uses, so the rest show as
                // empty text. The empty values also mean "absent" to the button and status checks
                // after the switch.
                CharSequence frontText = "";
                String countText = "";
                CharSequence middleText = "";
                String perText = "";
                // status text shown instead of the action button
                CharSequence afterText = "";
                CharSequence buttonText = "";
                // passed to the click listener through the button's tag
                int buttonTag = 0;

                // A type with no case here leaves every text empty, so the row shows no text.
                switch (item.type){
                    case 2:
                    case 53:
                        // Type 53 needs item.value to be an ArrayList. Its count is the size of
                        // that list.
                        ArrayList lst = item.type == 53 ? (ArrayList)item.value : null;

                        // For example, a type 53 value holding 4 entries shows the cloud-scan
                        // phrases around the count "4".
                        if(item.type==53)
                        {
                            frontText = context.getResources().getText(R.string.cloud_scan_virus_result_before);
                            middleText = context.getResources().getText(R.string.cloud_scan_virus_result_middle);
                            countText = "" + lst.size();
                        }
                        else
                        {
                            frontText = context.getResources().getText(R.string.danger_malware_front);
                            middleText = context.getResources().getText(R.string.danger_malware_middle);
                            // For type 2, item.value may be either an Integer count or a List whose
                            // size is the count.
                            if(item.value instanceof Integer)
                            {
                                countText = ""+item.value;
                            }
                            else
                            {
                                countText = "" + ((List)item.value).size();
                            }
                        }
                        buttonText = context.getResources().getText(R.string.scan_dowith);
                        // Types 2 and 53 share button text and tag 12, so the listener handles
                        // both the same way.
                        buttonTag = 12;
                        break;
                    case 3:
                        frontText = context.getResources().getText(R.string.danger_noopen_service);
                        buttonText = context.getResources().getText(R.string.scan_open);
                        buttonTag = 4;
                        break;
                    case 4:
                        frontText = context.getResources().getText(R.string.optimize_lib_before);
                        middleText = context.getResources().getText(R.string.optimize_lib_middle);
                        // The value is turned into text by string concatenation, so any object's
                        // toString is shown, and a null value shows "null".
                        countText = "" + item.value;
                        buttonText = context.getResources().getText(R.string.scan_check);
                        buttonTag = 2;
                        break;
                    case 5:
                        frontText = context.getResources().getText(R.string.danger_noopen_cloud_kill);
                        buttonText = context.getResources().getText(R.string.scan_open);
                        buttonTag = 6;
                        break;
                    case 6:
                        frontText = context.getResources().getText(R.string.danger_noopen_flow_service);
                        buttonText = context.getResources().getText(R.string.scan_open);
                        buttonTag = 5;
                        break;
                    case 8:
                        frontText = context.getResources().getText(R.string.optimize_backruning_front);
                        middleText = context.getResources().getText(R.string.optimize_backruning_middle);
                        // For type 8, item.value must be a List, and item.detail is shown with a
                        // percent sign. For example, 35 becomes "35%".
                        countText = "" + ((List)item.value).size();
                        perText = item.detail + "%";
                        buttonText = context.getResources().getText(R.string.scan_optimize);
                        buttonTag = 8;
                        break;
                    case 9:
                        frontText = context.getResources().getText(R.string.optimize_rubbish_front);
                        // Type 9 needs a List of AppEntity. Any other element type fails the cast
                        // in the loop below.
                        List junkEntities = (List)item.value;
                        long junkSize = 0;
                        // The cache sizes of the listed apps are added together. For example,
                        // entries of 1024 and 2048 bytes give a junkSize of 3072, which is then
                        // passed to CheckStore.formatSize.
                        for(int i=0;i< junkEntities.size();i++)
                        {
                            AppEntity entity = ((AppEntity)(junkEntities.get(i)));
                            junkSize += entity.getCacheSize();
                        }
                        countText = CheckStore.formatSize(junkSize ,false);
                        buttonText = context.getResources().getText(R.string.scan_clean);
                        buttonTag = 9;
                        break;
                    case 16:
                        frontText = context.getResources().getText(R.string.danger_nocheck_virus_before);
                        middleText = context.getResources().getText(R.string.danger_nocheck_virus_middle);
                        countText = "" + item.value;
                        buttonText = context.getResources().getText(R.string.scan_check_kill);
                        buttonTag = 7;
                        break;
                    case 17:
                        frontText = context.getResources().getText(R.string.danger_noopen_smschekc_service);
                        buttonText = context.getResources().getText(R.string.open);
                        buttonTag = 3;
                        // Logs the chosen button text for this type while its row is bound.
                        Logger.debug("TYPE_PAY_SMS", "TYPE_PAY_SMS " + "Type_Optimize_ChargeSMS" + " " + buttonText);
                        break;
                    case 18:
                        frontText = context.getResources().getText(R.string.optimize_version_before);
                        middleText = context.getResources().getText(R.string.optimize_version_middle);
                        countText = "" + item.value;
                        buttonText = context.getResources().getText(R.string.scan_check);
                        buttonTag = 10;
                        break;
                    case 20:
                        // Builds one sentence from several pieces, using the shared counts of
                        // stopped apps and freed bytes. For example, a killedCount of 5 is placed
                        // straight after the first phrase.
                        frontText = context.getString(R.string.optimized_has_stop) + OptimizeStats.stats.killedCount;
                        frontText = frontText + context.getString(R.string.optimized_apps);
                        frontText = frontText + context.getString(R.string.optimized_release);
                        frontText = frontText + CheckStore.formatSizeShort(OptimizeStats.stats.freedBytes, false);
                        frontText = frontText + context.getString(R.string.optimized_ram);
                        afterText = context.getResources().getText(R.string.WAN_CHENG);
                        break;
                    case 21:
                        frontText = context.getString(R.string.optimized_open_service);
                        afterText = context.getString(R.string.save_open);
                        break;
                    case 22:
                        frontText = context.getString(R.string.optimized_open_cloud_kill);
                        afterText = context.getString(R.string.save_open);
                        break;
                    case 23:
                        frontText = context.getString(R.string.optimized_open_flow);
                        afterText = context.getString(R.string.save_open);
                        break;

                    case 24:
                        // item.extra must be a Boolean here. Unboxing null would throw a
                        // NullPointerException.
                        boolean update = (Boolean) item.extra;
                        frontText = context.getString(R.string.optimized_lib);
                        // The status text tells whether an update was found, and no button is
                        // shown.
                        afterText = update ? context.getString(R.string.optimized_has_update) : context.getString(R.string.optimized_none_update);
                        break;

                    case 25:
                        frontText = context.getString(R.string.optimized_lib_update_failure);
                        buttonText = context.getResources().getText(R.string.scan_check);
                        buttonTag = 1;
                        break;

                    case 32:
                        // item.extra must be a Long holding a byte count, which is formatted and
                        // placed after the phrase.
                        frontText = context.getString(R.string.Optimize_clear_data)
                                + CheckStore.formatSize(((Long) item.extra).longValue(), false);

                        afterText = context.getString(R.string.WAN_CHENG);
                        break;

                    case 33:
                        frontText = context.getString(R.string.Optimize_Is_New);
                        afterText = context.getString(R.string.optimized_none_update);
                        break;

                    case 35:
                        frontText = context.getResources().getText(R.string.save_malware);
                        afterText = context.getResources().getText(R.string.save_not_found);
                        break;
                    case 36:
                        frontText = context.getResources().getText(R.string.save_chargesms);
                        afterText = context.getResources().getText(R.string.opened);
                        break;
                    case 37:
                        // The wording of this row depends on the product mode, with the PAD tab
                        // mode getting its own string.
                        if (ProductConfig.getInstance().getMode() == ProductConfig.TabMode.PAD) {
                            frontText = context.getResources().getText(R.string.save_open_service_for_pad);
                        } else {
                            frontText = context.getResources().getText(R.string.save_open_service);
                        }
                        afterText = context.getResources().getText(R.string.save_open);
                        break;
                    case 38:
                        frontText = context.getResources().getText(R.string.save_backruning_front);
                        afterText = context.getResources().getText(R.string.save_normal);
                        break;
                    case 39:
                        frontText = context.getResources().getText(R.string.save_rubbish);
                        afterText = context.getResources().getText(R.string.save_not_found);
                        break;
                    case 40:
                        frontText = context.getResources().getText(R.string.save_lib);
                        afterText = context.getResources().getText(R.string.save_normal);
                        break;
                    case 48:
                        frontText = context.getResources().getText(R.string.save_version);
                        afterText = context.getResources().getText(R.string.save_normal);
                        break;
                    case 49:
                        frontText = context.getResources().getText(R.string.save_check);
                        afterText = context.getResources().getText(R.string.save_normal);
                        break;
                    case 50:
                        frontText = context.getResources().getText(R.string.save_open_cloud_kill);
                        afterText = context.getResources().getText(R.string.save_open);
                        break;
                    case 51:
                        frontText = context.getResources().getText(R.string.save_open_flow_service);
                        afterText = context.getResources().getText(R.string.save_open);
                        break;

                    case 52:
                        // Uses the same button text as type 16 but a different tag, 11, so the
                        // listener can tell the two apart.
                        frontText = context.getString(R.string.could_scan_net_error);
                        buttonText = context.getResources().getText(R.string.scan_check_kill);
                        buttonTag = 11;
                        break;

                    case 54:
                        frontText = context.getString(R.string.Optimize_Has_VersionUpdate);
                        buttonText = context.getResources().getText(R.string.update);
                        buttonTag = 13;
                        break;

                    case 55:
                        frontText = context.getString(R.string.Optimize_Version_Error);
                        buttonText = context.getResources().getText(R.string.scan_check);
                        buttonTag = 14;
                        break;

                    case 64:
                        frontText = context.getResources().getText(R.string.open_sms_service);
                        afterText = context.getResources().getText(R.string.WAN_CHENG);
                        break;
                    case 65:
                        frontText = context.getResources().getText(R.string.optimized_malware);
                        middleText = context.getResources().getText(R.string.cloud_scan_virus_result_middle);
                        // The count comes from the shared OptimizeStats and not from the item, so
                        // it shows whatever was last stored there.
                        countText = "" + OptimizeStats.stats.malwareCount;
                        afterText = context.getResources().getText(R.string.WAN_CHENG);
                        break;
                    case 66:
                        frontText = context.getString(R.string.check_autorun_app_done_before);
                        middleText = context.getResources().getText(R.string.check_autorun_app_done_middle);
                        Logger.debug("BootOptimizeView", " BootOptimizeView Type_Optimize_AutoRun " + ((List) item.value).size());
                        // For type 66, item.value must be a List. Its size is the number of autorun
                        // apps.
                        countText = "" + ((List) item.value).size();
                        buttonText = context.getResources().getText(R.string.scan_optimize);
                        buttonTag = 16;
                        break;
                    case 67:
                        frontText = context.getResources().getText(R.string.check_autorun_app);
                        afterText = context.getResources().getText(R.string.save_normal);
                        break;
                    case 68:
                        // The autorun count is inserted into the resource's format string as text.
                        frontText = String.format(context.getString(R.string.optimized_autorun_app), "" + OptimizeStats.stats.autorunCount);
                        afterText = context.getResources().getText(R.string.WAN_CHENG);
                        break;
                }

                // All four texts are set on every bind because the views are reused. Setting even
                // the empty ones clears what a previous row left behind.
                holderBody.frontText.setText(frontText);
                holderBody.middleText.setText(middleText);
                holderBody.countText.setText(countText);
                holderBody.perText.setText(perText);
                // The afterText view is always cleared here. The status text goes to actionText
                // instead.
                holderBody.afterText.setText("");


                // A row with status text swaps the button for that text. When neither text is set,
                // both views keep the visibility they already had.
                if (!afterText.equals("")) {
                    holderBody.actionButton.setVisibility(View.GONE);
                    holderBody.actionText.setVisibility(View.VISIBLE);
                    holderBody.actionText.setText(afterText);
                }

                // This check comes after the after-text check, so a row that has both texts ends
                // up showing the button. While a check is scanning, actionText and the button
                // are both hidden.
                if (!buttonText.equals("")) {
                    holderBody.actionText.setVisibility(View.GONE);
                    // The static scanning flag is read at bind time, so a change shows only when
                    // the row is bound again.
                    if(!OneKeyChecker.scanning) {
                        holderBody.actionButton.setVisibility(View.VISIBLE);
                        holderBody.actionButton.setText(buttonText.toString());
                        holderBody.actionButton.setOnClickListener(clickListener);
                        // The int is boxed to an Integer for the tag. The shared listener reads it
                        // to choose the action, for example 9 for the clean row of type 9.
                        holderBody.actionButton.setTag(buttonTag);
                    } else {
                        holderBody.actionButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Returns the reused or newly inflated view, or null for a position past the end.
        return convertView;
    }

    /**
     * Caches the three child views of a title row so that rebinding needs no lookups.
     */
    static final class TitleHolder {
        ImageView icon;
        TextView titleText;
        TextView countText;
    }

    /**
     * Caches the child views of a body row. actionText and actionButton take turns in the same
     * spot, and afterText is only ever cleared.
     */
    public static final class BodyHolder {
        TextView frontText;
        TextView middleText;
        TextView countText;
        TextView perText;
        TextView afterText;
        TextView actionText;
        ButtonView actionButton;
    }
}
