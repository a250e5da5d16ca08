/*
 * Callback for the batch report thread that shows a success toast for result 0 and a failure toast
 * for any other value.
 */
package unnamed;

import com.tencent.qqpimsecure.view.ContactSelectorView;
import com.tencent.qqpimsecurepad.R;

final class ContactImportCallback implements ResultCallback {
    private ContactImportListener listener;
    ContactImportCallback(ContactImportListener contactImportListener){
        this.listener=contactImportListener;
    }
    @Override
    public final void onResult(Object obj){
        // The result must be an Integer. Any other type fails the cast, and null fails the
        // unboxing.
        switch(((Integer)obj).intValue()){
            case 0:
                ToastUtil.showText(ContactSelectorView.getSuccessContext(this.listener.view), ContactSelectorView.getSuccessResourceContext(this.listener.view).getResources().getString(R.string.JU_BAO_CHENG_GONG));
                return;
            default:
                ToastUtil.showText(ContactSelectorView.getFailContext(this.listener.view), ContactSelectorView.getFailResourceContext(this.listener.view).getResources().getString(R.string.JU_BAO_SHI_BAI));
                return;
        }
    }

}
