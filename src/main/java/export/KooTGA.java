package export;

import android.app.Activity;
import android.content.Context;

import core.TGAAdapter;

/**
 * 统计接口
 * 统计范围：1、事件
 * 			2、联网信息
 */
public class KooTGA {
	/**
	 * Lazy singleton with no synchronization. Init only stores the context, and the adapter is
	 * built in onInit.
	 */
	private static KooTGA msKooTGA = null;
	private Context mContext = null;
	private TGAAdapter mTGAAdapter = null;
	public static KooTGA SharedKooTGA(){
		if (msKooTGA == null) {
			msKooTGA = new KooTGA();
		}
		return msKooTGA;
	}
	
	private KooTGA(){
		
	}
	
	/**
	 * 统计初始化
	 * @param context
	 */
	public void Init(Context context){
		mContext = context;
	}
	
	/**
	 * 统计启动
	 * @param GPID
	 * @param Channel
	 */
	public boolean onInit(String GPID, String Channel){
		// Each call replaces the adapter. Event, resume and pause calls made before onInit throw
		// NullPointerException.
		mTGAAdapter = new TGAAdapter();
		mTGAAdapter.Init(mContext, GPID, Channel);
		return true;
	}
	
	/**
	 * tga 事件操作
	 * @param id
	 * @param params
	 */
	public void onEvent(String id, String params){
		// The id and params are forwarded unchanged; no parsing is done here.
		mTGAAdapter.Operator(id, params);
	}
	
	/**
	 * tga Resume显示页面
	 * @param context
	 */
	public void onResume(Activity context){
		mTGAAdapter.onResume(context);
	}
	
	/**
	 * tga 暂停显示页面
	 * @param context
	 */
	public void onPause(Activity context){
		mTGAAdapter.onPause(context);
	}
}
