package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {

    public MessageHandler(DelayedAction action) {

    }

    @Override
    public final void handleMessage(Message msg) {

    }
}
