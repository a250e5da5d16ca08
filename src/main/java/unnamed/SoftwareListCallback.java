/*
 * Carries the market manager's search answer over to the search view by posting a message on the
 * view's handler, instead of touching the view directly.
 */
package unnamed;

import android.os.Message;

import com.tencent.qqpimsecure.view.SoftwareSearchView;
import com.tencent.tmsecure.entity.ResponseInfo;
import com.tencent.tmsecure.service.IMarketManagerListener;

import java.util.ArrayList;

/**
 * Receives the software search result and hands it to the search view's handler: message 3 with
 * the found apps, or message 4 with the response code on failure.
 */
public final class SoftwareListCallback implements IMarketManagerListener {
    private SoftwareSearchView view;

    public SoftwareListCallback(SoftwareSearchView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Object obj, ArrayList list) {
        ResponseInfo responseInfo = (ResponseInfo) obj;
        Message msg;
        // Any non-zero type counts as a failure; only the response code is sent and the list is
        // ignored. With type 0, the list is converted before it is posted.
        if (responseInfo.type != 0) {
            msg = this.view.handler.obtainMessage(4, responseInfo.code);
        } else {
            msg = this.view.handler.obtainMessage(3, AppInfoConverter.convertList(list));
        }
        this.view.handler.sendMessage(msg);
    }
}
