/*
 * When clicked, adds a blacklist entry built from the stored name, number, type and block period,
 * then closes the dialog. For a type 1 number without a wildcard, and only when checkWildcard is
 * set, it first installs a SendCallback so that the blacklist manager can later call
 * confirmRestoreContacts.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;

final class SendClickListener implements View.OnClickListener {
    
    private String name;
    
    final String text;
    
    private int type;
    
    private CallLogRequest.BlockPeriod blockPeriod;
    
    private boolean checkWildcard;
    
    final ResultCallback callback;
    
    final ContactDialogManager outer;
    
    private Dialog dialog;
    
    SendClickListener(ContactDialogManager outer, String name, String phone, int type,
            CallLogRequest.BlockPeriod blockPeriod, boolean checkWildcard, ResultCallback callback, Dialog dialog) {
        super();
        this.outer = outer;
        this.name = name;
        this.text = phone;
        this.type = type;
        this.blockPeriod = blockPeriod;
        this.checkWildcard = checkWildcard;
        this.callback = callback;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        ContactItem contactItem = new ContactItem(name, text, type);
        contactItem.setTag(blockPeriod);
        // 42 is '*': numbers with a wildcard get no follow-up callback
        if (checkWildcard && type == 1 && contactItem.phoneNum.indexOf(42) < 0) {
            // addedCallback is one shared field, so it is set or cleared before every addEntry.
            // Clearing it drops any callback left from an earlier click.
            outer.blacklistManager.addedCallback = new SendCallback(this);
        } else {
            outer.blacklistManager.addedCallback = null;
        }
        outer.blacklistManager.addEntry(contactItem, type);
        dialog.dismiss();
    }
    
}
