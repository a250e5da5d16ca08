/*
 * Mode 1 runs in two stages. send posts the register SMS and a Countdown, then cancel(int) on the
 * sent result stops that wait and calls register, which starts a fresh 60-second Countdown beside
 * the HTTP request; mode 2 goes straight to register. The countdown and onResponse race: a timeout
 * sets canceled so a late response is dropped, and a response stops the countdown. handler is the
 * only output, and canceled, task and mobileNo are shared by the caller, the countdown and the
 * HTTP callback.
 */
package unnamed;

import BELNONOR.ReqHeader;
import BELNONOR.VerifyResp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.qq.jce.wup.UniPacket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;

/**
 * Registers a mobile account: asks the account server to send a verification code by SMS to the
 * mobile number, with the password for the new account. By the SIM (mode 1) the phone first sends
 * the register SMS ("REG" and the device's IMEI, to the account server's number); its sent result
 * comes back through MobileAccountRegisterReceiver and the register screen to cancel(int). Every
 * outcome goes to handler: 26 the register mode the phone supports (arg1 107 by SMS, 108 by hand),
 * 28 an HTTP failure (arg1 the status), 30 a server error (arg1 its code), 29 a result (arg1 106
 * code sent to mobileNo, 102 the number must be typed, 103 unknown error, 104 canceled, 110
 * waiting with arg2 seconds left, 111 the register SMS was not sent).
 */
public class SmsVerifySender implements ResponseListener {
    /** Seconds to wait for the server before giving up. */
    static final int WAIT_SECONDS = 60;
    /** The account server's number for the register SMS (a placeholder: that server is not rebuilt). */
    static final String REGISTER_NUMBER = "5550199";

    public Handler handler;
    /** Broadcast action of the register SMS sent result. */
    public String actionName;
    /** The same action, as the login view names it. */
    public String sentAction;
    /** The mobile number of the running registration ("" when not known). */
    public String mobileNo = "";
    public volatile boolean canceled;
    public Countdown task;
    private Context context;
    /**
     * Made once and reused; init is called again before every request.
     */
    private HttpConnection connection;
    private String password;

    /** Posts the seconds left (message 29/110) once a second until stopped or run out. */
    public final class Countdown implements Runnable {
        /**
         * Counts down from 60: the runs at 0 to 59 seconds post 60 down to 1, and the run at 60
         * seconds times out.
         */
        private int seconds = WAIT_SECONDS;
        private volatile boolean stopped;

        public void stop() {
            // The flag makes any run that still gets through return at once, so the countdown
            // cannot restart after stop.
            this.stopped = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (this.stopped) {
                return;
            }
            // Time out: canceled is set so onResponse and cancel(int) drop any late answer, and
            // 29/103 reports the failure.
            if (this.seconds <= 0) {
                this.stopped = true;
                canceled = true;
                handler.sendMessage(handler.obtainMessage(29, 103, 0));
                return;
            }
            // arg2 carries the seconds left before the decrement, so the first post shows 60.
            handler.sendMessage(handler.obtainMessage(29, 110, this.seconds));
            this.seconds--;
            handler.postDelayed(this, 1000L);
        }
    }

    public SmsVerifySender(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Tells which way of registering the phone supports: by its own SIM (107) when one is ready,
     * else by typing the number (108).
     */
    public void sendRegisterSms() {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as no SIM, so 108 is reported.
        boolean simReady = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        this.handler.sendMessage(this.handler.obtainMessage(26, simReady ? 107 : 108, 0));
    }

    /**
     * Starts a registration. Mode 1 uses the SIM's own number (or asks for it, 102, when the SIM
     * does not tell it); mode 2 the account typed ("+" area code and number).
     */
    public void send(String account, String password, byte mode) {
        // Each start clears canceled, so an earlier timeout or stopWaiting does not drop this
        // run's answers.
        this.canceled = false;
        // A null password is sent as an empty string.
        this.password = password == null ? "" : password;
        if (mode == 1) {
            TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            String line = null;
            try {
                // Reading the line number can throw SecurityException without phone permission;
                // that case is handled like an unknown number.
                line = tm == null ? null : tm.getLine1Number();
            } catch (SecurityException e) {
                line = null;
            }
            if (line == null || line.length() == 0) {
                this.mobileNo = "";
                this.handler.sendMessage(this.handler.obtainMessage(29, 102, 0));
                return;
            }
            this.mobileNo = line;
            this.task = new Countdown();
            // The countdown starts before the SMS is sent, so a sent result that never arrives
            // ends in 29/103 after 60 seconds.
            this.handler.post(this.task);
            // actionName wins when set and sentAction is the fallback; setPackage keeps the
            // broadcast inside this app.
            Intent sent = new Intent(this.actionName != null ? this.actionName : this.sentAction);
            sent.setPackage(this.context.getPackageName());
            SmsManager.getDefault().sendTextMessage(REGISTER_NUMBER, null, "REG " + RequestHeaders.createHeader().imei,
                    PendingIntent.getBroadcast(this.context, 0, sent, PendingIntent.FLAG_IMMUTABLE), null);
            return;
        }
        // Every mode other than 1 registers the account as typed.
        register(account);
    }

    /** Asks the account server to send the verify code to the number. */
    private void register(String account) {
        // An empty account ends in 29/103 before any request is made.
        if (account == null || account.length() == 0) {
            this.handler.sendMessage(this.handler.obtainMessage(29, 103, 0));
            return;
        }
        // mobileNo is replaced by the account, so 106 reports the number the code went to.
        this.mobileNo = account;
        byte[] request = buildRequest(account, this.password);
        if (request == null) {
            this.handler.sendMessage(this.handler.obtainMessage(29, 103, 0));
            return;
        }
        if (this.connection == null) {
            this.connection = new HttpConnection(this);
        }
        this.connection.init(this.context);
        // A fresh 60-second countdown covers the HTTP wait; in mode 1 it replaces the one
        // cancel(int) just stopped.
        this.task = new Countdown();
        this.handler.post(this.task);
        this.connection.send(AppContextHolder.getServerUrl(), request);
    }

    /**
     * The register SMS's sent result came back (Activity.RESULT_OK when it left): the wait for it
     * ends; a sent SMS goes on to the registration of the SIM's number, else 29/111.
     */
    public void cancel(int resultCode) {
        // Ignored after a timeout or stopWaiting, and when no wait was ever started, so a stray
        // sent broadcast does nothing.
        if (this.canceled || this.task == null) {
            return;
        }
        this.task.stop();
        if (resultCode == Activity.RESULT_OK) {
            register(this.mobileNo);
        } else {
            this.handler.sendMessage(this.handler.obtainMessage(29, 111, 0));
        }
    }

    /** Stops waiting; a late answer is then dropped. */
    public void stopWaiting() {
        this.canceled = true;
        if (this.task != null) {
            this.task.stop();
        }
    }

    private byte[] buildRequest(String mobile, String password) {
        ReqHeader header = RequestHeaders.createHeaderWithMobileNo(mobile);
        // Without a header no request is built, and register reports 29/103.
        if (header == null) {
            return null;
        }
        UniPacket pkg = new UniPacket();
        pkg.setEncodeName("UTF-8");
        pkg.setRequestId(1);
        pkg.setServantName("mobile");
        pkg.setFuncName("register");
        pkg.put("header", header);
        pkg.put("pwd", password);
        try {
            // The encoded packet is encrypted with OneKeyChecker.encrypt before sending; a failed
            // UTF-8 encoding of the key gives null.
            return OneKeyChecker.encrypt(pkg.encode(), "ENCRYPTION_KEY_PLACEHOLDER".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public final void onResponse(int responseCode, HttpEntity response) {
        // The countdown is stopped first, even for an answer that is then dropped, so it cannot
        // time out afterwards.
        if (this.task != null) {
            this.task.stop();
        }
        if (this.canceled) {
            return;
        }
        Message msg;
        // The entity is read only on status 200; any other status, or a 200 without a body, goes
        // out as 28.
        if (responseCode != HttpStatus.SC_OK || response == null) {
            msg = this.handler.obtainMessage(28, responseCode, 0);
        } else {
            // 29/103 is the default and is kept when the packet, its sinfo or its header is
            // missing. Result 0 gives 106, and any other result goes out as 30.
            msg = this.handler.obtainMessage(29, 103, 0);
            try {
                UniPacket pkg = AppContextHolder.decodePacket(response.getContent());
                VerifyResp resp = pkg == null ? null : (VerifyResp) pkg.get("sinfo");
                if (resp != null && resp.getHeader() != null) {
                    int result = resp.getHeader().getResult();
                    msg = result == 0 ? this.handler.obtainMessage(29, 106, 0) : this.handler.obtainMessage(30, result, 0);
                }
            } catch (IOException e) {
                msg = this.handler.obtainMessage(29, 103, 0);
            }
        }
        this.handler.sendMessage(msg);
    }
}
