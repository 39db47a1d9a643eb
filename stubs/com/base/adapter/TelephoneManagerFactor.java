package com.base.adapter;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the telephone adapter library: create() gives an ITelephoneManager backed by the
 * system TelephonyManager.
 */
public class TelephoneManagerFactor {
	private final Context mContext;

	private TelephoneManagerFactor(Context context) {
		mContext = context;
	}

	public static TelephoneManagerFactor getInstance(Context context) {
		return new TelephoneManagerFactor(context);
	}

	public ITelephoneManager create() {
		final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return new ITelephoneManager() {
			@Override
			public int getSimState() {
				return tm.getSimState();
			}

			@Override
			public String getSubscriberId() {
				return tm.getSubscriberId();
			}
		};
	}
}
