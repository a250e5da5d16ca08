/*
 * Routes an Integer result code. Code 0 shows a success toast from string resources. Any other
 * code is forwarded to the view's handler as message 3, with the code as its obj.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.MessageView;
import com.tencent.qqpimsecurepad.R;

public final class MessageResultCallback implements ResultCallback {
    private MessageView messageView;

    public MessageResultCallback(MessageView msgView) {
        this.messageView = msgView;
    }

    @Override
    public final void onResult(Object obj) {
        // The result must be a non-null Integer, or the cast and unboxing fail.
        switch (((Integer) obj).intValue()) {
            case 0:
                ToastUtil.showText(MessageView.contextOf(this.messageView), MessageView.contextOf(this.messageView).getResources().getString(R.string.JU_BAO_CHENG_GONG));
                break;
            default:
                Message.obtain(this.messageView.handler, 3, obj).sendToTarget();
                break;
        }
    }
}
