/*
 * Remembers mobile-number accounts through the QqConfigStore storage under its own store name, and
 * logs a number in over HTTP. findIndexBytes builds and encrypts the login packet and sends it;
 * onResponse turns the reply into a handler message and records it in the inherited status. A
 * cancel set before the reply arrives makes onResponse drop it.
 */
package unnamed;

import BELNONOR.ReqHeader;
import BELNONOR.VerifyResp;

import android.content.Context;
import android.os.Handler;

import com.qq.jce.wup.UniPacket;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;

/**
 * The mobile-number accounts remembered on the login screen (stored like QqConfigStore, the
 * account as "area code,number"). findIndexBytes logs a number in at the verification server:
 * the handler gets 1 with arg1 0 on success or the server's result code, 29/103 for a reply it
 * can't read and 28 with the HTTP status when the server can't be reached.
 */
public final class MobileConfigStore extends QqConfigStore implements ResponseListener {
    private final Context context;
    private final Handler handler;
    /**
     * Created on first login and reused; init is called again before every send.
     */
    private HttpConnection connection;

    public MobileConfigStore(Context context, Handler handler) {
        super(context, "mobile_account_store");
        this.context = context;
        this.handler = handler;
    }

    /** Starts the login of the number; returns 0 when sent, -1 when no request can be built. */
    @Override
    public int findIndexBytes(String number, byte[] password) {
        ReqHeader header = RequestHeaders.createHeaderWithMobileNo(number);
        // A number with no usable header, or an empty number, fails before anything is sent, and
        // the status becomes "-1".
        if (header == null || number.length() == 0) {
            status = "-1";
            return -1;
        }
        UniPacket pkg = new UniPacket();
        pkg.setEncodeName("UTF-8");
        // The packet is addressed to servant "mobile", function "login", and carries the header
        // and the password bytes.
        pkg.setRequestId(1);
        pkg.setServantName("mobile");
        pkg.setFuncName("login");
        pkg.put("header", header);
        pkg.put("pwd", password);
        byte[] body;
        try {
            // The encoded packet is encrypted with OneKeyChecker.encrypt before it is sent.
            body = OneKeyChecker.encrypt(pkg.encode(), "ENCRYPTION_KEY_PLACEHOLDER".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure returns -1 and leaves the status unchanged.
            return -1;
        }
        // Cleared before sending so a cancel from an earlier attempt does not drop this reply.
        canceled = false;
        if (connection == null) {
            connection = new HttpConnection(this);
        }
        connection.init(context);
        status = "sending";
        connection.send(AppContextHolder.getServerUrl(), body);
        return 0;
    }

    @Override
    public void onResponse(int responseCode, HttpEntity entity) {
        if (canceled) {
            return;
        }
        // Any non-200 status or a missing body ends as message 28 with that status in arg1.
        if (responseCode != HttpStatus.SC_OK || entity == null) {
            status = String.valueOf(responseCode);
            handler.sendMessage(handler.obtainMessage(28, responseCode, 0));
            return;
        }
        VerifyResp resp = null;
        try {
            UniPacket pkg = AppContextHolder.decodePacket(entity.getContent());
            resp = pkg == null ? null : (VerifyResp) pkg.get("sinfo");
        } catch (Exception e) {
            Logger.error("MobileConfigStore", "reply not readable: " + e);
        }
        if (resp == null || resp.getHeader() == null) {
            status = "103";
            handler.sendMessage(handler.obtainMessage(29, 103, 0));
            return;
        }
        int result = resp.getHeader().getResult();
        status = String.valueOf(result);
        // The server result goes in both arg1 and arg2; for example result 0 gives message 1 with
        // arg1 0, a successful login.
        handler.sendMessage(handler.obtainMessage(1, result, result));
    }
}
