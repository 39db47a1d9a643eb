/*
 * Static pass-throughs to the TalkingData game analytics SDK covering sessions, accounts, virtual
 * currency, items, missions and custom events. init must run before the others, and
 * Xstar_luaActivity.onCreate calls it with the channel meta-data as text. Only onPurchase and
 * onEvent log before forwarding.
 */
package com.quarovo.market;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

public class TalkingGameHanlder {
	public static void init(Context context, String appKey, String channelId) {
		TalkingDataGA.init(context, appKey, channelId);
	}
	
	/**
	 * Takes the Activity whose session is being resumed; pair it with onPause for the same page.
	 */
	public static void onResume(Activity page) {
		TalkingDataGA.onResume(page);
	}
	
	public static void onPause(Activity page) {
		TalkingDataGA.onPause(page);
	}
	
	public static void setAccount(String accountId) {
		TDGAAccount.setAccount(accountId);
	}
	
	/**
	 * Starts a charge record; onChargeSuccess takes only the order id, so it must receive the same
	 * orderId used here.
	 */
	public static void onChargeRequest(String orderId, String iapId,
			double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}
	
	public static void onChargeSuccess(String orderId) {
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}
	
	public static void onReward(double virtualCurrencyAmount, String reason) {
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}
	
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.e("luch", "onPurchase");
		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}
	
	public static void onUse(String item, int itemNumber) {
		TDGAItem.onUse(item, itemNumber);
	}
	
	public static void onBegin(String missionId) {
		TDGAMission.onBegin(missionId);
	}
	
	public static void onCompleted(String missionId) {
		TDGAMission.onCompleted(missionId);
	}
	
	public static void onFailed(String missionId, String cause) {
		TDGAMission.onFailed(missionId, cause);
	}

	/**
	 * data is handed over as given; luch_talkinggame_7 passes a one-entry map keyed by the event
	 * id.
	 */
	public static void onEvent(String eventId, Map<String, Object> data) {
		Log.e("luch", "onEvent");
		TalkingDataGA.onEvent(eventId, data);
	}
}
