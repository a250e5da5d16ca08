/*
 * Handler that reacts only to message code 100: it has SearchCenterView refresh its results and
 * then update the view. The base handler runs first, and any other code does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.SearchCenterView;

public final class SearchCenterHandler extends Handler {
   private SearchCenterView searchCenterView;

   public SearchCenterHandler(SearchCenterView view) {
      this.searchCenterView = view;
   }

   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 100:
         SearchCenterView.refreshResults(this.searchCenterView);
         this.searchCenterView.updateView();
         break;
      default:
         break;
      }
   }
}
