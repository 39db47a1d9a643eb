package com.quarovo.lib;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

/**
 * ThirdPay's in-app purchase listener: the SMS billing SDK's listener.
 */
public interface IAPListener extends OnSMSPurchaseListener {
}
