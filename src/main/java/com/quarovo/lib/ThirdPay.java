/*
 * Runs SMS-based in-app payments and their analytics for the game activity, as a singleton whose
 * init must run before any other call. A purchase flows from pay through mHandler to PayMM, which
 * sets the price and places an order with SMSPurchase. purchaseListener then queues the result
 * onto the GL thread for native code and records it with KooData. Raw texts go out through
 * sendSMS, and mSMSSentReceiver reports their send status the same way. The static mFunc, mPropId
 * and mMoney hold the latest request and are what the callbacks report.
 */
package com.quarovo.lib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;

import com.quarovo.koomarket.export.ChannelExport;
import com.quarovo.market.TalkingGameHanlder;

import core.KooSysInfo;

import export.KooData;
import export.KooTGA;
import export.KooTGAAdapter;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPay {
	private Xstar_luaActivity        mContext         = null;
	private final int                MSG_THIRDPAY_ALIPAY = 1;
	/**
	 * Result codes passed to native callbacks: -2 other send error, -1 radio off, 0 failure, 1 SMS
	 * sent, 2 billing success.
	 */
	private final int                PAY_RESULT_OTHER = -2;
	private final int                PAY_RESULT_RADIO_OFF = -1;
	private final int                PAY_RESULT_FAILD = 0;
	private final int                PAY_RESULT_SMSSENDOK = 1;
	private final int                PAY_RESULT_SUCCESS = 2;
	private KooData                  mKooData     = null;
	private static int               mFunc = 0;
	private static String            mPropId = "";
	private static ThirdPay          mInstance = null;
	private static String            mMoney = "0";
	private static String            sdkName = "";
	private static int               kFunc=0;
	
	private static final String      APPID = "";
	private static final String      APPKEY = "";
	/**
	 * Private action tying the PendingIntent built in sendSMS to mSMSSentReceiver; both must use
	 * this string.
	 */
	private static final String      SMS_SENT_ACTION = "com.quarovo.lib.SMS_SENT";
	public SMSPurchase               purchase;
	private IAPListener              mListener;
	/**
	 * Bound to the looper of the thread that first builds the singleton. Every message carries a
	 * Bundle with the point id under "prorId", the key that pay writes.
	 */
	private Handler                  mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			Bundle bundle = (Bundle) msg.obj;
			String propId = bundle.getString("prorId");
			switch (msg.what) {
			case MSG_THIRDPAY_ALIPAY:
				PayMM(propId);
				Log.e("michelle","prorId"+propId);
				break;
			}
		}
	};
	boolean                          luch_zifu = true;
	
	/**
	 * Creates the instance on first call; the thread making that call owns the looper of mHandler.
	 */
	public static ThirdPay Instance() {
		if(mInstance == null) {
			mInstance = new ThirdPay();
		}
		return mInstance;
	}
	
	public ThirdPay() {
		
	}
	
	public void init(Xstar_luaActivity context) {
		mContext = context;
		mKooData = KooData.SharedKooData();
		mKooData.Init(mContext);
		ChannelExport.SharedChannelExport().Init(mContext, null);
		
		 mKooData.onInit(KooSysInfo.GetGameID(mContext,"GameID"),
				 KooSysInfo.GetVersion(mContext),
				 KooSysInfo.GetChannelID(mContext,"TD_CHANNEL_ID"),
				 KooSysInfo.getIMEI(mContext), KooSysInfo.getIMSI(mContext)); 
		 ChannelExport.SharedChannelExport().RegisterModule("",
		 new KooTGAAdapter(mContext));
		 
		 KooTGA.SharedKooTGA().onInit(MUtil.getAPPID(mContext), MUtil.getChannelID(mContext));
		 KooData.SharedKooData().onLogin("-1", "other","");
		 
		 // Registered as not exported, so only broadcasts from this app, such as the PendingIntent
		 // from sendSMS, reach it.
		 mContext.registerReceiver(mSMSSentReceiver, new IntentFilter(SMS_SENT_ACTION), Context.RECEIVER_NOT_EXPORTED);
		 purchase = SMSPurchase.getInstance();
		 try {
			 purchase.setAppInfo(APPID, APPKEY,2);
			 purchase.smsInit(mContext, purchaseListener);
		  } catch (Exception ee) {
		   ee.printStackTrace();
		  }

	}
	
	private OnSMSPurchaseListener purchaseListener = new OnSMSPurchaseListener() {
		@Override
		public void onInitFinish(int arg0) {

		}
		
		@Override
		public void onBillingFinish(int code, HashMap arg1) {
			 // Only codes 1001 and 1214 count as success; every other code is reported as failure.
			 // In both cases the native callback is queued first, then the outcome is recorded
			 // with KooData.onPay, with payResult "1" or "0" and the price set by PayMM.
			 if (code == 1001 || code == 1214) {
	        	payBillingResult(PAY_RESULT_SUCCESS);
	        	JSONObject payData = new JSONObject();
	        	try {
	        		payData.put("payResult", "1");
	        		payData.put("pointInfo", mPropId);
	        		payData.put("price", mMoney);
	        		payData.put("payUse", sdkName);
	        		payData.put("payMethod", "sms");
	        		KooData.SharedKooData().onPay(payData.toString());
	        	} catch (JSONException e) {
	        		e.printStackTrace();
	        	}
	         } else {
	        	 payBillingResult(PAY_RESULT_FAILD);
	        	 JSONObject payData = new JSONObject();
		        	try {
		        		payData.put("payResult", "0");
		        		payData.put("pointInfo", mPropId);
		        		payData.put("price", mMoney);
		        		payData.put("payUse", sdkName);
		        		payData.put("payMethod", "sms");
		        		KooData.SharedKooData().onPay(payData.toString());
		        	} catch (JSONException e) {
		        		e.printStackTrace();
		        	}
	         }

		}
	};
	
	public void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent it  = new Intent(Intent.ACTION_VIEW, uri );
        mContext.startActivity(it);
	}

	public void pay(String propId, String propName, int money,int func) {
		
		// A money value of 1001 returns here, before any state changes, so no order is placed and
		// no result callback follows.
		if(money ==1001){
		return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("prorId", propId);
		bundle.putString("prorName", propName);
		bundle.putInt("money", money);
		// Stored before the message is posted, so the callbacks see this request's ids. A second
		// pay before the first result arrives overwrites them.
		mPropId = propId;
		mFunc = func;
		sendMessage(MSG_THIRDPAY_ALIPAY, bundle);
	}
	
	private void sendMessage(int what, Object obj) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	public void sendSMS(String port, String body, int func) {
		mFunc = func;
		// setPackage keeps the broadcast inside this app, matching the not-exported receiver.
		// Recent Android versions require a mutability flag on PendingIntents.
		Intent sent = new Intent(SMS_SENT_ACTION).setPackage(mContext.getPackageName());
		PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, sent, PendingIntent.FLAG_IMMUTABLE);
		// No delivery intent is passed, so only the send status comes back, through
		// mSMSSentReceiver.
		SmsManager.getDefault().sendTextMessage(port, null, body, sentIntent, null);
	}

	private BroadcastReceiver mSMSSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// SmsManager sets this result code on the sent broadcast. RESULT_OK maps to 1, radio
			// off to -1, generic failure to 0 and any other error to -2.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				paySMSResult(PAY_RESULT_SMSSENDOK);
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				paySMSResult(PAY_RESULT_RADIO_OFF);
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				paySMSResult(PAY_RESULT_FAILD);
				break;
			default:
				paySMSResult(PAY_RESULT_OTHER);
				break;
			}
		}
	};

	private void paySMSResult(final int result) {
		// queueEvent runs the callback on the GL render thread. mFunc is read when the runnable
		// executes, not when it is queued.
		mContext.mGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				Log.e("luch", "t.cancel()");
				XstarLink.NativeSMSResultCB(mFunc, result);
			}
		});
	}
	
	private void payBillingResult(final int result) {
		mContext.mGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				XstarLink.NativeBillingPointCB(mFunc, mPropId, result);
			}
		});
	}
	
	public void PayMM(String point){
		mPropId = point;
		// The point must be numeric; otherwise parseInt throws NumberFormatException out of the
		// handleMessage of mHandler.
		int pid = Integer.parseInt(point);
		Log.v("michelle", "pid" + pid);
		// Ids 1001 to 1008 set the price in mMoney and place an order: 1001 is "6", 1002 to 1005
		// are "2", 1006 is "4", 1007 is "10" and 1008 is "30". Any other id, say 2000, places no
		// order and reports failure (0) at once.
		switch (pid) {
		case 1001:
			mMoney = "6";
			purchase.smsOrder(mContext, "", purchaseListener);
			break;
		case 1002:
			mMoney = "2";
			purchase.smsOrder(mContext, "", purchaseListener);
			break;
		case 1003:
			mMoney = "2";
			purchase.smsOrder(mContext, "", purchaseListener);
			break;
		case 1004:
			mMoney = "2";
			purchase.smsOrder(mContext, "", purchaseListener);
			break;
		case 1005:
			mMoney = "2";
			purchase.smsOrder(mContext, "", purchaseListener);
			
			break;
		case 1006:
			mMoney = "4";
			purchase.smsOrder(mContext, "", purchaseListener);
			
			break;
		case 1007:
			mMoney = "10";
			purchase.smsOrder(mContext, "", purchaseListener);
			
			break;
		case 1008:
			mMoney = "30";
			purchase.smsOrder(mContext, "", purchaseListener);
			break;
			
		default:
			payBillingResult(PAY_RESULT_FAILD);
			break;
		}
		
	}
	
    public void onDestory() {
    	
    }
    
    /**
     * Lifecycle calls are forwarded to TalkingGameHanlder; each resume also sets the account to
     * the activity's mIMEI.
     */
    public void onPause() {
    	TalkingGameHanlder.onPause(mContext);
    }
    
	public void onResume() {
		TalkingGameHanlder.onResume(mContext);
		TalkingGameHanlder.setAccount(mContext.mIMEI);
	}
}
