package com.quarovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarovo.koomarket.export.ChannelExport;

import core.bean.BaseBean;
import core.bean.EventsBean;
import core.bean.LoginBean;
import core.bean.PayBean;
import core.db.DBManger;

import export.KooData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 10: game statistics recorded in the database and posted to the statistics server stand-in.
 */
public class KooDataTest extends AppTestBase {
	/**
	 * Carries pointInfo, price, payResult, payUse and payMethod; the lacking-key test keeps only
	 * pointInfo to get a pay that is not recorded.
	 */
	private static final String PAY_JSON = "{\"pointInfo\":\"1003\",\"price\":\"2\",\"payResult\":\"1\","
			+ "\"payUse\":\"gold\",\"payMethod\":\"sms\"}";
	/**
	 * In the posted body cName becomes eventName and cParams2 becomes eventArgs2, while an offline
	 * row keeps cName as eventInfo and cParams as eventParameter.
	 */
	private static final String EVENT_JSON = "{\"cName\":\"level_up\",\"cParams\":\"3\",\"cParams2\":\"fast\"}";

	/**
	 * Init with the application comes before onInit, whose values reappear in the posted bodies,
	 * e.g. gameID 517, imei and imsi.
	 */
	private KooData start() {
		KooData kooData = KooData.SharedKooData();
		kooData.Init(app);
		kooData.onInit("517", "1.0.0", "10001", "860000000000001", "460001234567890");
		return kooData;
	}

	/**
	 * Each string that DBManger.query gives for the table must parse as a JSON object; one that
	 * does not fails the test through an AssertionError.
	 */
	private static List<JSONObject> rows(BaseBean table) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String row : DBManger.sharedDBManger().query(table)) {
			try {
				rows.add(new JSONObject(row));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		return rows;
	}

	private static boolean noRows() {
		return rows(new LoginBean()).isEmpty() && rows(new PayBean()).isEmpty() && rows(new EventsBean()).isEmpty();
	}

	@Test
	public void eachRecordReachesItsPathAndLeavesNoRow() throws Exception {
		KooData kooData = start();
		// The second argument reaches the posted login as sdk.
		kooData.onLogin("-1", "other", "");
		kooData.onPay(PAY_JSON);
		kooData.onEvent("ignored", EVENT_JSON);

		// Each await waits up to five seconds for one post to its own path, so the three checks
		// hold whatever order the posts arrive in.
		JSONObject login = body(server.await(LOGIN, 1, 5000));
		assertEquals("860000000000001", login.getString("imei"));
		assertEquals("other", login.getString("sdk"));
		JSONObject pay = body(server.await(PAY, 1, 5000));
		assertEquals("1003", pay.getString("pointInfo"));
		assertEquals("gold", pay.getString("payUse"));
		assertEquals("460001234567890", pay.getString("imsi"));
		JSONObject event = body(server.await(EVENT, 1, 5000));
		assertEquals("level_up", event.getString("eventName"));
		assertEquals("fast", event.getString("eventArgs2"));
		assertEquals("517", event.getString("gameID"));
		// A row is removed once its post succeeds, so all three tables end empty.
		waitFor("the rows to go", KooDataTest::noRows);
	}

	@Test
	public void channelModuleRecordsAnEvent() throws Exception {
		launch();
		// RequestChannel with the module name koodata records the JSON as an event and answers an
		// empty string.
		assertEquals("", ChannelExport.SharedChannelExport().RequestChannel("koodata", "any", EVENT_JSON, ""));
		assertEquals("level_up", body(server.await(EVENT, 1, 5000)).getString("eventName"));
	}

	@Test
	public void recordsAgainAfterExitAndANewInit() throws Exception {
		// onExit followed by a new Init and onInit must leave KooData able to record again.
		start().onExit();
		start().onLogin("-1", "other", "");
		assertEquals("other", body(server.await(LOGIN, 1, 5000)).getString("sdk"));
	}

	@Test
	public void offlineRecordWaitsForTheNetwork() throws Exception {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// A null active network counts as offline, so the event is kept as a row with upload_count
		// 1 and nothing reaches the server within 200 ms.
		shadowOf(cm).setActiveNetworkInfo(null);
		start().onEvent("", EVENT_JSON);
		waitFor("the row", () -> rows(new EventsBean()).size() == 1);
		JSONObject row = rows(new EventsBean()).get(0);
		assertEquals("level_up", row.getString("eventInfo"));
		assertEquals("3", row.getString("eventParameter"));
		assertEquals("1", row.getString("upload_count"));
		assertTrue(server.await(EVENT, 1, 200).isEmpty());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The connectivity broadcast, sent once a connected Wi-Fi network is set, is what makes
		// the stored row go out.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("level_up", body(server.await(EVENT, 1, 5000)).getString("eventName"));
		waitFor("the row to go", KooDataTest::noRows);
	}

	@Test
	public void postWithoutAServerKeepsTheRowAndCountsIt() throws Exception {
		// Proxy port 1 points the HTTP post at a port where no server is expected, so the post
		// fails, the row stays and its upload_count reaches 2.
		System.setProperty("http.proxyPort", "1");
		start().onLogin("-1", "other", "");
		waitFor("upload_count 2", () -> rows(new LoginBean()).size() == 1
				&& "2".equals(rows(new LoginBean()).get(0).optString("upload_count")));
	}

	@Test
	public void payOrEventLackingAKeyRecordsNothing() throws Exception {
		KooData kooData = start();
		kooData.onPay("{\"pointInfo\":\"1003\"}");
		kooData.onEvent("", "{\"cName\":\"level_up\"}");
		kooData.onEvent("", EVENT_JSON);
		// Only the complete event is posted; the pay and the event lacking keys are dropped, which
		// the zero-timeout pay check and the 200 ms wait for a second event confirm.
		assertEquals(1, server.await(EVENT, 1, 5000).size());
		waitFor("the rows to go", KooDataTest::noRows);
		assertTrue(server.await(PAY, 1, 0).isEmpty());
		assertEquals(1, server.await(EVENT, 2, 200).size());
	}
}
