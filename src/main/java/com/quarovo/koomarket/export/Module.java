/*
 * Base for named request handlers: subclasses register Methods under string keys and implement
 * Execute, usually by finding a Method and calling it. ResponseArgs pairs a callback name with its
 * arguments for posting in a Message.
 */
package com.quarovo.koomarket.export;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class Module {
	
	public class ResponseArgs{
		private String callback;
		private String args;
		public ResponseArgs(String callBack, String args){
			this.callback = callBack;
			this.args = args;
		}
		
		public String getCallBack(){
			return callback;
		}
		
		public String getArgs(){
			return args;
		}
	}
	
	protected Map<String, Method> mMethodMap = null;
	
	public Module(){
		mMethodMap = new HashMap<String, Method>();
	}
	
	/**
	 * A null or empty key or a null method throws NullPointerException; a duplicate key replaces
	 * the earlier method.
	 */
	public void Register(String key, Method method){
		if(key==null || key.equals("")){  
            throw new NullPointerException();  
        }else if(method==null){  
            throw new NullPointerException();  
        }else{
        	mMethodMap.put(key, method);
        }
	}
	
	/**
	 * Keys match exactly and an absent key gives null; a null or empty key throws
	 * NullPointerException.
	 */
	public Method Find(String key){
		if(key==null || key.equals("")){  
            throw new NullPointerException();  
        }else{
        	return mMethodMap.get(key);
        }
	}
	
	public abstract String Execute(String function, String args, String result);
	
	public void onResume(Activity page){};
	public void onPause(Activity page){};
}
