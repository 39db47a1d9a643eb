package com.quarovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarovo.lululianmeng_TX.Xstar517_luaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXstarLink.class)
public class LaunchTest {
	private StatsServer server;

	@Before
	public void setUp() throws Exception {
		server = new StatsServer().start();
		server.useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void launch() throws Exception {
		ActivityController<Xstar517_luaActivity> controller = Robolectric.buildActivity(Xstar517_luaActivity.class);
		Xstar517_luaActivity activity = controller.create().start().resume().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.await("/GameData/login/log", 1, 5000).size());
		assertTrue(activity.mIMEI != null);
	}
}
