/*
 * Shared Robolectric setup for the app tests. Before each test it starts a StatsServer, routes
 * HTTP through it as a proxy and clears ShadowXstarLink's calls and received lists; after each
 * test it stops the server. Subclasses get helpers to launch the game activity, drain the main
 * looper, read TalkingData-tagged log lines, take the latest posted JSON body and poll for a
 * condition.
 */
package com.quarovo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quarovo.lululianmeng_TX.Xstar517_luaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stats.StatsServer;

/**
 * Runs each test with the statistics server stand-in as the HTTP proxy and the game's native
 * callbacks recorded; launch() starts the game as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXstarLink.class)
public abstract class AppTestBase {
	/**
	 * These are the paths posted to for the three record kinds, matching the path part of the
	 * beans' upload URLs, such as PayBean's.
	 */
	protected static final String LOGIN = "/GameData/login/log";
	protected static final String PAY = "/GameData/pay/log";
	protected static final String EVENT = "/GameData/event/log";
	protected StatsServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new StatsServer().start();
		server.useAsProxy();
		ShadowXstarLink.calls.clear();
		ShadowXstarLink.received.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected ActivityController<Xstar517_luaActivity> launch() throws Exception {
		ActivityController<Xstar517_luaActivity> controller =
				Robolectric.buildActivity(Xstar517_luaActivity.class).create().start().resume();
		idle();
		server.await(LOGIN, 1, 5000);
		return controller;
	}

	protected static void idle() {
		// This runs the tasks queued on the main looper, so that messages posted by handlers are
		// processed before assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> talkingData() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			lines.add(item.msg);
		}
		return lines;
	}

	protected static String lastTalkingData() {
		List<String> lines = talkingData();
		// This throws when nothing has been logged under the tag yet, since index -1 is then used.
		return lines.get(lines.size() - 1);
	}

	protected static JSONObject body(List<StatsServer.Post> posts) throws Exception {
		assertTrue("nothing posted", posts.size() > 0);
		// It takes the newest post's body, so a test sees the last record sent to that path.
		return new JSONObject(posts.get(posts.size() - 1).body);
	}

	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The loop polls every 20 ms for up to 5 seconds and drains the main looper each round, so
		// results posted to it from other threads can arrive; the assert fails the test on
		// timeout.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle();
		}
	}
}
