package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData game analytics SDK: nothing is sent; each call writes one log line
 * under the tag "TalkingData" with its name and arguments, so a run shows what would be sent.
 */
public class TalkingDataGA {
	static final String TAG = "TalkingData";

	static void log(String call) {
		Log.i(TAG, call);
	}

	public static void init(Context context, String appId, String channelId) {
		log("TalkingDataGA.init(" + appId + ", " + channelId + ")");
	}

	public static void onResume(Activity page) {
		log("TalkingDataGA.onResume(" + page.getClass().getSimpleName() + ")");
	}

	public static void onPause(Activity page) {
		log("TalkingDataGA.onPause(" + page.getClass().getSimpleName() + ")");
	}

	public static void onEvent(String eventId, Map<String, Object> data) {
		log("TalkingDataGA.onEvent(" + eventId + ", " + data + ")");
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
