/*
 * Static helpers that read the app's own package data: the version name from PackageInfo and named
 * meta-data entries from the manifest's application block. Each lookup goes through the given
 * activity's PackageManager and returns a default instead of throwing when the package lookup
 * fails.
 */
package com.quarovo.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class MUtil {
	
	// 获取版本号
	public static String getVersion(Activity context) {
		// Stays "" if anything throws, so callers get an empty string both for a missing name and
		// for any failure.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	public static String getMetaStringValue(Activity context, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static Integer getMetaIntValue(Activity context, String key) {
		Integer value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt gives 0 for a missing key, so after a successful lookup the result is
			// never null; null comes only from NameNotFoundException.
			value = appInfo.metaData.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static String getChannelID(Activity context) {
		String tID = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Concatenation turns the int into text, and a missing key reads as 0, giving "0".
			tID = ""+appInfo.metaData.getInt("TD_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		return tID;
	}
	
	public static String getAPPID(Activity context) {
		String tID = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// getString gives null for a missing key, and concatenation turns that into the text
			// "null" rather than a null result.
			tID = ""+appInfo.metaData.getString("TD_APP_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return tID;
	}
	
	public static String getGameName(Activity context) {
		String tID = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Same conversion as getAPPID: a missing GAME_NAME yields "null".
			tID = ""+appInfo.metaData.getString("GAME_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return tID;
	}
	
	public static String getGameID(Activity context) {
		String tID = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Read as an int, so a missing GAME_ID becomes "0", as in getChannelID.
			tID = ""+appInfo.metaData.getInt("GAME_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return tID;
	}
	
}
