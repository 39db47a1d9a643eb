/*
 * Exposes the shared KooTGA statistics object through the Module interface. The constructor binds
 * the context, and onInit starts the statistics adapter. Execute forwards the function name and
 * arguments as an event and returns an empty string. Lifecycle calls are logged and forwarded, and
 * all of these need onInit to have run first.
 */
package export;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quarovo.koomarket.export.Module;

/**
 * KooTGAAdapter统计适配器
 *
 */
public class KooTGAAdapter extends Module{
	private static final String TAG = KooTGAAdapter.class.getSimpleName();
	private KooTGA mKooTGA = null;
	
	/**
	 * 携带参数构造
	 */
	public KooTGAAdapter(Context context){
		super();
		// Because the KooTGA instance is shared, a second adapter re-binds its context.
		mKooTGA = KooTGA.SharedKooTGA();
		mKooTGA.Init(context);
	}
	
	/**
	 * 初始化
	 * @param GPID
	 * @param Channel
	 * @return
	 */
	public boolean onInit(String GPID, String Channel){
		return mKooTGA.onInit(GPID, Channel);
	}
	
	
	@Override
	/**
	 * 执行
	 */
	public String Execute(String function, String args, String callBack) {
		if (mKooTGA == null) {
			throw new NullPointerException();
		}
		mKooTGA.onEvent(function, args);
		return "";
	}
	
	@Override
	/**
	 * 显示页面
	 */
	public void onResume(Activity context){
		Log.d(TAG, "onResume");
		mKooTGA.onResume(context);
	}
	
	@Override
	/**
	 * 暂停显示页面
	 */
	public void onPause(Activity context){
		Log.d(TAG, "onPause");
		mKooTGA.onPause(context);
	}
}
