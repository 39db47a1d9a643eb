/*
 * Supplies device, app and network facts as strings or flags from one shared instance obtained by
 * Instance(). The meta-data readers query the app's manifest meta-data through the activity passed
 * to init, so init must run before any method that touches mContext. getModel, getOSVersion,
 * getLanguage and the static getAppInterMeta do not need init. getMNO reads the IMSI that the
 * activity stored on itself.
 */
package com.quarovo.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class XstarUtils
{
	private static XstarUtils mInstance = null;
	private Xstar_luaActivity mContext  = null;
	
	public void init(Xstar_luaActivity context)
	{
		mContext = context;
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static XstarUtils Instance()
	{
		if (mInstance == null) mInstance = new XstarUtils();
		return mInstance;
	}
	
	/**
	 * Returns -1 only when the package lookup throws; a missing key yields 0 from Bundle.getInt,
	 * so an absent GameID becomes "0" in getGameID.
	 */
	private int getMetaDataInt(String str)
	{
		int value = -1;
		try
		{
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getInt(str);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns null when the lookup throws or when the key is absent.
	 */
	private String getMetaDataString(String str)
	{
		String value = null;
		try
		{
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(str);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Static variant that takes its own Context and defaults to 0, not -1, so it works before
	 * init; onCreate uses it for TD_CHANNEL_ID.
	 */
	public static int getAppInterMeta(Context ctx, String symbol) {
			int value = 0;
			try
			{
				ApplicationInfo appInfo = ctx.getPackageManager()
						.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				value = appInfo.metaData.getInt(symbol);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			return value;
	}
	
	public String getModel()
	{
		// Spaces are removed, so a model "Pixel 7" is reported as "Pixel7".
		return Build.MODEL.replace(" ", "");
	}
	
	public String getOSVersion()
	{
		return Build.VERSION.RELEASE;
	}
	
	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	public String getPackageName()
	{
		return mContext.getPackageName();
	}
	
	public String getGameName()
	{
		return getMetaDataString("GameName");
	}
	
	public String getGameID()
	{
		return Integer.toString(getMetaDataInt("GameID"));
	}
	
	public String getAppChannel()
	{
		return Integer.toString(getMetaDataInt("AppChannel"));
	}
	
	public String getAppVerison()
	{
		// Returned when the package lookup fails.
		String verison = "0.0.0";
		try {
			verison = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AppVerison", "NameNotFoundException:" + e);
		}
		return verison;
	}
	
	public String getMNO() {
		String imsi = mContext.mIMSI;
		String mno = "";
		Log.v("michelle", "imsi" + imsi);
		// This is a prefix match on the stored IMSI; any IMSI that matches no listed prefix, such
		// as getIMSI's default, gives the empty string.
		if (imsi.startsWith("46000")|| imsi.startsWith("46002")|| imsi.startsWith("46007")) {
			// China Mobile
			mno = "ChinaMobile";
		} else if (imsi.startsWith("46001")) {
			// China Unicom
			mno = "ChinaUnicom";
		} else if (imsi.startsWith("46003")||imsi.startsWith("46005"))
		{
			// China Telecom
			mno = "ChinaTelecom";
		}
		return mno;
	}
	
	public int getNetStatus()
	{
		ConnectivityManager cm =
	               (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (cm != null) {
	            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	            if (activeNetwork != null) {
	                // Gives 1 only when an active network exists and reports itself available;
	                // every other case, including a missing service, gives 0.
	                return activeNetwork.isAvailable() ? 1	 : 0;
	            }
	        }
	        return 0;
	}
}
