/*
 * Asks for confirmation before a download is cancelled. Each click builds a new Dialog on the
 * detail activity, with its title and message from resources. The positive button gets a
 * SoftwareDetailConfirmListener, which removes the download task on a separate thread. The
 * negative button gets a dismiss-only listener. The activity field is package-visible because the
 * delete task reaches the activity through listener.activity.
 */
package unnamed;

import android.view.View;

import com.tencent.qqpimsecure.ui.activity.SoftwareDetailActivity;
import com.tencent.qqpimsecure.uilib.view.dialog.Dialog;
import com.tencent.qqpimsecurepad.R;

public final class SoftwareDetailCancelListener
  implements View.OnClickListener
{
  final SoftwareDetailActivity activity;

  public SoftwareDetailCancelListener(SoftwareDetailActivity paramSoftwareDetailActivity)
  {
    this.activity = paramSoftwareDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Logger.log("SoftwareDetailActivity", "cancel");
    // A fresh dialog per click means each button pair is bound to its own dialog, and dismissing
    // it affects no other dialog.
    Dialog localDialog = new Dialog(this.activity);
    localDialog.setTitle(this.activity.getResources().getString(R.string.QQ_AN_QUAN_ZHU_SHOU_TI_XING_NIN));
    localDialog.setMessage(this.activity.getResources().getString(R.string.QU_XIAO_DANG_QIAN_XIA_ZAI_REN_WU_JIANG_SHAN_CHU_YI_XIA_ZAI_DE_BU_FEN_WEN_JIAN_NIN_QUE_REN_YAO_SHAN_CHU_MA));
    SoftwareDetailConfirmListener localSoftwareDetailConfirmListener = new SoftwareDetailConfirmListener(this, localDialog);
    localDialog.setPositiveButton(R.string.ok, localSoftwareDetailConfirmListener, 2);
    SoftwareDetailDismissListener localSoftwareDetailDismissListener = new SoftwareDetailDismissListener(this, localDialog);
    localDialog.setNegativeButton(R.string.cancel, localSoftwareDetailDismissListener, 2);
    localDialog.show();
  }
}
