/*
 * Routes string requests to named modules. Init on the shared instance builds the five built-in
 * adapters under fixed lowercase names, replacing whatever the map held. RequestChannel lowercases
 * the module name, looks it up and hands function, args and result to that module's Execute,
 * returning an empty string for an empty or unknown name. onResume and onPause pass lifecycle
 * events to every registered module. Init must run before any other method here, because the map
 * is created there.
 */
package com.quarovo.koomarket.export;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.quarovo.koomarket.core.AyncModuleAdapter;
import com.quarovo.koomarket.core.KooDataAdapter;
import com.quarovo.koomarket.core.KooJSCBAdapter;
import com.quarovo.koomarket.core.MarketModuleAdapter;
import com.quarovo.koomarket.core.SysModuleAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChannelExport {
	private static final String TAG = ChannelExport.class.getSimpleName();
	private static ChannelExport mChannelExport = null;
	
	private Map<String, Module> mModule = null;
	
	private ChannelExport(){
		
	}
	
	public static ChannelExport SharedChannelExport(){
		if(mChannelExport == null)
			mChannelExport = new ChannelExport();
		return mChannelExport;
	}
	
	public boolean Init(Context ctx, Handler handler){
		if(mModule == null){
			mModule = new HashMap<String, Module>();			
		}
		mModule.clear();
		
		mModule.put("koosysmodule", new SysModuleAdapter(ctx));
		mModule.put("kooayncmodule", new AyncModuleAdapter(ctx, handler));
		mModule.put("koodata", new KooDataAdapter(ctx));
		mModule.put("koomarketmodule", new MarketModuleAdapter(ctx));
		// The shared KooJSCBAdapter is reused, so each Init sets the handler again on that same
		// object.
		mModule.put("koojscb", KooJSCBAdapter.SharedJSCBAdapter().Init(handler));
		return true;
	}
	
	public boolean RegisterModule(String moduleName, Module module){
		assert(moduleName != null && !moduleName.equals(""));
		assert(module != null);
		// These checks catch null and empty input even when assertions are off, returning false
		// instead of throwing.
		if(moduleName == null || moduleName.equals("")){
			Log.e(TAG, "key is null");
			return false;
		}else{
			if(module == null){
				Log.e(TAG, "module object is null");
				return false;
			}else{
				// The name is stored as given, but RequestChannel lowercases before lookup, so
				// only a lowercase name can be reached; a repeated name replaces the earlier
				// module.
				mModule.put(moduleName, module);
				return true;
			}
		}
	}
	
	public String RequestChannel(String moduleName, String function, String args, String result){
		if(moduleName != null && !moduleName.equals("")){
			Module module = mModule.get(moduleName.toLowerCase());
			if(module == null)
				return "";
			return module.Execute(function, args, result);			
		}else{
			return "";
		}
	}
	
	public void onResume(Activity page){
		 Iterator<String> iter = mModule.keySet().iterator();
		 while(iter.hasNext()) {
			 Module module = mModule.get(iter.next());
			 module.onResume(page);
         }
	}
	
	public void onPause(Activity page){
		 Iterator<String> iter = mModule.keySet().iterator();
		 while(iter.hasNext()) {
			 Module module = mModule.get(iter.next());
			 module.onPause(page);
         }
	}
}
