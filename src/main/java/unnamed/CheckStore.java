/*
 * Keeps the last check's time, score and danger count in the private "OneKeyCheckDao" preferences.
 * Each read returns 0 when the key is unset, and each write is committed at once. The preference
 * methods need the Context constructor, because the no-argument one leaves prefs and editor null.
 * Static helpers format durations, byte sizes, fractional hours and wifi times as display strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpimsecurepad.R;

import java.text.DecimalFormat;

public class CheckStore{

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Context context;

    public CheckStore(){
    }

    public CheckStore(Context paramContext)
    {
        this.context = paramContext;
        this.prefs = this.context.getSharedPreferences("OneKeyCheckDao", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    /**
     * Returns whole seconds below one minute, and minutes plus any leftover seconds below one
     * hour. It returns null from one hour up. For example, 125000 ms gives "2" with the minutes
     * label, then "5" with the seconds label, while 120000 ms gives only the minutes part.
     */
    public static  String formatDuration(long duration, Context paramContext)
    {
        String  str = null;
        if (duration < 60000L)
            str = duration / 1000L + paramContext.getString(R.string.MIAO);
        else if (duration < 3600000L)
        {
            str = duration / 60000L + paramContext.getString(R.string.FEN_ZHONG);
            if (duration % 60000L != 0L)
                str = str + duration % 60000L / 1000L + paramContext.getString(R.string.MIAO);
        }
        return str;
    }

    public static  String formatSize(long size, boolean unite)
    {
        boolean bf = false;
        if (size < 0L)
        {
            bf = true;
            size *= -1L;
        }
        int unit = 0;

        String result = null;
        // The loop counts how many of 999, 999000, and so on the size reaches, which picks the
        // unit. For example, 1500 gives 1 (1500/999 = 1, 1500/999000 = 0), so it is shown in K.
        // The division below uses powers of 1024, so 1000 bytes shows as "0.9K".
        for (long t = 999L; size / t > 0L; t *= 1000L)
            unit++;
        switch (unit)
        {
            case 0:
                result = size + "B";
                break;
            case 1:
                // Multiplying by 10 before the integer divide keeps one decimal: 1500*10/1024 =
                // 14, and 14/10.0F gives "1.4K".
                result = size * 10L / 1024L / 10.0F + "K";
                break;
            case 2:
                result = size * 10L / 1048576L / 10.0F + "M";
                break;
            case 3:
                result = size * 10L / 1073741824L / 10.0F + "G";
                break;
            case 4:
                result = size * 10L / 1099511627776L / 10.0F + "T";
                break;
        }
        if (bf)
            result = "-" + result;
        // When unite is false, "B" is appended to K, M, G or T results, so "1.4K" becomes "1.4KB".
        // Plain byte counts already contain B and are left unchanged.
        if ((!unite) && (!result.contains("B")))
            result = result + "B";
        return result;
    }

    /**
     * The integer part is hours, and the fraction times 60, truncated, is minutes. For example,
     * 1.5 gives "1" plus the hours label and "30" plus the minutes label. Below 1 the hours part
     * is omitted, so 0.25 gives only "15" minutes.
     */
    public static  String formatHours(Context paramContext, double paramDouble)
    {
        String splitStr = null;

        int i = (int)paramDouble;

        StringBuilder addedStrBulder = new StringBuilder();

        int j = (int)((paramDouble - i) * 60.0D);
        if (i > 0){
                addedStrBulder.append(i).append(paramContext.getString(R.string.hours));
        }
        addedStrBulder.append(j).append(paramContext.getString(R.string.minute_short));
        splitStr = addedStrBulder.toString();

        return splitStr;
    }

    public static String formatWifiTime(Context paramContext, long paramLong)
    {
        int unit = 0;
        DecimalFormat localDecimalFormat = null;
        String result = null;
        // at most two steps: minutes, then hours
        for (long l = 60000L; paramLong / l > 0L; l = 3600000L)
        {
            unit++;
            if (unit == 2)
                break;
        }
        localDecimalFormat = new DecimalFormat("0.#");
        // Cases 0 and 1 both show minutes with at most one decimal, so anything under an hour is
        // in minutes: 30000 ms gives "0.5". For 5400000 ms the loop reaches 2, which gives "1.5"
        // hours.
        switch (unit)
        {
            case 1:
                result = localDecimalFormat.format(paramLong / 60000.0D) + paramContext.getString(R.string.minute_wifi);
                break;
            case 0:
                result = localDecimalFormat.format(paramLong / 60000.0D) + paramContext.getString(R.string.minute_wifi);
                break;
            default:
                result = localDecimalFormat.format(paramLong / 3600000.0D) + paramContext.getString(R.string.hour_wifi);
                break;
        }
        return result;
    }

    /**
     * This differs from formatSize in three ways. Anything below 999 bytes becomes "0K", and K
     * values are whole 1024-units with no decimal, so 1500 gives "1K". "B" is appended whenever
     * unite is false, so "0K" becomes "0KB".
     */
    public static String formatSizeShort(long size, boolean unite)
    {
        boolean i = false;
        if (size < 0L)
        {
            i = true;
            size *= -1L;
        }

        int res = 0;
        String result = null;
        for (long t = 999L; size / t > 0L; t *= 1000L)
            res++;
        switch (res)
        {
            case 0:
                result = "0K";
                break;
            case 1:
                result = size / 1024L + "K";
                break;
            case 2:
                result = size * 10L / 1048576L / 10.0F + "M";
                break;
            case 3:
                result = size * 10L / 1073741824L / 10.0F + "G";
                break;
            case 4:
                result = size * 10L / 1099511627776L / 10.0F + "T";
                break;
        }
        if (i)
            result = "-" + result;
        if (!unite)
            result = result + "B";
        return result;
    }

    public long getLastCheckTime()
    {
        // 0 is returned when no check time has been stored.
        return this.prefs.getLong("last_time_of_check_new", 0);
    }


    public void setLastScore(int score)
    {
        this.editor.putInt("last_score_of_check_new", score).commit();
    }

    public void setLastCheckTime(long time)
    {
        this.editor.putLong("last_time_of_check_new", time).commit();
    }

    public int getLastScore()
    {
        return this.prefs.getInt("last_score_of_check_new", 0);
    }

    public void setLastDanger(int danger)
    {
        this.editor.putInt("last_danger_of_check_new", danger).commit();
    }

    public int getLastDanger()
    {
        return this.prefs.getInt("last_danger_of_check_new", 0);
    }


}
