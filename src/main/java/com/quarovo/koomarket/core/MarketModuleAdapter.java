/*
 * Answers market queries by name: Execute lowercases the function, finds the registered Method and
 * returns its string, or an empty string for a null, empty or unknown name. getgameid and
 * getchannelid each read a value from KooSysInfo using this adapter's Context and a fixed key.
 */
package com.quarovo.koomarket.core;

import android.content.Context;
import android.util.Log;

import com.quarovo.koomarket.export.Method;

import core.KooSysInfo;

public class MarketModuleAdapter extends com.quarovo.koomarket.export.Module {
	private static final String TAG = MarketModuleAdapter.class.getSimpleName();
	
    private static final String GAME_ID = "GAME_ID";
    private static final String TD_CHANNEL_ID = "TD_CHANNEL_ID";
    
	private Context mContext = null;
	public MarketModuleAdapter(Context ctx){
		mContext = ctx;
		
		Register("getgameid", new GetGameID());
		Register("getchannelid", new GetChannelID());
		Log.i(TAG, "Init");
	}
	
	@Override
	public String Execute(String function, String args, String result) {
    	if(function != null && !function.equals("")){
    		Method method = Find(function.toLowerCase());
    		if(method != null){
        		return method.Execute(args, result);
    		}else{
    			return "";
    		}
    	}else{
    		return "";
    	}
	}
	
	public class GetGameID implements Method{
		@Override
		public String Execute(String args, String result) {
			// The args and result parameters are ignored; only the GAME_ID key decides what is
			// read.
			return KooSysInfo.GetGameID(mContext, GAME_ID);
		}
	}
	
	public class GetChannelID implements Method{
		@Override
		public String Execute(String args, String result) {
			return KooSysInfo.GetChannelID(mContext, TD_CHANNEL_ID);
		}
	}
}
