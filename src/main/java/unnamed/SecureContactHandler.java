/*
 * Handler that, on message code 1, passes the ContactItem carried in obj to the view's contact
 * operator for delete confirmation, along with the view's delete request and result handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.SecureContactView;

public final class SecureContactHandler extends Handler {
   private SecureContactView secureContactView;

   public SecureContactHandler(SecureContactView view) {
      this.secureContactView = view;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         ContactItem item = (ContactItem)message.obj;
         if(item != null) {
            this.secureContactView.contactOperator.confirmDeleteContact(item, this.secureContactView.deleteRequest,
                  SecureContactView.getResultHandler(this.secureContactView));
            break;
         }

         // A null obj leaves nothing to delete, so only an error is logged under the view's tag.
         Logger.error(SecureContactView.getLogTag(this.secureContactView), "Can\'t find target!");
         break;
      default:
         break;
      }
   }
}
