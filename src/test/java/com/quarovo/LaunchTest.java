/*
 * Launches the game activity with set or missing telephony ids and checks what it reads from the
 * device and the manifest, the login it posts, the TalkingData calls it logs, and that the back
 * key kills the process.
 */
package com.quarovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.quarovo.lib.Xstar_luaActivity;
import com.quarovo.lululianmeng_TX.Xstar517_luaActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/**
 * Job 1, and the README's start: the launcher activity under Robolectric with the statistics
 * server stand-in; run alone it prints the app's log.
 */
public class LaunchTest extends AppTestBase {

	@Test
	public void launchReadsTheDeviceAndStartsTheGame() throws Exception {
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		// The ids and a ready SIM are set before launch, since the activity reads them while it
		// starts.
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		ActivityController<Xstar517_luaActivity> controller = launch();
		Xstar517_luaActivity activity = controller.get();

		// The GL view is the game's own LuaGLSurfaceView, compared by class name, not the engine's
		// default view.
		assertEquals("com.quarovo.lib.LuaGLSurfaceView", activity.mGLSurfaceView.getClass().getName());
		assertEquals("860000000000001", activity.mIMEI);
		assertEquals("460001234567890", activity.mIMSI);
		assertEquals("10001", Xstar_luaActivity.channelid);
		assertEquals("lululianmeng_TX", Xstar_luaActivity.appName);
		assertEquals("1.0.0", Xstar_luaActivity.version);

		// The launch alone posts a login carrying the same ids, with sdk set to other.
		JSONObject login = body(server.await(LOGIN, 1, 5000));
		assertEquals("517", login.getString("gameID"));
		assertEquals("860000000000001", login.getString("imei"));
		assertEquals("460001234567890", login.getString("imsi"));
		assertEquals("other", login.getString("sdk"));

		// TalkingData calls are checked by the text the stub logs: init with the app id and
		// channel, onResume with the activity's simple name, and an account keyed by the IMEI.
		assertTrue(talkingData().contains("TalkingDataGA.init(lululianmeng_TX_app, 10001)"));
		assertTrue(talkingData().contains("TalkingDataGA.onResume(Xstar517_luaActivity)"));
		assertTrue(talkingData().contains("TDGAAccount.setAccount(860000000000001)"));
		controller.pause();
		// Pausing the controller must make onPause the latest TalkingData line.
		assertEquals("TalkingDataGA.onPause(Xstar517_luaActivity)", lastTalkingData());
	}

	@Test
	public void deviceWithoutIdsGivesTheFallbacks() throws Exception {
		Xstar517_luaActivity activity = launch().get();
		// With no ids set, mIMEI falls back to -1 and mIMSI to fifteen zeros.
		assertEquals("-1", activity.mIMEI);
		assertEquals("000000000000000", activity.mIMSI);
	}

	@Test
	public void backKeyKillsTheProcess() throws Exception {
		Xstar517_luaActivity activity = launch().get();
		// onKeyDown answers true for the back key, and the process must already have been killed.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
