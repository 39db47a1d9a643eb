package com.quarovo.market;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class luch_talkinggame
{
	// Expects "eventId:value"
	public void luch_talkinggame_7(String strOpt) {
		Map<String, Object> data = new HashMap<String, Object>();
		String[] strParams = strOpt.split(":", 2);
		if (strParams.length < 2) {
			Log.e("luch", "luch_talkinggame_7 expects eventId:value, got " + strOpt);
			return;
		}
		data.put(strParams[0], strParams[1]);
		TalkingGameHanlder.onEvent(strParams[0], data);
	}

	// Expects "item_count_price"; the item name may itself hold underscores
	public void luch_talkinggame_5(String yellow_5) {
		int last = yellow_5.lastIndexOf('_');
		int mid = yellow_5.lastIndexOf('_', last - 1);
		int param1;
		int param2;
			try {
				param1 = Integer.parseInt(yellow_5.substring(mid + 1, last));
				param2 = Integer.parseInt(yellow_5.substring(last + 1));

				TalkingGameHanlder.onPurchase(yellow_5.substring(0, mid), param1, param2);
			} catch (Exception e) {
				Log.e("luch", "luch_talkinggame_5 expects item_count_price with whole numbers, got " + yellow_5);
			}		
	}
}
