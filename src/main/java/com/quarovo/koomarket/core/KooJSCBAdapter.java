/*
 * Keeps callback names handed in from script and posts a game-exit notice to a Handler.
 * SharedJSCBAdapter lazily makes one shared instance. Init must then supply the Handler and
 * register setgameexitcb before ExecuteJSGameExit or executeAyncMethod run, since both post
 * through mHandler.
 */
package com.quarovo.koomarket.core;

import android.os.Handler;
import android.os.Message;

import com.quarovo.koomarket.export.Constant;
import com.quarovo.koomarket.export.Method;

import java.util.HashMap;
import java.util.Map;

public class KooJSCBAdapter extends com.quarovo.koomarket.export.Module {

	private static KooJSCBAdapter msKooJSCBAdapter = null;
	private Handler mHandler = null;
	private Map<String, String> mCB = null;
	
	public static KooJSCBAdapter SharedJSCBAdapter(){
		if(msKooJSCBAdapter == null)
			msKooJSCBAdapter = new KooJSCBAdapter();
		return msKooJSCBAdapter;
	}
	
	public KooJSCBAdapter(){
		if(mCB == null){
			mCB = new HashMap<String, String>();			
		}

	}
	
	public KooJSCBAdapter Init(Handler handler){
		mHandler = handler;
		Register("setgameexitcb", new SetGameExitCB());
		// Returns the shared instance rather than this.
		return msKooJSCBAdapter;
	}
	
	public void ExecuteJSGameExit(){
		executeAyncMethod("setgameexitcb", "");
	}
	
	public void executeAyncMethod(String callBack, String args){
		Message msg = mHandler.obtainMessage();
		msg.what = Constant.RESPONSECHANNEL;
		ResponseArgs response = new ResponseArgs(callBack, args);
		msg.obj = response;			
		mHandler.sendMessage(msg);		
	}
	
	@Override
	public String Execute(String function, String args, String callBack) {
    	if(function != null && !function.equals("")){
    		Method method = Find(function.toLowerCase());
    		if(method != null){
        		// The function name is passed as both arguments, so setgameexitcb stores that
        		// name, in the caller's case, as both key and value in mCB.
        		return method.Execute(function, function);    			
    		}else{
    			return "";
    		}
    	}else{
    		return "";
    	}
	}
	
	public class SetGameExitCB implements Method{

		@Override
		public String Execute(String args, String callBack) {
			mCB.put(args, args);
			return "";
		}
		
	}
}
