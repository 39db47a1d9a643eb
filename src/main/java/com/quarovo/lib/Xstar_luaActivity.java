/*
 * Cocos2d-x host activity that, when created, reads the channel id from manifest meta-data and
 * captures device identifiers. It then starts the pay dialog, the helper singletons and analytics,
 * and copies further meta-data into public static fields. The channel id picks how the IMSI is
 * looked up, and the stored IMSI feeds XstarUtils.getMNO. Pause, resume and destroy are forwarded
 * to ThirdPay, and both destroy and the back key end the whole process.
 */
package com.quarovo.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.base.adapter.ITelephoneManager;
import com.base.adapter.TelephoneManagerFactor;
import com.quarovo.market.TalkingGameHanlder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Xstar_luaActivity extends Cocos2dxActivity
{
	public static final int AORA_BASEFRAME_ID = 0x37f;

	public PayDialog mPayDialog = null;
	public static Context sAppContext = null;
	public static String appName = "appName_null";
	public static String version = "version_null";
	public static String channelid = "channelid_null";
	public static int mGameChannelID = 0;
	public static String mMNO = "";

	/**
	 * Order matters: mGameChannelID is read first, since getIMEI and getIMSI choose their lookup by
	 * it, and mIMSI must be filled before XstarUtils.init so getMNO sees a value.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must be set before getIMSI runs, because its Qualcomm fallback and its factory branch
		// read sAppContext.
		Xstar_luaActivity.sAppContext = this;

		// A missing key gives 0 here, which is not AORA_BASEFRAME_ID and so selects the plain
		// TelephonyManager branch.
		mGameChannelID = XstarUtils.getAppInterMeta(this, "TD_CHANNEL_ID");
		this.mIMEI = getIMEI();
		this.mIMSI = getIMSI();

		// Volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mPayDialog = new PayDialog(this);
		XstarLink.Instance().init(this);
		XstarUtils.Instance().init(this);
		ThirdPay.Instance().init(this);
		try {
			ApplicationInfo appInfo2 = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			int value = appInfo2.metaData.getInt("TD_CHANNEL_ID");
			Log.e("luch", "luch:" + value);
			// The int meta-data value is turned into text for the channel argument, so 12 becomes
			// "12".
			TalkingGameHanlder.init(this,
					"YOUR_TALKINGDATA_APP_ID",
					"" + value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			Log.e("luch", "luch_metaData_begin");
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// Read as Object so that a numeric or a text value both become text; an absent key
			// becomes the string "null".
			Object cha_id = appInfo.metaData.get("AppChannel");
			Xstar_luaActivity.channelid = "" + cha_id;

			Xstar_luaActivity.appName = appInfo.metaData.getString("AppName");
			Xstar_luaActivity.version = appInfo.metaData
					.getString("AppVersion");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the GEMINI_SIM_1 and GEMINI_SIM_2 slot constants by reflection and queries each
	 * slot until one returns non-null; any exception ends the search and returns null.
	 */
	private String getMtkDoubleSimIMSI() {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(
					Context.TELEPHONY_SERVICE);
			Class<?> c = Class.forName("com.android.internal.telephony.Phone");
			for (int i = 1; i < 3; i++) {
				if (imsi == null) {
					Field field = c.getField("GEMINI_SIM_" + i);
					field.setAccessible(true);
					Integer simID = (Integer) field.get(null);
					Method m1 = TelephonyManager.class.getDeclaredMethod(
							"getSubscriberIdGemini", new Class[] { Integer.TYPE });

					imsi = (String) m1.invoke(tm, new Object[] { simID });
				}
			}
		} catch (Exception e) {
		}
		return imsi;
	}

	/**
	 * Queries slot 0 of the multi-SIM telephony service by reflection, then slot 1 if slot 0 gives
	 * null or empty; exceptions are swallowed and return whatever was found so far.
	 */
	private String getQualcommDoubleSimIMSI() {
		String imsi = null;
		try {
			Class<?> telphoneCls = Class.forName(
					"android.telephony.MSimTelephonyManager");
			Object obj = sAppContext.getSystemService(
					Context.TELEPHONY_SERVICE + "_msim");
			Method ms = telphoneCls.getMethod("getSubscriberId", new Class[] { Integer.TYPE });

			int simId_1 = 0;
			int simId_2 = 1;
			imsi = (String) ms.invoke(obj, simId_1);
			if ((imsi == null) || (imsi.equals(""))) {
				imsi = (String) ms.invoke(obj, simId_2);
			}
		} catch (Exception e) {
		}
		return imsi;
	}

	public String getIMEI()
	{
		String imei = null;
		if (mGameChannelID != AORA_BASEFRAME_ID) {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} else {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		}
		// A null or blank device id is replaced by "-1".
		if ((imei == null) || (imei.trim().equals(""))) {
			imei = "-1";
		}
		return imei;
	}

	/**
	 * The dual-SIM lookups are fallbacks tried in order; if all fail, fifteen zeros are returned,
	 * so callers never see null.
	 */
	public String getIMSI()
	{
		String imsi = null;
		// Only a channel equal to AORA_BASEFRAME_ID uses the factory-made manager; both paths read
		// the subscriber id only when the SIM is ready.
		if (mGameChannelID != AORA_BASEFRAME_ID) {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				imsi = tm.getSubscriberId();
			}
		} else {
			ITelephoneManager tm = TelephoneManagerFactor.getInstance(sAppContext).create();
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				imsi = tm.getSubscriberId();
			}
		}
		// The dual-SIM fallbacks run only on null, so an empty id from an earlier step skips them
		// and drops to the default below.
		if (imsi == null) {
			imsi = getQualcommDoubleSimIMSI();
		}
		if (imsi == null) {
			imsi = getMtkDoubleSimIMSI();
		}
		if ((imsi == null) || (imsi.equals(""))) {
			imsi = "000000000000000";
		}
		return imsi;
	}

	/**
	 * Filled once in onCreate; XstarUtils.getMNO reads mIMSI and needs it to be non-null by then.
	 */
	public String mIMEI = null;
	public String mIMSI = null;

	protected void onPause()
	{
		super.onPause();
		ThirdPay.Instance().onPause();
	}

	protected void onResume()
	{
		super.onResume();
		ThirdPay.Instance().onResume();
	}

	protected void onStart()
	{
		super.onStart();
	}

	protected void onRestart()
	{
		super.onRestart();
	}

	protected void onStop()
	{
		super.onStop();
	}

	protected void onDestroy()
	{
		// ThirdPay is torn down before the process is killed, so each new launch starts with fresh
		// static fields and singletons.
		super.onDestroy();
		ThirdPay.Instance().onDestory();
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView()
	{
		return new LuaGLSurfaceView(this);
	}

	Xstar_luaActivity x = this;

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.v("onKeyDown", "keydown");
		boolean ret = true;
		// The back key kills the process at once and reports the event as handled without passing
		// it to the superclass; other keys go to Cocos2dxActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.v("onKeyDown", "KEYCODE_BACK");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else
			ret = super.onKeyDown(keyCode, event);

		return ret;
	}
}
