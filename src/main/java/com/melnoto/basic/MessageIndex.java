package com.melnoto.basic;

/**
 * Message.what codes that ApowoJNIHelper sends to GodHelp's handler. Each must be unique.
 */
public class MessageIndex {
	//微信相关
	public static final int WECHAT = 2;
	public static final int INPUTROLENAME = 8;
	public static final int ANDROIDDEVICEID = 7;
	public static final int ANDROIDCHAT = 9;
	public static final int SDKLOGIN = 4;
	public static final int SDKPAY = 5;
	//其他
	public static final int SDK_TRACK = 6;
	public static final int SDK_HIDEFLOAT = 17;
	public static final int SDK_LOGOUT = 18;
	public static final int SDK_CHANGE_USER = 19;
	public static final int SDK_EXIT = 20;
	public static final int SDK_OPENURL = 21;
	public static final int SDK_SHARE = 22;
	public static final int SDK_SHOWFLOAT_INFO = 23;
}
