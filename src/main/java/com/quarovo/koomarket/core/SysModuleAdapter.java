/*
 * Answers device and app queries by name: Execute lowercases the function, finds the registered
 * Method and returns its string, or an empty string for a null, empty or unknown name. The four
 * methods, for IMSI, IMEI, ISP and version, each delegate to KooSysInfo with the Context given at
 * construction and ignore their arguments.
 */
package com.quarovo.koomarket.core;

import android.content.Context;
import android.util.Log;

import com.quarovo.koomarket.export.Method;

import core.KooSysInfo;

public class SysModuleAdapter extends com.quarovo.koomarket.export.Module {
	private static final String TAG = SysModuleAdapter.class.getSimpleName();
	
	private Context mContext = null;
	public SysModuleAdapter(Context ctx){
		mContext = ctx;
		
		// Keys are lowercase because Execute lowercases the name before Find, which matches keys
		// exactly; a key with capitals could never be reached.
		Register("getimsi", new GetIMSI());
		Register("getimei", new GetIMEI());
		Register("getisp", new GetISP());
		Register("getversion", new GetVersion());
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
	
	public class GetIMSI implements Method{
		@Override
		public String Execute(String args, String result) {
			return KooSysInfo.getIMSI(mContext);
		}
	}
	
	public class GetIMEI implements Method{

		@Override
		public String Execute(String args, String result) {
			return KooSysInfo.getIMEI(mContext);
		}
		
	}
	
	public class GetISP implements Method{

		@Override
		public String Execute(String args, String result) {
			return KooSysInfo.getISP(mContext);
		}
		
	}
	
	public class GetVersion implements Method{

		@Override
		public String Execute(String args, String result) {
			return KooSysInfo.GetVersion(mContext);
		}
		
	}
    
}
