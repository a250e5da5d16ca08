/*
 * Checks the phone number and name typed on the third guide screen, saves them to the activity's
 * settings and moves on to the fourth screen. A failed check shows a message or moves focus, and
 * the screen stays open. The mobile number is saved before the name is checked, so a valid number
 * with an empty name is already stored while the screen remains.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity3;
import com.tencent.qqpimsecure.ui.activity.PickproofGuidelActivity4;
import com.tencent.qqpimsecurepad.R;

import java.util.regex.Pattern;

public final class Guide3SubmitListener implements View.OnClickListener
{
    private PickproofGuidelActivity3 activity;
    
    public Guide3SubmitListener(PickproofGuidelActivity3 activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View v)
    {
        String edittxt = PickproofGuidelActivity3.getMobileEdit(activity).getText().toString().trim();
        String nameEdittxt = PickproofGuidelActivity3.getNameEdit(activity).getText().toString().trim();
        if (edittxt == null || edittxt.equals(""))
        {
            PickproofManager.showMessage(PickproofGuidelActivity3.getActivityContext(activity), R.string.pickproofsettingguidecontent3p);
            return;
        }
        
        // "+86" and every dash are removed wherever they occur; for example, "+86138-0000-0000"
        // becomes "13800000000".
        edittxt = edittxt.replace("+86", "");
        edittxt = edittxt.replace("-", "");
        
        // The anchors make find() test the whole string, so only exactly 11 digits starting with 1
        // pass; a 10-digit "1380000000" fails.
        if (Pattern.compile("^1[0-9][0-9]\\d{8}$", Pattern.CASE_INSENSITIVE)
                
                .matcher(edittxt).find())
        {
            String selfPhoneNumber = CallUtil.getPhoneNumber(PickproofGuidelActivity3.getActivityContext(activity));
            // If the device's own number cannot be read, the self-number check is skipped and any
            // valid number is accepted.
            if (selfPhoneNumber != null)
            {
                if (edittxt.equals(selfPhoneNumber)) // 选择自己的手机号了
                {
                    PickproofManager.showMessage(PickproofGuidelActivity3.getActivityContext(activity), R.string.pickproofsettingguide3selfphone);
                    return;
                }
            }
            // Stored before the name is checked, so this happens even when the name branch below
            // stops the flow.
            PickproofGuidelActivity3.getSettings(activity).setPickproofMobile(edittxt);
            
            if (nameEdittxt != null && !nameEdittxt.equals(""))
            {
                PickproofGuidelActivity3.getSettings(activity).setPickproofName(nameEdittxt);
                
                // 此时需要找联系人里面看到的是一个什么样的名字
                PickproofGuidelActivity3.getContactInfo(activity);
                // A contact name that equals the number once its dashes are removed, such as
                // "138-0000-0000" for 13800000000, is treated as no name, and null is stored.
                String conName = ContactLookup.getContactName(edittxt);
                if (conName != null && conName.replace("-", "").equals(edittxt))
                {
                    conName = null;
                }
                PickproofGuidelActivity3.getSettings(activity).setPickproofSafephoneName(conName);
                Intent i = new Intent();
                i.setClass(PickproofGuidelActivity3.getActivityContext(activity), PickproofGuidelActivity4.class);
                PickproofGuidelActivity3.getActivityContext(activity).startActivity(i);
                activity.finish();
            }
            else if (PickproofGuidelActivity3.getNameEdit(activity).isFocused())
            {
                PickproofManager.showMessage(PickproofGuidelActivity3.getActivityContext(activity), R.string.pickproofsettingguidecontent3q);
            }
            else
            {
                // An empty name while the field lacks focus only makes it focusable and focuses
                // it, so the next press with it still empty reaches the message branch above.
                PickproofGuidelActivity3.getNameEdit(activity).setFocusable(true);
                PickproofGuidelActivity3.getNameEdit(activity).setFocusableInTouchMode(true);
                PickproofGuidelActivity3.getNameEdit(activity).requestFocus();
            }
        }
        else
        {
            // Shown for any text that fails the 11-digit pattern after "+86" and dashes are
            // removed.
            ToastUtil.showLongResId(PickproofGuidelActivity3.getActivityContext(activity), R.string.pickproofsettingguidecontent3i);
        }
    }
}
