/*
 * Builds the IP-dial settings rows from two parallel string arrays, titles and summaries. A row is
 * produced only when both arrays reach its position. Each call to getView inflates a fresh row and
 * picks a fade animation and a background from useAlphaUp. Position 0 is special in two ways: its
 * summary value updates useAlphaUp for rows bound after it, and its displayed summary comes from
 * IpCallSettings.getAutoCache instead of the array.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.qqpimsecurepad.R;

/**
 * IP拨号设置列表的适配器
 */
public final class IpSettingAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private Context context;

    private String[] titles;
    private String[] summaries;

    /**
     * This state is shared across getView calls. Row 0 writes it, and rows bound later read it.
     * Row 0 itself reads the value left by the previous bind, because the choice of animation
     * comes before the update.
     */
    private boolean useAlphaUp = false;
    /**
     * Both labels are read once, when the adapter is built, from the application context rather
     * than the adapter's context.
     */
    private final String normalText = BelnoNorApplication.getAppContext()
            .getResources().getString(R.string.BO_DA_CHANG_TU_SHI);
    private final String allNumbersText = BelnoNorApplication.getAppContext()
            .getResources().getString(R.string.BO_DA_SUO_YOU_HAO_MA_SHI);

    public IpSettingAdapter(Context context)
    {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null argument is ignored and the old array is kept. Neither setter refreshes the list.
     */
    public void setTitles(String[] strings)
    {
        if (strings != null)
        {
            this.titles = strings;
        }
    }

    public void setSummaries(String[] strings)
    {
        if (strings != null)
        {
            this.summaries = strings;
        }
    }

    @Override
    public int getCount()
    {
        // The count follows titles only. Positions that summaries does not cover come back null
        // from getView.
        if (titles != null)
        {
            return titles.length;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        try
        {
            // When position is at least 0, the length > 0 checks already follow from length >
            // position.
            if (titles != null && titles.length > position
                    && titles.length > 0 && summaries != null
                    && summaries.length > position && summaries.length > 0)
            {
                // convertView is always replaced by a new inflation, so recycled rows are never
                // reused.
                convertView = inflater.inflate(R.layout.layout_ipsetting_list,
                        null);
                LinearLayout areaBodyLayout = (LinearLayout) convertView
                        .findViewById(R.id.area_body);
                LinearLayout areaAllLayout = (LinearLayout) convertView
                        .findViewById(R.id.area_all);
                if (!useAlphaUp)
                {
                    areaBodyLayout.setAnimation(AnimationUtils.loadAnimation(
                            context, R.anim.alpha_down));
                    areaAllLayout
                            .setBackgroundResource(R.drawable.list_item_bg_nopress);
                }
                else
                {
                    areaBodyLayout.setAnimation(AnimationUtils.loadAnimation(
                            context, R.anim.alpha_up));
                    areaAllLayout.setBackgroundResource(R.drawable.list_item_bg);
                }

                TextView titleText = (TextView) convertView
                        .findViewById(R.id.title);
                TextView summeryText = (TextView) convertView
                        .findViewById(R.id.summary);

                if (position == 0)
                {
                    // A summary of "0" or "1" switches later rows to alpha_up and the pressable
                    // background. "2" switches them back. Any other value leaves the flag
                    // unchanged.
                    if (summaries[0].equals("0"))
                    {
                        useAlphaUp = true;
                    }
                    else if (summaries[0].equals("1"))
                    {
                        useAlphaUp = true;
                    }
                    else if (summaries[0].equals("2"))
                    {
                        useAlphaUp = false;
                    }
                    // Concatenating with "" turns the getAutoCache result into a string. A result
                    // of 0 shows normalText; anything else, such as 1, shows allNumbersText.
                    String sumStr_0 = "" + new IpCallSettings().getAutoCache();
                    if (sumStr_0.equals("0"))
                    {
                        summeryText.setText(normalText);
                    }
                    else
                    {
                        summeryText.setText(allNumbersText);
                    }
                }
                else
                {
                    summeryText.setText(summaries[position]);
                }
                titleText.setText(titles[position]);
            }
            else
            {
                convertView = null;
            }
        }
        catch (Exception e)
        {
            convertView = null;
        }
        return convertView;
    }
}
