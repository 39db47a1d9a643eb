/*
 * Billing and SMS tests. Each billing test launches the game, asks XstarLink for a billing point
 * and drains the main looper, then checks the native callback recorded by ShadowXstarLink, the
 * orders logged under "SMSPurchase" and the pay record posted to the server. The SMS test sends a
 * message through ThirdPay and replays its sent intent with several result codes. After each test
 * the shared purchase instance goes back to UNPAID.
 */
package com.quarovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import com.quarovo.lib.ThirdPay;
import com.quarovo.lib.XstarLink;
import com.quarovo.lululianmeng_TX.Xstar517_luaActivity;

import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Job 7, billing points through the SMS billing stand-in, and job 9, sending an SMS.
 */
public class BillingTest extends AppTestBase {

	@After
	public void unpaidAgain() {
		SMSPurchase.getInstance().setOrderCode(SMSPurchase.UNPAID);
	}

	private static int orders() {
		// This counts the tag's log lines less one, so a single line counts as zero orders.
		return ShadowLog.getLogsForTag("SMSPurchase").size() - 1;
	}

	@Test
	public void unpaidPointAnswersZeroAndRecordsThePay() throws Exception {
		launch();
		// The callback reports the last argument 9 first, then the point, then the result: 0 when
		// unpaid.
		XstarLink.billingPointUp("1008", "gems", 30, 9);
		idle();
		assertEquals("[NativeBillingPointCB(9, 1008, 0)]", ShadowXstarLink.calls.toString());
		assertEquals(1, orders());
		JSONObject pay = body(server.await(PAY, 1, 5000));
		// With no payment the pay record is still posted, with payResult "0" and price "30" as
		// text.
		assertEquals("0", pay.getString("payResult"));
		assertEquals("1008", pay.getString("pointInfo"));
		assertEquals("30", pay.getString("price"));
		assertEquals("sms", pay.getString("payMethod"));
	}

	@Test
	public void paidAnswerGivesTwo() throws Exception {
		launch();
		SMSPurchase.getInstance().setOrderCode(1001);
		XstarLink.billingPointUp("1002", "gems", 2, 9);
		idle();
		assertEquals("[NativeBillingPointCB(9, 1002, 2)]", ShadowXstarLink.calls.toString());
		JSONObject pay = body(server.await(PAY, 1, 5000));
		// Order code 1001 shows up as payResult "1" in the record and as 2 in the callback.
		assertEquals("1", pay.getString("payResult"));
		assertEquals("2", pay.getString("price"));
	}

	@Test
	public void unknownPointFailsWithoutAnOrder() throws Exception {
		launch();
		// Point 2000 gets a failed callback without any order being placed.
		XstarLink.billingPointUp("2000", "gems", 2, 9);
		idle();
		assertEquals("[NativeBillingPointCB(9, 2000, 0)]", ShadowXstarLink.calls.toString());
		assertEquals(0, orders());
	}

	@Test
	public void money1001DoesNothing() throws Exception {
		launch();
		// A money value of 1001 gives neither a callback nor an order.
		XstarLink.billingPointUp("1003", "gems", 1001, 9);
		idle();
		assertTrue(ShadowXstarLink.calls.isEmpty());
		assertEquals(0, orders());
	}

	@Test
	public void smsSentResultReachesTheGame() throws Exception {
		Xstar517_luaActivity activity = launch().get();
		ThirdPay.Instance().sendSMS("10658000", "hello", 4);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10658000", sms.getDestinationAddress());
		assertEquals("hello", sms.getText());
		Intent sent = shadowOf(sms.getSentIntent()).getSavedIntent();
		// Each pair is an SMS send result code and the value the native SMS callback must get: OK
		// gives 1, radio off -1, generic failure 0, no service -2.
		int[][] cases = {
			{ Activity.RESULT_OK, 1 }, { SmsManager.RESULT_ERROR_RADIO_OFF, -1 },
			{ SmsManager.RESULT_ERROR_GENERIC_FAILURE, 0 }, { SmsManager.RESULT_ERROR_NO_SERVICE, -2 },
		};
		for (int[] c : cases) {
			ShadowXstarLink.calls.clear();
			// Broadcasting the saved sent intent again with each result code delivers that code to
			// the receiver waiting for it, as the system would after a send.
			activity.sendOrderedBroadcast(sent, null, null, null, c[0], null, null);
			idle();
			assertEquals("[NativeSMSResultCB(4, " + c[1] + ")]", ShadowXstarLink.calls.toString());
		}
	}
}
