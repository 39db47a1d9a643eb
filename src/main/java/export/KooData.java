/*
 * Builds analytics records for logins, payments and custom events, and queues each one as a task
 * on an upload manager. Init must run first: it creates the upload manager, opens the database,
 * reads the network type and registers a connectivity receiver. onInit then builds the shared
 * BaseBean of game and device fields and starts uploading. onLogin, onPay and onEvent copy that
 * bean's fields into a new record with its own timestamp. onExit closes the database and stops
 * uploading, while the receiver keeps the upload manager's network type current.
 */
package export;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import core.KooSysInfo;
import core.bean.BaseBean;
import core.bean.EventsBean;
import core.bean.LoginBean;
import core.bean.PayBean;
import core.db.DBManger;
import core.task.Task;
import core.task.UpLoadManger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class KooData {

	
	/**
	 * Created lazily on the first SharedKooData call and reused afterwards.
	 */
	private static KooData msKooData = null;
	private Context mContext = null;
	/**
	 * Set by onInit; every record method reads it, so onInit must run before onLogin, onPay or
	 * onEvent.
	 */
	private BaseBean mBaseBean = null;
	private UpLoadManger mUpLoadManger = null;
	/**
	 * Latest network type, read in Init and refreshed by the receiver on each connectivity
	 * broadcast.
	 */
	private int mNetType = 0;
	private BroadcastReceiverImpl mReceiver = null;
	
	public static KooData SharedKooData(){
		if (msKooData == null) {
			msKooData = new KooData();
		}
		return msKooData;
	}
	
	private KooData(){
	}
	
	/**
	 * 应用初始化
	 * @param context
	 */
	public void Init(Context context){
		mContext = context;
		// The upload manager must exist before setNetType and before onInit hands it the base
		// bean.
		mUpLoadManger = new UpLoadManger(mContext);
		mNetType = KooSysInfo.getNetType(mContext);
		mUpLoadManger.setNetType(mNetType);
		DBManger.sharedDBManger().init(mContext);
		// The receiver is created only once, so a repeated Init reuses the same object.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiverImpl();
		}
		// Registering on the application context ties the receiver to the application rather than
		// to the passed context, such as an Activity.
		mContext.getApplicationContext().registerReceiver(mReceiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
//////////////////////////////////////////////////////////////////////////////////////
//  public method
	public void onExit(){
		// Needs Init to have run, since the upload manager is created there.
		DBManger.sharedDBManger().close();
		mUpLoadManger.StopUpLoad();
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getSysTime(){
		// A new formatter is built on each call and gives local time to the second.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	public boolean onInit(String GPID, String GVersionString, String Channel, String SN, String IMSI){
		String sDate = getSysTime();
		mBaseBean = new BaseBean(GPID, GVersionString, KooSysInfo.getModel(), SN, 
								KooSysInfo.getSys(), KooSysInfo.getSysVer(), 
								Channel, IMSI, sDate);
		// Uploading starts only after the base bean is set.
		mUpLoadManger.setBaseBean(mBaseBean);
		mUpLoadManger.start();
		return true;
	}
	/**
	 * Resume显示页面
	 * @param context
	 */
	public void onResume(Activity context){
	}
	
	/**
	 * 暂停显示页面
	 * @param context
	 */
	public void onPause(Activity context){
	}
	
	/**
	 * 启动
	 */
	public void onLogin(String OpenChannelList, String PaySDK, String PayModel){
		
		// Each record takes its own time here instead of reusing the time from onInit.
		String sDate = getSysTime();
		
		LoginBean loginBean = new LoginBean(mBaseBean.getGameId(),				//游戏Id
				mBaseBean.getGameVer(),				//游戏版本
				mBaseBean.getModel(),				//版本设备
				mBaseBean.getIMEI(),				//IMEI
				mBaseBean.getSys(),					//操作系统
				mBaseBean.getSysVer(),				//系统版本
				mBaseBean.getChannelId(),			//渠道号
				mBaseBean.getIMSI(),                //IMSI
				sDate,								//启动时间
				"0",								//消费
				"-1",							
				PaySDK,								//支付方式
				OpenChannelList,					//开放渠道
				PayModel);							//收费模式
		Task task = new Task(mContext,loginBean,"0");
		mUpLoadManger.addTask(task);
	}

	/**
	 * 支付事件
	 * @param Points
	 */
	public void onPay(String Points){
		// A null or empty argument is ignored and no record is queued.
		if (Points == null || Points.equals("")) {
			return;
		}
		
		String sDate = getSysTime();
		try {
			// Points must be a JSON object holding pointInfo, price, payResult, payUse and
			// payMethod. If any key is missing, getString throws, and the catch below logs the
			// error so nothing is queued.
			JSONObject params = new JSONObject(Points);
			String pointsInfo = params.getString("pointInfo");
			String price = params.getString("price");
			String payResult = params.getString("payResult");
			String payUse = params.getString("payUse");
			String payMethod = params.getString("payMethod");
			
			PayBean payBean = new PayBean(mBaseBean.getGameId(),			//游戏Id
					mBaseBean.getGameVer(),			//游戏版本
					mBaseBean.getModel(),			//版本设备
					mBaseBean.getIMEI(),			//IMEI
					mBaseBean.getSys(),				//操作系统
					mBaseBean.getSysVer(),			//系统版本
					mBaseBean.getChannelId(),		//渠道号
					mBaseBean.getIMSI(),            //IMSI
					sDate,							//启动时间
					pointsInfo,						//支付点信息
					price,						    //支付额度
					"0",
					"-1",
					payResult,							//支付结果
					payUse,						//支付用途
					payMethod);						//支付方式
			
			Task payTask = new Task(mContext,payBean,"0");
			mUpLoadManger.addTask(payTask);
			
		} catch (JSONException e) {
			Log.e("onPaySuccess", "error:" + e.getMessage());
		}

	}
	
	/**
	 * 自定义事件
	 * @param id
	 * @param params
	 */
	public void onEvent(String id, String params){
		String sDate = getSysTime();
		try {
			// params must be a JSON object with cName, cParams and cParams2. An empty string fails
			// to parse and is only logged.
			JSONObject json = new JSONObject(params);
			String eventId = json.getString("cName");
			String type = json.getString("cParams");
			String param = json.getString("cParams2");
			EventsBean eventsBean = new EventsBean(mBaseBean.getGameId(),			//游戏Id
					mBaseBean.getGameVer(),			//游戏版本
					mBaseBean.getModel(),			//版本设备
					mBaseBean.getIMEI(),			//IMEI
					mBaseBean.getSys(),				//操作系统
					mBaseBean.getSysVer(),			//系统版本
					mBaseBean.getChannelId(),		//渠道号
					mBaseBean.getIMSI(),            //IMSI
					sDate,							//启动时间
					eventId,						//事件名
					type,						    //事件参数
					"0",
					param,							//事件参数2
					"-1");							
			
			Task eventTask = new Task(mContext,eventsBean,"0");
			mUpLoadManger.addTask(eventTask);
			
		} catch (JSONException e) {
			Log.e("onEvent", "error:" + e.getMessage());
		}
	}
	
	/**
	 * 网络状态接收器
	 *
	 */
	private class BroadcastReceiverImpl extends BroadcastReceiver{
		
		/**
		 * Indexed by 1 plus the network type, so a type of -1 logs "-1", 0 logs MOBILE and 1 logs
		 * WIFI.
		 */
		private String[] net = {"-1", "MOBILE", "WIFI"};
		@Override
		public void onReceive(Context context, Intent intent) {
		    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
		    	// Reads the type from the broadcast's context and pushes it to the upload manager.
		    	mNetType = KooSysInfo.getNetType(context);
		    	mUpLoadManger.setNetType(mNetType);
		    	Log.d("BroadcastReceiver", "network status = " + net[1+mNetType]);
		    }
		}
		  
	};
}
