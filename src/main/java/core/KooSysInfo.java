/*
 * Static lookups of device and app details from the Android context: manifest meta-data and the
 * version name through the package manager, phone identifiers from the telephony system service,
 * connection state from the connectivity service, and Build constants. Nothing is cached, so each
 * call asks the system again, and a failed package lookup is logged and gives "".
 */
package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Device and app information: manifest meta-data, telephony identifiers, version and network.
 */
public class KooSysInfo {
	private static final String TAG = KooSysInfo.class.getSimpleName();

	/**
	 * The meta-data under key as text, integers included; "" when it is missing.
	 */
	private static String getMetaData(Context context, String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, so the key lookup is
			// skipped then; using get rather than getString lets "" + obj turn an integer value
			// such as 517 into "517".
			Object obj = appInfo.metaData == null ? null : appInfo.metaData.get(key);
			if (obj != null) {
				value = "" + obj;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getMetaData:" + e.getMessage());
		}
		return value;
	}

	/**
	 * GetGameID and GetChannelID differ only in name; both read whichever meta-data key the caller
	 * passes.
	 */
	public static String GetGameID(Context context, String key) {
		return getMetaData(context, key);
	}

	public static String GetChannelID(Context context, String key) {
		return getMetaData(context, key);
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * These three telephony calls have no exception handling, and whatever the service returns,
	 * null included, goes straight to the caller.
	 */
	public static String getIMEI(Context context) {
		return getTelephonyManager(context).getDeviceId();
	}

	public static String getIMSI(Context context) {
		return getTelephonyManager(context).getSubscriberId();
	}

	public static String getISP(Context context) {
		return getTelephonyManager(context).getSimOperatorName();
	}

	public static String GetVersion(Context context) {
		String version = "";
		try {
			// The catch covers only the package lookup, and version stays "" when it fails.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "GetVersion:" + e.getMessage());
		}
		return version;
	}

	/**
	 * -1 with no connected network, 1 on Wi-Fi, 0 on any other network.
	 */
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated like no network and gives -1.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Example: connected over mobile data gives 0, connected over Wi-Fi gives 1.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSys() {
		// This is a fixed system name that is recorded alongside the release string from
		// getSysVer.
		return "android";
	}

	public static String getSysVer() {
		return Build.VERSION.RELEASE;
	}
}
