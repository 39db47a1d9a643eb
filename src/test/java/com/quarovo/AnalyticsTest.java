/*
 * Tests that analytics calls end up as lines logged under the "TalkingData" tag. Each test first
 * initialises the shared KooTGA and then reaches it in one of three ways: naming a call with a
 * JSON argument string, going through TalkingGameHanlder's static wrappers, or going through
 * luch_talkinggame's text parsing. Log counts taken before each call keep the checks independent
 * of earlier lines.
 */
package com.quarovo;

import static org.junit.Assert.assertEquals;

import com.quarovo.market.TalkingGameHanlder;
import com.quarovo.market.luch_talkinggame;

import export.KooTGA;
import export.KooTGAAdapter;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs 12 and 13: analytics calls from the game's JSON and wrappers, read back from the
 * TalkingData stand-in's log.
 */
public class AnalyticsTest extends AppTestBase {
	private KooTGA tga;

	@Before
	public void initTga() {
		// Init with the app comes before onInit, which receives the two setup strings used
		// throughout these tests.
		tga = KooTGA.SharedKooTGA();
		tga.Init(app);
		tga.onInit("lululianmeng_TX_app", "10001");
	}

	/**
	 * Single quotes keep the JSON literals readable inside Java strings; each one becomes a double
	 * quote, so {'age':20} turns into {"age":20}.
	 */
	private static String json(String text) {
		return text.replace('\'', '"');
	}

	@Test
	public void eachNamedCallReachesTalkingData() {
		// Each case holds a call name, its argument JSON and the expected end of the logged line.
		// Amounts log as doubles where the call takes one, so 6 logs as 6.0. The last case shows
		// the name matches regardless of case.
		String[][] cases = {
			{ "onChargeRequest", "{'orderId':'o1','iapId':'gems','currencyAmount':6,'currencyType':'CNY',"
					+ "'virtualCurrencyAmount':60,'paymentType':'sms'}",
				"TDGAVirtualCurrency.onChargeRequest(o1, gems, 6.0, CNY, 60.0, sms)" },
			{ "onChargeSuccess", "{'orderId':'o1'}", "TDGAVirtualCurrency.onChargeSuccess(o1)" },
			{ "onReward", "{'virtualCurrencyAmount':5,'reason':'login'}", "TDGAVirtualCurrency.onReward(5.0, login)" },
			{ "onPurchase", "{'item':'sword','itemNumber':2,'priceInVirtualCurrency':30}",
				"TDGAItem.onPurchase(sword, 2, 30.0)" },
			{ "onUse", "{'item':'sword','itemNumber':1}", "TDGAItem.onUse(sword, 1)" },
			{ "onBegin", "{'missionId':'m1'}", "TDGAMission.onBegin(m1)" },
			{ "onCompleted", "{'missionId':'m1'}", "TDGAMission.onCompleted(m1)" },
			{ "onFailed", "{'missionId':'m1','cause':'time'}", "TDGAMission.onFailed(m1, time)" },
			{ "setLevel", "{'level':3}", ".setLevel(3)" },
			{ "setAge", "{'age':20}", ".setAge(20)" },
			{ "onEvent", "{'eventId':'boss','Map':[{'key':'k','value':'v'}]}", "TalkingDataGA.onEvent(boss, {k=v})" },
			{ "ONBEGIN", "{'missionId':'m2'}", "TDGAMission.onBegin(m2)" },
		};
		for (String[] c : cases) {
			int count = talkingData().size();
			tga.onEvent(c[0], json(c[1]));
			// Exactly one new line per call proves each call logs once; endsWith is used because
			// the setLevel and setAge lines are checked only from the dot on.
			assertEquals(c[0], count + 1, talkingData().size());
			assertEquals(c[0], true, lastTalkingData().endsWith(c[2]));
		}
		// KooTGAAdapter takes the same name-plus-JSON route, and its mixed-case "OnCompleted" is
		// matched as well.
		new KooTGAAdapter(app).Execute("OnCompleted", json("{'missionId':'m3'}"), "");
		assertEquals("TDGAMission.onCompleted(m3)", lastTalkingData());
	}

	@Test
	public void badJsonOrNameSendsNothing() {
		// Each call below lacks something: onFailed has no cause, onBegin gets text that is not
		// JSON, setAge gets an empty string, onEvent has no Map, and noSuchCall is not a known
		// name. None of them may log.
		int count = talkingData().size();
		tga.onEvent("onFailed", json("{'missionId':'m1'}"));
		tga.onEvent("onBegin", "not json");
		tga.onEvent("setAge", "");
		tga.onEvent("onEvent", json("{'eventId':'boss'}"));
		tga.onEvent("noSuchCall", json("{'missionId':'m1'}"));
		assertEquals(count, talkingData().size());
	}

	@Test
	public void gameWrappersReachTalkingData() {
		int count = talkingData().size();
		TalkingGameHanlder.setAccount("u1");
		TalkingGameHanlder.onChargeRequest("o1", "gems", 6, "CNY", 60, "sms");
		TalkingGameHanlder.onChargeSuccess("o1");
		TalkingGameHanlder.onReward(5, "login");
		TalkingGameHanlder.onPurchase("sword", 2, 30);
		TalkingGameHanlder.onUse("sword", 1);
		TalkingGameHanlder.onBegin("m1");
		TalkingGameHanlder.onCompleted("m1");
		TalkingGameHanlder.onFailed("m1", "time");
		// The map's single entry logs as {k=v}, the same form produced from the JSON Map list's
		// key and value.
		TalkingGameHanlder.onEvent("boss", Collections.<String, Object>singletonMap("k", "v"));
		assertEquals("[TDGAAccount.setAccount(u1), "
				+ "TDGAVirtualCurrency.onChargeRequest(o1, gems, 6.0, CNY, 60.0, sms), "
				+ "TDGAVirtualCurrency.onChargeSuccess(o1), TDGAVirtualCurrency.onReward(5.0, login), "
				+ "TDGAItem.onPurchase(sword, 2, 30.0), TDGAItem.onUse(sword, 1), TDGAMission.onBegin(m1), "
				+ "TDGAMission.onCompleted(m1), TDGAMission.onFailed(m1, time), TalkingDataGA.onEvent(boss, {k=v})]",
				talkingData().subList(count, talkingData().size()).toString());
	}

	@Test
	public void luchTalkingGameParsesItsText() {
		luch_talkinggame luch = new luch_talkinggame();
		// "boss:win" logs as event boss with the map {boss=win}.
		luch.luch_talkinggame_7("boss:win");
		assertEquals("TalkingDataGA.onEvent(boss, {boss=win})", lastTalkingData());
		// "sword_2_30" splits on underscores into item sword, count 2 and price 30.0.
		luch.luch_talkinggame_5("sword_2_30");
		assertEquals("TDGAItem.onPurchase(sword, 2, 30.0)", lastTalkingData());
		int count = talkingData().size();
		// A count that is not a number, here x, makes the call log nothing.
		luch.luch_talkinggame_5("sword_x_30");
		assertEquals(count, talkingData().size());
	}
}
