package com.quarovo.market;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class luch_talkinggame
{
	// Expects "eventId:value"
	public void luch_talkinggame_7(String strOpt) {
		Map<String, Object> data = new HashMap<String, Object>();
		String[] strParams = strOpt.split(":");
		data.put(strParams[0], strParams[1]);
		TalkingGameHanlder.onEvent(strParams[0], data);
	}

	// Expects "item_count_price"
	public void luch_talkinggame_5(String yellow_5) {
		String[] strParams = yellow_5.split("_");
		int param1;
		int param2;
			try {
				param1 = Integer.parseInt(strParams[1]);
				param2 = Integer.parseInt(strParams[2]);

				TalkingGameHanlder.onPurchase(strParams[0], param1, param2);
			} catch (Exception e) {
				Log.e("luch", "luch_talkinggame_5.s1 not Integer or luch_talkinggame_5.s1 not Integer ");
			}		
	}
}
