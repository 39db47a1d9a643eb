package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the SMS billing SDK's listener: how SMSPurchase reports its start and each order.
 */
public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
