/*
 * Bridges native game code and the Android activity in both directions. The private static methods
 * wrap a request in a Message tagged with a MessageIndex code and post it to the handler stored by
 * init, so GodHelp carries it out on the thread that owns that handler. The underscore-prefixed
 * public methods go the other way: they schedule a call to a native method on the Cocos2d-x GL
 * thread through the stored listener. init must run before either direction is used, since both
 * fields start out unset.
 */
package com.melnoto.basic;

import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ApowoJNIHelper {
	/**
	 * Set by init; GodHelp passes a handler built on its UI thread, so every request posted here
	 * runs there.
	 */
	private static Handler mHandler = null;
	private static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;

	public static void init(Handler handler,Cocos2dxHelper.Cocos2dxHelperListener pCocos2dxHelperListener) {
		mHandler = handler;
		sCocos2dxHelperListener = pCocos2dxHelperListener;
	}

	private static void androidRoleName(String defaultName) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.INPUTROLENAME;
		msg.obj = defaultName;
		msg.sendToTarget();
	}

	private static void androidChat(int length) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.ANDROIDCHAT;
		msg.arg1 = length;
		msg.sendToTarget();
	}

	private static void sdkLogin() {
		// sdkLogin alone checks for a missing handler, and it silently drops the request when init
		// has not run yet.
		if (mHandler == null) {
			return;
		}
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDKLOGIN;
		msg.sendToTarget();
	}

	private static void sdkLogout() {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_LOGOUT;
		msg.sendToTarget();
	}

	private static void sdkPay(String[] mapArg) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDKPAY;
		// GodHelp's handler casts obj back to String[], so the stored type must match that cast.
		msg.obj = mapArg;
		msg.sendToTarget();
	}

	private static void sdkExit() {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_EXIT;
		msg.sendToTarget();
	}

	private static void sdkTrack(String[] strs) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_TRACK;
		msg.obj = strs;
		msg.sendToTarget();
	}
	
	private static void sdkShowFloat(String[] info) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_SHOWFLOAT_INFO;
		msg.obj = info;
		msg.sendToTarget();
	}
	
	private static void sdkHideFloat(boolean flag) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_HIDEFLOAT;
		// The boolean is boxed to Boolean in obj, and GodHelp's handler unboxes it with a Boolean
		// cast, so the two types must stay in step.
		msg.obj = flag;
		msg.sendToTarget();
	}
	
	private static void sdkOpenURL(String url) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_OPENURL;
		msg.obj = url;
		msg.sendToTarget();
	}
	
	private static void sdkShare(int type) {
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_SHARE;
		// Boxed to Integer here and cast back to Integer in GodHelp's switch.
		msg.obj = type;
		msg.sendToTarget();
	}
	
	/**
	 *取到uid以及token后返回
	 */
	public static void _returnUidAndToken(final String uid,final String token) {
		// uid and token are final so the anonymous Runnable can capture them; the native call runs
		// later on the GL thread, not on the caller's thread.
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				returnUidAndToken(uid, token);
			}
		});
	}
	
	/*
	 * 输入框输入结束后返回
	 */
	public static void _returnEditText(final String content) {
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				returnEditText(content);
			}
		});
	}
	
	/**
	 * Defers plugin setup to the GL thread rather than running it on whatever thread calls this.
	 */
	public static void _nativeInitPlugins(){
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ApowoJNIHelper.nativeInitPlugins();
			}
		});
	}
	
	public static void _nativeUnLoadPlugins(){
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ApowoJNIHelper.nativeUnLoadPlugins();
			}
		});
	}
	
	public static void _accountSwitch(){
		// SDK_CHANGE_USER goes to the UI thread and accountSwitch goes to the GL thread, so their order
		// relative to each other is not fixed.
		Message msg = mHandler.obtainMessage();
		msg.what = MessageIndex.SDK_CHANGE_USER;
		msg.sendToTarget();
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				accountSwitch();
			}
		});
	}
	
	/**
	 * The result is handed unchanged to native code on the GL thread; nothing here inspects rlt.
	 */
	public static void _payResult(final boolean rlt){
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				payResult(rlt);
			}
		});
	}
	
	public static void _saveRechargeData(final String tradeId,final String payId){
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				saveRechargeData(tradeId, payId);
			}
		});
	}
	/**
	 * Implemented in the native library; the wrappers above call them from inside GL-thread
	 * runnables.
	 */
	public static native void nativeInitPlugins();
	public static native void nativeUnLoadPlugins();
	public static native void returnUidAndToken(String uid, String token);
	private static native void returnEditText(String content);
	public static native void accountSwitch();
	public static native void payResult(boolean rlt);
	public static native void saveRechargeData(String tradeId,String payId);
}
