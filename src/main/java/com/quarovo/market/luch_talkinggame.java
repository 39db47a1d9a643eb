/*
 * Parses delimited strings into analytics calls through TalkingGameHanlder, logging and dropping
 * any input that does not fit.
 */
package com.quarovo.market;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class luch_talkinggame
{
	// Expects "eventId:value"
	public void luch_talkinggame_7(String strOpt) {
		Map<String, Object> data = new HashMap<String, Object>();
		// The limit of 2 keeps later colons in the value, so "level:3:hard" gives id "level" and
		// value "3:hard".
		String[] strParams = strOpt.split(":", 2);
		if (strParams.length < 2) {
			Log.e("luch", "luch_talkinggame_7 expects eventId:value, got " + strOpt);
			return;
		}
		data.put(strParams[0], strParams[1]);
		TalkingGameHanlder.onEvent(strParams[0], data);
	}

	// Expects "item_count_price"; the item name may itself hold underscores
	public void luch_talkinggame_5(String strOpt) {
		// For "gold_bar_3_50", last and mid are the two final underscores, giving item "gold_bar",
		// count 3 and price 50; input with fewer than two underscores makes a substring or parse
		// call fail into the catch.
		int last = strOpt.lastIndexOf('_');
		int mid = strOpt.lastIndexOf('_', last - 1);
		int itemNumber;
		int price;
			try {
				itemNumber = Integer.parseInt(strOpt.substring(mid + 1, last));
				price = Integer.parseInt(strOpt.substring(last + 1));

				TalkingGameHanlder.onPurchase(strOpt.substring(0, mid), itemNumber, price);
			} catch (Exception e) {
				Log.e("luch", "luch_talkinggame_5 expects item_count_price with whole numbers, got " + strOpt);
			}		
	}
}
