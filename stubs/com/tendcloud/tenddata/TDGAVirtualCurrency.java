package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's virtual currency events: each call is logged, nothing is sent.
 */
public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.log("TDGAVirtualCurrency.onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount
				+ ", " + currencyType + ", " + virtualCurrencyAmount + ", " + paymentType + ")");
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.log("TDGAVirtualCurrency.onChargeSuccess(" + orderId + ")");
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.log("TDGAVirtualCurrency.onReward(" + virtualCurrencyAmount + ", " + reason + ")");
	}
}
