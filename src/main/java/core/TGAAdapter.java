/*
 * Routes analytics calls, given by function name with a JSON string argument, to the TalkingData
 * game-analytics classes. Init fills a map from lowercase names to handler objects, starts
 * TalkingDataGA and creates the account from the device id. Operator then lowercases the name,
 * finds the handler and passes it the raw JSON. Each handler parses the fields it needs, logs them
 * and forwards them; a JSONException is only printed. Every path returns an empty string. The
 * handlers and the public setters share mDGAAccount, and account updates are skipped while it is
 * null.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TGAAdapter {
	
	/**
	 * Needs all six keys: orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount and
	 * paymentType. If any one is missing, getString or getDouble throws, and the whole charge
	 * request is dropped before anything is sent. For example,
	 * {"orderId":"A1","iapId":"p1","currencyAmount":6,"currencyType":"CNY","virtualCurrencyAmount":60,"paymentType":"sms"}
	 * is forwarded as one call.
	 */
	public class onChargeRequest implements Method{
		public String Execute(String tag) {
			// A null or empty tag sends nothing and still returns "", so the caller cannot tell a
			// skipped event from a sent one.
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String orderId = obj.getString("orderId");
					String iapId = obj.getString("iapId");
					double currencyAmount = obj.getDouble("currencyAmount");
					String currencyType = obj.getString("currencyType");
					double virtualCurrencyAmount = obj.getDouble("virtualCurrencyAmount");
					String paymentType = obj.getString("paymentType");
					Log.i(TAG, "onChargeRequest/orderId=" + orderId + "/iapId=" + iapId + "/currencyAmount=" + currencyAmount
							+ "/currencyType=" + currencyType + "/virtualCurrencyAmount=" + virtualCurrencyAmount
							+ "/paymentType=" + paymentType);
					TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * Reads only orderId, the same key onChargeRequest uses for the order.
	 */
	public class onChargeSuccess implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String orderId = obj.getString("orderId");
					Log.i(TAG, "onChargeSuccess/orderId=" + orderId);
					TDGAVirtualCurrency.onChargeSuccess(orderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * Both virtualCurrencyAmount and reason are required; if either is missing, no reward is
	 * reported.
	 */
	public class onReward implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					double virtualCurrencyAmount = obj.getDouble("virtualCurrencyAmount");
					String reason = obj.getString("reason");
					Log.i(TAG, "onReward/virtualCurrencyAmount=" + virtualCurrencyAmount + "/reason=" + reason);
					TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * Needs item, itemNumber and priceInVirtualCurrency. itemNumber is read with getInt, so it
	 * must be an int-compatible value.
	 */
	public class onPurchase implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String item = obj.getString("item");
					int itemNumber = obj.getInt("itemNumber");
					double priceInVirtualCurrency = obj.getDouble("priceInVirtualCurrency");
					Log.i(TAG, "onPurchase/item=" + item + "/itemNumber=" + itemNumber + "/priceInVirtualCurrency=" + priceInVirtualCurrency);
					TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * Reports that itemNumber units of item were consumed. Both keys are required.
	 */
	public class onUse implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String item = obj.getString("item");
					int itemNumber = obj.getInt("itemNumber");
					Log.i(TAG, "onUse/item=" + item + "/itemNumber=" + itemNumber);
					TDGAItem.onUse(item, itemNumber);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * onBegin, onCompleted and onFailed all key the mission by missionId, so the same string
	 * should be used for one mission's start and end.
	 */
	public class onBegin implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String missionId = obj.getString("missionId");
					Log.i(TAG, "onBegin/missionId=" + missionId);
					TDGAMission.onBegin(missionId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	public class onCompleted implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String missionId = obj.getString("missionId");
					Log.i(TAG, "onCompleted/missionId=" + missionId);
					TDGAMission.onCompleted(missionId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * Besides missionId, a failure also requires a cause string.
	 */
	public class onFailed implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String missionId =obj.getString("missionId");
					String cause = obj.getString("cause");
					Log.i(TAG, "onFailed/missionId=" + missionId + "/cause=" + cause);
					TDGAMission.onFailed(missionId, cause);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * The level is always parsed and logged, but it is applied only after setAccount has created
	 * mDGAAccount.
	 */
	public class setLevel implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					int level = obj.getInt("level");
					Log.i(TAG, "setLevel/level=" + level);
					if(mDGAAccount != null)
					mDGAAccount.setLevel(level);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	public class setAge implements Method{
		public String Execute(String tag) {
			try {
				JSONObject obj = new JSONObject(tag);
				int age = obj.getInt("age");
				Log.i(TAG, "setAge/age=" + age);
				// The age is dropped without notice if no account exists yet.
				if(mDGAAccount != null)
					mDGAAccount.setAge(age);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "";
		}
	}
	
	/**
	 * Expects {"eventId":"e","Map":[{"key":"k","value":"v"}]}. Each array entry becomes one map
	 * entry with a string value. A repeated key keeps the last value. An empty array still sends
	 * the event with an empty map.
	 */
	public class onEvent implements Method{
		public String Execute(String tag) {
			if(tag != null && !tag.equals("")){
				try {
					JSONObject obj = new JSONObject(tag);
					String eventId = obj.getString("eventId");
					JSONArray array = obj.getJSONArray("Map");
					Map<String, Object> paramMap = new HashMap<String, Object>();
					for(int i=0; i<array.length(); i++){
						JSONObject subObj = array.getJSONObject(i);
						paramMap.put(subObj.getString("key"), subObj.getString("value"));
					}
					Log.i(TAG, "onEvent/eventId=" + eventId + "/paramMap=" + paramMap);
					if(eventId != null && paramMap != null)
					TalkingDataGA.onEvent(eventId, paramMap);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return "";
		}	
	}
	
	/**
	 * The contract every handler fulfils: it receives the raw JSON argument and returns a result
	 * string to Operator.
	 */
	public interface Method{
		String Execute(String strJson);
	}
	
	private static final String TAG = TGAAdapter.class.getSimpleName();
	/**
	 * Null until setAccount runs. Each account setter here checks it before use.
	 */
	private TDGAAccount mDGAAccount = null;
	/**
	 * Null until Init. Operator dereferences it, so Init must run before any Operator call.
	 */
	private Map<String, Method> mMethod = null;

	/**
	 * The map is cleared and refilled, so calling Init again replaces the handlers rather than
	 * adding to them. Keys are lowercase because Operator lowercases the name it looks up.
	 */
	public void Init(Context context, String talkingDataGAAppCode, String channelID) {
		if (mMethod == null){
			mMethod = new HashMap<String, Method>();
		}
		mMethod.clear();
		mMethod.put("onchargerequest", new onChargeRequest());
		mMethod.put("onchargesuccess", new onChargeSuccess());
		mMethod.put("onreward", new onReward());
		mMethod.put("onpurchase", new onPurchase());
		mMethod.put("onuse", new onUse());
		mMethod.put("onbegin", new onBegin());
		mMethod.put("oncompleted", new onCompleted());
		mMethod.put("onfailed", new onFailed());
		mMethod.put("setlevel", new setLevel());
		mMethod.put("setage", new setAge());
		mMethod.put("onevent", new onEvent());

		TalkingDataGA.init(context, talkingDataGAAppCode, channelID);
		// Runs after TalkingDataGA.init so the device id can be obtained. The account must exist
		// before the next line, or setGameServer would skip its update.
		setAccount(TalkingDataGA.getDeviceId(context));
		// Uses the value from KooSysInfo.GetVersion as the account's game server. A null value is
		// ignored by setGameServer.
		setGameServer(KooSysInfo.GetVersion(context));		
	}
	/**
	 * onResume and onPause forward the activity lifecycle to TalkingDataGA and should be called
	 * from the matching Activity callbacks.
	 */
	public void onResume(Activity page) {
		TalkingDataGA.onResume(page);
	}
	
	public void onPause(Activity page) {
		TalkingDataGA.onPause(page);
	}

	/**
	 * Replaces the shared account that all later account setters and handlers write to.
	 */
	public void setAccount(String accountId) {
		mDGAAccount = TDGAAccount.setAccount(accountId);
	}

	public void setAccountName(String accountName) {
		if (mDGAAccount != null)
		mDGAAccount.setAccountName(accountName);
	}

	public void setLevel(int level) {
		if (mDGAAccount != null)
		mDGAAccount.setLevel(level);
	}
	
	public void setGender(TDGAAccount.Gender gender) {
	}

	public void setAccountType(
			TDGAAccount.AccountType accountType) {
		if (mDGAAccount != null)
		mDGAAccount.setAccountType(accountType);
	}

	public void setGameServer(String gameServer) {
		if (mDGAAccount != null && gameServer != null)
		mDGAAccount.setGameServer(gameServer);		
	}
	
	/**
	 * The name is matched without regard to case: "onChargeSuccess" and "ONCHARGESUCCESS" both
	 * find "onchargesuccess". A null, empty or unknown name is logged and yields "" without
	 * calling any handler.
	 */
	public String Operator(String functionName, String tag){
		if(functionName == null || functionName.equals("")){
			Log.e(TAG, "Operator function addess is null or value is null");
			return "";
		}
		final Method method = mMethod.get(functionName.toLowerCase());
		if(method == null){
			Log.e(TAG, "Operator method is null ----->" + functionName);
			return "";
		}
		return method.Execute(tag);
	}
}
