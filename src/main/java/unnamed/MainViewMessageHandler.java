/*
 * Applies check and optimization results to MainView's pending, check and optimized item lists,
 * choosing the action by Message.what. Most handled codes move or replace a CheckResultItem
 * between those lists, retag its type, then refresh the item list, summary, score and function
 * items and close an open dialog. While MainView reports busy, every message is dropped. The obj
 * cast runs before the switch, so even unknown codes need a CheckResultItem or null in obj, and
 * they still reach the final function-item update.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqpimsecure.view.MainView;

import java.util.ArrayList;

public final class MainViewMessageHandler extends Handler
{
  private MainView mainView;

  public MainViewMessageHandler(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Records whether a marker search found an entry to overwrite, so that cases 106 and 107
    // append the item only when it stays false.
    boolean bool = false;
    // A message that arrives while MainView is busy is discarded rather than deferred, and nothing
    // in this handler posts it again.
    if (!MainView.isBusy(this.mainView))
    {
      // Each handled message carries a CheckResultItem in obj; its type field also serves as a marker
      // that later messages search for.
      CheckResultItem localLockHolder1 = (CheckResultItem)paramMessage.obj;
      switch (paramMessage.what)
      {
      case 101:
        MainView.getPendingList(this.mainView).remove(localLockHolder1);
        localLockHolder1.value = new Long(0L);
        localLockHolder1.type = 24;
        MainView.getOptimizedList(this.mainView).add(localLockHolder1);
        MainView.refreshItemList(this.mainView, true);
        MainView.setItemsChanged(this.mainView, true);
        MainView.refreshSummary(this.mainView);
        this.mainView.setScore();
        // The optimize dialog is used without a null check, so it must exist whenever 101 or 105
        // arrives.
        if (MainView.getOptimizeDialog(this.mainView).isShowing())
          MainView.getOptimizeDialog(this.mainView).dismiss();
        break;
      case 102:
        // detail must be a non-null Integer or the unboxing throws. Values 2 and 4 only change the
        // marker and leave the item in its list.
        switch ((Integer)localLockHolder1.detail)
        {
        case 1:
          localLockHolder1.type = 48;
          MainView.getCheckList(this.mainView).remove(localLockHolder1);
          MainView.getOptimizedList(this.mainView).add(localLockHolder1);
          Logger.debug("mOptimizedList", "mOptimizedList STATE_VERSIONUPDATE_UPDATEFINISH Type_Save_Version");
          break;
        case 2:
          localLockHolder1.type = 54;
          break;
        case 3:
          localLockHolder1.type = 33;
          MainView.getCheckList(this.mainView).remove(localLockHolder1);
          MainView.getOptimizedList(this.mainView).add(localLockHolder1);
          break;
        case 4:
          localLockHolder1.type = 55;
          break;
        default:
          break;
        }
        // This refresh runs for every detail value, including 2, 4 and unknown values that changed
        // no list.
        MainView.refreshItemList(this.mainView, true);
        MainView.setItemsChanged(this.mainView, true);
        MainView.refreshSummary(this.mainView);
        this.mainView.setScore();
        // updateFunctionItems runs here and again after the switch, so case 102 calls it twice.
        MainView.updateFunctionItems(this.mainView);
        break;
      case 105:
        // One occurrence is removed from each list before the item is appended to the check list
        // under marker 25, so it ends up once at the end there even if it was already present.
        MainView.getPendingList(this.mainView).remove(localLockHolder1);
        MainView.getCheckList(this.mainView).remove(localLockHolder1);
        localLockHolder1.type = 25;
        MainView.getCheckList(this.mainView).add(localLockHolder1);
        // Unlike 101, this case does not call refreshItemList or setScore.
        MainView.setItemsChanged(this.mainView, true);
        MainView.refreshSummary(this.mainView);
        if (MainView.getOptimizeDialog(this.mainView).isShowing())
          MainView.getOptimizeDialog(this.mainView).dismiss();
        break;
      case 106:
        // Only the first check-list entry with marker 16 is removed; any later ones stay.
        for (int i = 0; i < MainView.getCheckList(this.mainView).size(); i++)
        {
          if (((CheckResultItem)MainView.getCheckList(this.mainView).get(i)).type == 16)
          {
            MainView.getCheckList(this.mainView).remove(i);
            break;
          }
        }
        // Removes the first pending entry tagged 52, which is the marker case 107 stores, so a 106
        // result displaces the pending entry left by 107.
        for (int k = 0; k < MainView.getPendingList(this.mainView).size(); k++)
        {
          if (((CheckResultItem)MainView.getPendingList(this.mainView).get(k)).type == 52)
          {
            MainView.getPendingList(this.mainView).remove(k);
            break;
          }
        }
        // value must be a non-null ArrayList here. Non-empty: the item goes to pending under
        // marker 2, replacing an earlier marker-2 entry. Empty: it goes to optimized.
        if (((ArrayList)localLockHolder1.value).size() > 0)
        {
          localLockHolder1.type = 2;
          for (int i1 = 0; i1 < MainView.getPendingList(this.mainView).size(); i1++)
          {
            if (((CheckResultItem)MainView.getPendingList(this.mainView).get(i1)).type == 2)
            {
              MainView.getPendingList(this.mainView).set(i1, localLockHolder1);
              bool = true;
              break;
            }
          }
          if (!bool)
            MainView.getPendingList(this.mainView).add(localLockHolder1);
        }
        else
        {
          localLockHolder1.type = 49;
          MainView.getOptimizedList(this.mainView).add(localLockHolder1);
        }
        MainView.refreshItemList(this.mainView, true);
        MainView.setItemsChanged(this.mainView, true);
        MainView.refreshSummary(this.mainView);
        this.mainView.setScore();
        MainView.updateFunctionItems(this.mainView);
        // The progress dialog may be null here, so it is tested before isShowing.
        if ((MainView.getProgressDialog(this.mainView) != null) && (MainView.getProgressDialog(this.mainView).isShowing()))
          MainView.getProgressDialog(this.mainView).dismiss();
        break;
      case 107:
        // This is the same removal as in 106: only the first marker-16 entry in the check list
        // goes.
        for (int j = 0; j < MainView.getCheckList(this.mainView).size(); j++)
        {
          if (((CheckResultItem)MainView.getCheckList(this.mainView).get(j)).type == 16)
          {
            MainView.getCheckList(this.mainView).remove(j);
            break;
          }
        }
        // The item is tagged 52 and takes the place of the first pending entry already tagged 52,
        // or is appended if none exists, so this path never adds a second such entry.
        localLockHolder1.type = 52;
        for (int m = 0; m < MainView.getPendingList(this.mainView).size(); m++)
        {
          if (((CheckResultItem)MainView.getPendingList(this.mainView).get(m)).type == 52)
          {
            MainView.getPendingList(this.mainView).set(m, localLockHolder1);
            bool = true;
            break;
          }
        }
        if (!bool)
          MainView.getPendingList(this.mainView).add(localLockHolder1);
        // This case does not call setScore, and it relies on the call after the switch to update
        // the function items.
        MainView.refreshItemList(this.mainView, true);
        MainView.setItemsChanged(this.mainView, true);
        MainView.refreshSummary(this.mainView);
        if ((MainView.getProgressDialog(this.mainView) != null) && (MainView.getProgressDialog(this.mainView).isShowing()))
          MainView.getProgressDialog(this.mainView).dismiss();
        break;
      case 108:
        // 108 changes no list; it only redraws, updates the function items and sets the bottom
        // area visible.
        Logger.debug("OptimizationUtil", "OptimizationUtil MSG_NOTIFY_VIEW notifyData ");
        MainView.setItemsChanged(this.mainView, true);
        MainView.refreshItemList(this.mainView, true);
        MainView.updateFunctionItems(this.mainView);
        MainView.setBottomVisible(this.mainView, true);
        break;
      default:
        break;
      }
      // Runs for every message that passed the busy check, including unknown codes.
      MainView.updateFunctionItems(this.mainView);
    }
  }
}
