/*
 * Static bridge between native game code and the Java side. Getters return device and app data
 * from XstarUtils, dialog calls go to the activity's PayDialog, and payment and URL calls go to
 * the ThirdPay singleton. The instance method init must run first, since it fills the static
 * fields every other method uses. The native declarations are the callbacks Java uses to report
 * results back.
 */
package com.quarovo.lib;

import android.content.Context;
import android.content.Intent;

import com.quarovo.market.TalkingGameHanlder;

import java.util.HashMap;
import java.util.Map;

public class XstarLink {

	private static XstarUtils mXstarUtils = null;
	private static PayDialog mPayDialog = null;
	private static Xstar_luaActivity mContext = null;
	private static XstarLink mInstance = null;
	
	public void init(Xstar_luaActivity context) {
		mContext = context;
		// Shares the activity's PayDialog rather than creating one, so all dialogs go through the
		// same handler and toast.
		mPayDialog = context.mPayDialog;
		mXstarUtils = XstarUtils.Instance();
		mXstarUtils.init(mContext);
	}
	
	public static XstarLink Instance() {
		if (mInstance == null) {
			mInstance = new XstarLink();
		}
		return mInstance;
	}
	
	public final static Context getXstarContext() {
		return mContext;
	}
	
	public final static String getModel() {
		return mXstarUtils.getModel();
	}
	
	public final static String getOSVersion() {
		return mXstarUtils.getOSVersion();
	}
	
	public final static String getLanguage() {
		return mXstarUtils.getLanguage();
	}
	
	public final static String getPackageName() {
		return mXstarUtils.getPackageName();
	}
	
	public final static String getGameName() {
		return mXstarUtils.getGameName();
	}
	
	public final static String getAppChannel() {
		return mXstarUtils.getAppChannel();
	}
	
	public final static String getAppVerison() {
		return mXstarUtils.getAppVerison();
	}
	
	public final static String getGameID() {
		return mXstarUtils.getGameID();
	}
	
	public final static String getMNO() {
		return mXstarUtils.getMNO();
	}
	
	public final static int getNetStatus() {
		return mXstarUtils.getNetStatus();
	}

	/**
	 * These only post to the handler of PayDialog and return at once; alert answers arrive later
	 * through NativeAlertDialog.
	 */
	public final static void showAlertDialog(String msgs, int func) {
		mPayDialog.showAlertDialog(msgs, func);
	}
	
	public final static void showAlertMessage(String msg) {
		mPayDialog.showAlertMessage(msg);
	}
	
	public final static void showWaitingDialog() {
		mPayDialog.showWaitingDialog();
	}
	
	
	public final static void closeWaitingDialog() {
		mPayDialog.closeWaitingDialog();
	}

	public static void logTalkingData(String eventId, String label) {
		// Null or empty labels are dropped. The event data maps the event id to the label, so
		// ("level", "3") sends onEvent("level", {level="3"}).
		if (label != null && label.length() != 0) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put(eventId, label);
			TalkingGameHanlder.onEvent(eventId, data);
		}
	}
	
	public static void billingPointUp(String propId, String propName,
			int money,int func) {
		// Results arrive later, carrying this func, through NativeBillingPointCB.
		ThirdPay.Instance().pay(propId, propName, money,func);
	}
	
	public static void openUrl( String url ) {
		ThirdPay.Instance().openUrl( url );
	}
	
	/**
	 * Implemented in native code; PayDialog, ThirdPay and Broadcast call these to hand results
	 * back.
	 */
	public static native void NativeAlertDialog(int func, int result);
	public static native void NativeBillingPointCB(int func, String propId,int result);
	public static native void NativeReceive(Intent intent);
	public static native void NativeSMSResultCB(int func, int result);

}
