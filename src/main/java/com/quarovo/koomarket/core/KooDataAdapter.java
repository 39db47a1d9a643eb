/*
 * Passes every call to the shared KooData object: Execute records function and args as an event
 * and always returns an empty string, while onInit forwards app and device identifiers and returns
 * KooData's result.
 */
package com.quarovo.koomarket.core;

import android.content.Context;

import export.KooData;

public class KooDataAdapter extends com.quarovo.koomarket.export.Module {
	private KooData mKooData = null;
	public KooDataAdapter(Context ctx){
		mKooData = KooData.SharedKooData();
		mKooData.Init(ctx);
	}
	
	public boolean onInit(String appkey, 
			String appversion, 
			String channelid, 
			String imei, 
			String imsi){
		return mKooData.onInit(appkey, appversion, channelid, imei, imsi);
	}
	
	@Override
	public String Execute(String function, String args, String callBack) {
		mKooData.onEvent(function, args);
		return "";
	}

}
