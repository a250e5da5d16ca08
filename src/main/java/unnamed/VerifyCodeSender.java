/*
 * Sends a phone number and verification code to the server and reports the outcome to a Handler.
 * sendVerifyCode builds the request through buildRequest, which takes the header from
 * RequestHeaders, packs it as a checkVerifyCode call and encrypts it; HttpConnection then sends it
 * and calls onResponse back. Replies become Handler messages: what 29 with a status code in arg1,
 * 30 with the server's result code, or 28 with the HTTP code once retries run out. The cancelled
 * flag, retryCount and the last sent number and code are shared between the send and the callback.
 * writeReport is a separate static helper that dumps a SyncDataSource as text.
 */
package unnamed;

import BELNONOR.ReqHeader;
import BELNONOR.VerifyReq;
import BELNONOR.VerifyResp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qq.jce.wup.UniPacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;

public class VerifyCodeSender implements  ResponseListener {
	private Context context = null;
	public HttpConnection connection = null;
	public Handler handler = null;
	public boolean cancelled = false;
	private int retryCount = 0;
	private String mobileNo;
	private String verifyCode;

	public VerifyCodeSender() {}

	public VerifyCodeSender(Context context, Handler handler) {
		this.mobileNo = "";
		this.verifyCode = "";
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 将SyncDataSource中的数据写入report文件，包括item中的标签名、标签类型和内容。
	 * @param source 指定的SyncDataSource
	 * @param report 指定的report文件
	 */
	public static void writeReport(SyncDataSource source, String report){
		if (source == null){
			return;
		}
		
		// 构造文件内容
		StringBuilder str = new StringBuilder();
		str.append("Id = ").append(source.getName()).append("\r\n"); // 第一行所有item的节点名称
		// Rewinding first makes the dump start at the first item whatever position earlier callers
		// left.
		source.resetPosition();
		while(!source.isFinished()){
			// 一个标签
			BackupItem bItem = source.getCurrentItem();
			
			// Each item must have at least three fields, in tag, label, content order.
			str.append("TAG     = ").append(bItem.fields[0].toString()).append("\r\n");
			str.append("LABEL   = ").append(bItem.fields[1].toString()).append("\r\n");
			str.append("CONTENT = ").append(bItem.fields[2].toString()).append("\r\n\r\n");
			
			source.moveNext();
		}
		
		//写入到report文件中
		if (report != null){
			// The text is still built when report is null but is only written when a target name
			// is given.
			AppContextHolder.writeLog(str.toString(), report);
		}
	}
	
	/**
	 * 构造一个上报验证码请求的 byte数组
	 */
	private byte[] buildRequest(String mobileNo, String verifyCode){
		byte[] sendReq = null;
		VerifyReq vReq = new VerifyReq();
		//尽可能初始化一个请求头信息
		ReqHeader header = RequestHeaders.createHeaderWithMobileNo(mobileNo);
		// A null mobileNo gives a null header, so the whole method returns null; commas in the
		// number are stripped inside the header.
		if (header == null) {
			vReq = null;
		} else {
			vReq.setHeader(header);
			vReq.setVerifyCode(verifyCode);
		}

		if (vReq == null) {
			return null;
		}
		
		// 封包
		UniPacket pkg = new UniPacket();
		pkg.setEncodeName("UTF-8");
		pkg.setRequestId(1);
		pkg.setServantName("mobile");
		pkg.setFuncName("checkVerifyCode");
		pkg.put("cinfo", vReq);
		
		byte[] sData = null;
		try {
			// If the key bytes cannot be encoded, the exception is printed and null is returned,
			// so sendVerifyCode reports 29/103.
			sData = OneKeyChecker.encrypt(pkg.encode(), "ENCRYPTION_KEY_PLACEHOLDER".getBytes("UTF-8"));
			sendReq = sData;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return sendReq;
	}
	
	@Override
	public final void onResponse(int responseCode, HttpEntity response) {
		// 如果用户终止，向上级窗口返回终止信息。
		if (cancelled) {
			// Checked first, so a reply arriving after cancel is reported as 29/104 even if it
			// succeeded.
			Message msg = handler.obtainMessage(29, 104, 0);
			handler.sendMessage(msg);
		}
		// 服务器应答200，连接成功
		else if (HttpStatus.SC_OK == responseCode && response != null) {
			try {
				InputStream in = response.getContent();
				// 解包
				UniPacket pkg = AppContextHolder.decodePacket(in);
				//解包失败
				if (pkg == null) {
					Message msg = handler.obtainMessage(29, 103, 0);
					handler.sendMessage(msg);
				} 
				else {
					// 解包成功，检查应答
					VerifyResp vResp = (VerifyResp) pkg.get("sinfo");
					if (vResp == null) { // 解包错误
						Message msg = handler.obtainMessage(29, 103, 0);
						handler.sendMessage(msg);
					} 
					else {
						// 解包成功，检查应答结果
						int errorCode = vResp.getHeader().getResult();
						if (errorCode != 0) {
							// A non-zero result is passed on unchanged in arg1.
							Message msg = handler.obtainMessage(30, errorCode, 0);
							handler.sendMessage(msg);
						} 
						else {
							Message msg = handler.obtainMessage(29, 101, 0);
							handler.sendMessage(msg);
						}
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage(29, 103, 0);
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage(29, 103, 0);
				handler.sendMessage(msg);
			} 
		} else {
			boolean refuse = true;
			// 如果重试次数没有达到上限值，重新发送
			this.retryCount++;
			// Trace: failures one and two raise retryCount to 1 and 2 and resend; the third
			// reaches 3, resets it to 0 and sends 28.
			if (3 <= retryCount) { // 达到最大重试次数
				retryCount = 0;
			} else {
				refuse = false;
				this.sendVerifyCode(mobileNo, verifyCode);
			}

			// 向上级窗口返回失败信息。
			if (refuse) {
				Message msg = handler.obtainMessage(28, responseCode, 0);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 向服务器发送验证码校验请求。
	 */
	public final void sendVerifyCode(String mobileNo, String verifyCode) {
		// A new send (or a resend of it) is no longer cancelled; a cancel sets the flag again.
		cancelled = false;
		if (connection == null) {
			// Created once and reused; init runs again on every send.
			connection = new HttpConnection(this);
		}
		connection.init(context);
		
		byte[] verifyReq = buildRequest(mobileNo, verifyCode);
		if (verifyReq == null) {
			Message msg = handler.obtainMessage(29, 103, 0);
			handler.sendMessage(msg);
		}
		else{
			// Saved only once a request is built, so retries from onResponse resend these values.
			this.mobileNo = mobileNo;
			this.verifyCode = verifyCode;
			connection.send(AppContextHolder.getServerUrl(), verifyReq);
		}
	}

}
