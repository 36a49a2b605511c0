/*
 * Hosts the Cocos2d-x game and carries out requests that native code posts through ApowoJNIHelper.
 * onCreate schedules two daily alarms and then passes the activity's handler and the activity
 * itself to ApowoJNIHelper.init. After that, messages tagged with MessageIndex codes reach the
 * handler on the UI thread and are dispatched to text-input dialogs or to the sdk* hooks. The
 * hooks are protected no-ops that a subclass can override, and dialog text goes back to native
 * code through ApowoJNIHelper._returnEditText.
 */
package com.melnoto.basic;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("HandlerLeak")
public class GodHelp extends Cocos2dxActivity {

	/**
	 * Shared by both input dialogs: whichever dialog opened last holds it, and each Ok listener
	 * reads it at click time and then sets it back to null.
	 */
	private EditText editText = null;
	/**
	 * Created with no Looper argument while the activity is built, so it binds to the UI thread's
	 * looper. Each case casts obj to the type the matching ApowoJNIHelper method stored, and codes
	 * with no case, such as WECHAT, are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageIndex.INPUTROLENAME: {
				inputRoleName((String) msg.obj);
			}
				break;
			case MessageIndex.ANDROIDCHAT: {
				androidChat(msg.arg1);
			}
				break;
			case MessageIndex.SDKLOGIN: {
				sdkLogin();
			}
				break;
			case MessageIndex.SDKPAY: {
				sdkPay((String[]) msg.obj);
			}
				break;
			case MessageIndex.SDK_TRACK: {
				sdkTrack((String[]) msg.obj);
			}
				break;
			case MessageIndex.SDK_LOGOUT: {
				sdkLogout();
			}
				break;
			case MessageIndex.SDK_HIDEFLOAT: {
				sdkHideFloat((Boolean)msg.obj);
			}
				break;
			case MessageIndex.SDK_CHANGE_USER:{
				sdkChangeUser();
			}
			break;
			case MessageIndex.SDK_EXIT:{
				sdkExit();
			}
			break;
			case MessageIndex.SDK_OPENURL:{
				sdkOpenURL((String) msg.obj);
			}
			break;
			case MessageIndex.SDK_SHARE:{
				sdkShare((Integer) msg.obj);
			}
			break;
			case MessageIndex.SDK_SHOWFLOAT_INFO:{
				sdkShowFloat((String[]) msg.obj);
				}
				break;
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("packagename", this.getPackageName());

		createNoti();

		// Until this runs, ApowoJNIHelper has no handler or listener to use for either direction.
		ApowoJNIHelper.init(mHandler,this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the screen awake only while the activity is in the foreground; onPause clears the
		// same flag.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	public int getIconId(){
		// Looks up the drawable named by getIconName in this package; getIdentifier returns 0 when
		// no such resource exists.
		return this.getResources().getIdentifier(getIconName(), "drawable", getPackageName());
	}

	private String getIconName(){
		return "icon";
	}


	private void createNoti() {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The first trigger is today at 12:00:00 on the device clock even if noon has passed;
		// seconds are zeroed but milliseconds keep their current value.
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		Intent intent12 = new Intent(GodHelp.this, OneReceiver.class);
		intent12.setAction("ALARM_ACTION");
		PendingIntent pi12 = PendingIntent.getBroadcast(GodHelp.this, 0,intent12, 0);
		// Both PendingIntents use request code 0 but differ in target class and action, so they
		// stay distinct. Cancelling first clears any alarm left from an earlier launch before the
		// daily repeat is set.
		am.cancel(pi12);
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pi12);

		// The calendar is reset to now before 18:00 is set, so the evening alarm also lands on
		// today's date.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 18);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		Intent intent18 = new Intent(GodHelp.this, TwoReceiver.class);
		intent18.setAction("ALARM_ACTION_2");
		PendingIntent pi18 = PendingIntent.getBroadcast(GodHelp.this, 0,intent18, 0);
		am.cancel(pi18);
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pi18);
	}

	//输入角色名称
	private void inputRoleName(String defaultName) {
		editText = new EditText(this);
		editText.setText(defaultName);

		// Names are capped at 12 characters; the caps flag only asks the keyboard for capitals and
		// does not change typed text.
		int len = 12;
		InputFilter[] fa = { new InputFilter.LengthFilter(len) };
		editText.setFilters(fa);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		new AlertDialog.Builder(this)
				.setView(editText)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								Editable text = editText.getText();
								editText = null;

								// Empty input sends nothing back to native code, the same as
								// pressing Batal, which has no listener and only dismisses the
								// dialog.
								if (text.length() == 0) {
									return;
								}

								String roleName = text.toString();
								ApowoJNIHelper._returnEditText(roleName);
							}
						})
				.setNegativeButton("Batal",
						null).show();
	}

	//聊天输入框
	private void androidChat(int length) {
		editText = new EditText(this);

		// length comes from msg.arg1; a value of 0 admits no characters, so Ok would always hit
		// the empty-text return below.
		InputFilter[] fa = { new InputFilter.LengthFilter(length) };
		editText.setFilters(fa);


		new AlertDialog.Builder(this)
				.setView(editText)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								Editable text = editText.getText();
								editText = null;

								if (text.length() == 0) {
									return;
								}

								String content = text.toString();
								ApowoJNIHelper._returnEditText(content);
							}
						})
				.setNegativeButton("Batal",
						null).show();
	}

	/**
	 * No-op hooks reached from the handler switch; a subclass overrides the ones it needs.
	 */
	protected void sdkLogin(){};
	protected void sdkLogout(){};
	protected void sdkPay(String[] mapArg){};
	protected void sdkTrack(String[] strs){};
	protected void sdkHideFloat(boolean flag){}
	protected void sdkChangeUser(){};
	protected void sdkExit(){};
	protected void sdkOpenURL(String url){};
	protected void sdkShare(int type){};
	protected void sdkShowFloat(String[] info){}
}
