package mm.sms.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the operator's SMS billing SDK. No SMS is sent and nothing is charged: smsInit
 * reports INIT_OK, and every order answers unpaid (UNPAID) unless a test's own call to
 * setOrderCode has set another code.
 */
public class SMSPurchase {
	public static final int INIT_OK = 0;
	public static final int UNPAID = 0;
	private static final String TAG = "SMSPurchase";
	private static SMSPurchase mInstance = null;
	private int mOrderCode = UNPAID;

	public static SMSPurchase getInstance() {
		if (mInstance == null) {
			mInstance = new SMSPurchase();
		}
		return mInstance;
	}

	public void setAppInfo(String appId, String appKey, int type) {
		Log.i(TAG, "setAppInfo(" + appId + ", " + type + ")");
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		Log.i(TAG, "smsOrder(" + payCode + ") answers " + mOrderCode);
		listener.onBillingFinish(mOrderCode, new HashMap<String, String>());
	}

	/** For tests only: the code that the following orders answer with. */
	public void setOrderCode(int code) {
		mOrderCode = code;
	}
}
