package unnamed;

import BELNONOR.ReqHeader;

import android.content.Context;

/**
 * 用于生成请求的请求头信息
 */
public final class RequestHeaders {
	
	
	
	/**
	 * 以默认参数生成协议头信息。
	 * @return 生成的协议头信息
	 */
	public static ReqHeader createHeader() {
		// Device fields come from HeaderDeviceInfo, not from this class's own imei, imsi and version
		// fields.
		ReqHeader header = new ReqHeader();
		header.setPlatformid((byte) 1);
		header.setLc(HeaderDeviceInfo.getInstance().getLc());
		header.setImei(HeaderDeviceInfo.getInstance().getInfo(InfoKeys.InfoKey.IMEI));
		header.setImsi(HeaderDeviceInfo.getInstance().getInfo(InfoKeys.InfoKey.IMSI));
		header.setVersion(HeaderDeviceInfo.getInstance().getInfo(InfoKeys.InfoKey.VERSION));
		header.setMobileno("");
		
		return header;
	}
	
	/**
	 * 以指定的手机号码生成一个请求头信息
	 * @param mobileNo
	 * @return ReqHeader
	 */
	public static ReqHeader createHeaderWithMobileNo(String mobileNo) {
		// Returning null here makes the caller treat the request as unbuildable.
		if (mobileNo == null) {
			return null;
		}
		
		ReqHeader header = new ReqHeader();
		header.setPlatformid((byte) 1);
		header.setLc(HeaderDeviceInfo.getInstance().getLc());
		header.setImei(HeaderDeviceInfo.getInstance().getInfo(InfoKeys.InfoKey.IMEI));
		header.setImsi(HeaderDeviceInfo.getInstance().getInfo(InfoKeys.InfoKey.IMSI));
		header.setVersion(HeaderDeviceInfo.getInstance().getInfo(InfoKeys.InfoKey.VERSION));
		// Commas are stripped, so "12,34" becomes "1234".
		header.setMobileno(mobileNo.replace(",", ""));
		
		return header;
	}
	
	/**
	 * 参数均非空且字符串不为空时设置初始化标志
	 * @param language 使用的语言
	 * @param cellphoneType 手机终端类型
	 */
	public static void initialize(Context context, String language, String cellphoneType) {
		// 安全性判断。
		if (context != null && language != null && cellphoneType != null) {
			// Empty strings leave the flag unchanged; this method never clears it, only
			// setInitialized does.
			if (language.length() > 0 && cellphoneType.length() > 0){
				initialized = true;
			}
		}
	}
	
	/** Forgets an earlier registration's account until initialize marks the new one. */
	public static void refresh() {
		initialized = false;
	}

	public static void setInitialized(boolean b) {
		initialized = b;
	}
	
	/**
	 * 获取IMEI值
	 * @return IMEI值
	 */
	public static String getImei() {
		return imei;
	}
	
	public static void setImei(String _imei) {
		imei = null;
		// A null argument throws NullPointerException here.
		imei = new String(_imei);
	}
	
	/**
	 * 获取IMSI值
	 * @return IMSI值
	 */
	public static String getImsi() {
		return imsi;
	}
	
	public static void setImsi(String _imsi) {
		imsi = null;
		imsi = new String(_imsi);
	}
	
	/**
	 * 获取通讯版本号
	 * @return 通讯版本号
	 */
	public static String getVersion() {
		return version;
	}
	
	public static void setVersion(String _version) {
		version = null;
		version = new String(_version);
	}
	
	/**
	 * 返回初始化标志。
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	private static String imei = "";
	private static String imsi = "";
	private static String version = "";
	private static boolean initialized = false;
	
}
