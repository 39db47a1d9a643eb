/*
 * Replaces XstarLink's native calls under Robolectric with static methods that record each call as
 * text in calls, or keep its intent in received, so tests can read what the game was told and in
 * what order.
 */
package com.quarovo;

import android.content.Intent;

import com.quarovo.lib.XstarLink;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records XstarLink's native callbacks into the game, which do nothing under Robolectric.
 */
@Implements(XstarLink.class)
public class ShadowXstarLink {
	/**
	 * Entries take the form Name(arg, arg), e.g. NativeAlertDialog(7, 1); both lists are static
	 * and shared by every test in the JVM.
	 */
	public static final List<String> calls = new ArrayList<String>();
	public static final List<Intent> received = new ArrayList<Intent>();

	@Implementation
	protected static void NativeAlertDialog(int func, int result) {
		calls.add("NativeAlertDialog(" + func + ", " + result + ")");
	}

	@Implementation
	protected static void NativeBillingPointCB(int func, String propId, int result) {
		calls.add("NativeBillingPointCB(" + func + ", " + propId + ", " + result + ")");
	}

	@Implementation
	protected static void NativeReceive(Intent intent) {
		received.add(intent);
	}

	@Implementation
	protected static void NativeSMSResultCB(int func, int result) {
		calls.add("NativeSMSResultCB(" + func + ", " + result + ")");
	}
}
