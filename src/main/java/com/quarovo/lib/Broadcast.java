/*
 * Forwards every intent this receiver gets, unchanged, to native code through
 * XstarLink.NativeReceive, logging it first.
 */
package com.quarovo.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Broadcast extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("andy", "Broadcast");
		XstarLink.NativeReceive(intent);
	}
}
