/*
 * Caps the name typed into PickproofGuidelActivity3's name field at 15 characters and shows a
 * toast whenever text is cut. Only onTextChanged acts; the other two TextWatcher callbacks are
 * empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity3;
import com.tencent.qqpimsecurepad.R;

public final class PickproofNameTextWatcher implements TextWatcher
{
    private PickproofGuidelActivity3 activity;
    
    public PickproofNameTextWatcher(PickproofGuidelActivity3 activity)
    {
        this.activity = activity;
    }
    
    public void afterTextChanged(Editable s)
    {
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Text of 16 or more characters is cut to its first 15, e.g. 18 becomes 15, and written to
        // the name field. The trimmed text is below the limit, so the resulting change event does
        // not trim again.
        if (s.length() >= 16)
        {
            PickproofGuidelActivity3.getNameEdit(activity).setText(s.subSequence(0, 15));
            // Places the cursor after the last kept character; 15 matches the cut length, so the
            // selection stays in range.
            PickproofGuidelActivity3.getNameEdit(activity).setSelection(15);
            
            // Shown on every cut, including when a long text is pasted in one change.
            ToastUtil.showResId(activity, R.string.pickproofsettingguidecontent3s);
        }
    }
}
