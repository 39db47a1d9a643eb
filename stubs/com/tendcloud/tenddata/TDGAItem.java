package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's item events: each call is logged, nothing is sent.
 */
public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		TalkingDataGA.log("TDGAItem.onPurchase(" + item + ", " + itemNumber + ", " + priceInVirtualCurrency + ")");
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.log("TDGAItem.onUse(" + item + ", " + itemNumber + ")");
	}
}
