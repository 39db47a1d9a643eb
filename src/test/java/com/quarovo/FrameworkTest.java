/*
 * Starts the framework activity and checks its first content view and the configuration load it
 * logs, passes one broadcast through Broadcast to the game's native receive, and reads manifest
 * values back through MUtil.
 */
package com.quarovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarovo.framework.KooFrameWorkActivity;
import com.quarovo.lib.Broadcast;
import com.quarovo.lib.MUtil;

import core.QuaroVoCfg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 2, the framework start with its configuration; job 14, broadcasts to the game; job 15, the
 * manifest's values through MUtil.
 */
public class FrameworkTest extends AppTestBase {

	@Test
	public void frameworkStartShowsMainAndLoadsTheConfiguration() {
		KooFrameWorkActivity activity = Robolectric.setupActivity(KooFrameWorkActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
		// The check reads the first log line under the tag QuaroVoCfg, so it depends on nothing
		// else logging under that tag earlier in the run.
		String loaded = ShadowLog.getLogsForTag("QuaroVoCfg").get(0).msg;
		assertTrue(loaded, loaded.startsWith("Init gamecfg.json: {") && loaded.contains("lululianmeng_TX"));
		// A file name that cannot be found makes Init answer false.
		assertFalse(QuaroVoCfg.SharedGameCfg().Init(activity, "missing.json"));
	}

	@Test
	public void broadcastReachesTheGame() {
		new Broadcast().onReceive(app, new Intent("com.quarovo.GAME_EVENT"));
		// ShadowXstarLink keeps each intent that reaches NativeReceive, so index 0 is the first
		// one delivered.
		assertEquals("com.quarovo.GAME_EVENT", ShadowXstarLink.received.get(0).getAction());
	}

	@Test
	public void manifestValues() {
		KooFrameWorkActivity activity = Robolectric.setupActivity(KooFrameWorkActivity.class);
		assertEquals("1.0.0", MUtil.getVersion(activity));
		assertEquals("lululianmeng", MUtil.getMetaStringValue(activity, "GameName"));
		// The GAME_ID meta value comes back as an Integer, while getGameID gives the same number
		// as the string 517.
		assertEquals(Integer.valueOf(517), MUtil.getMetaIntValue(activity, "GAME_ID"));
		assertEquals("10001", MUtil.getChannelID(activity));
		assertEquals("lululianmeng_TX_app", MUtil.getAPPID(activity));
		assertEquals("lululianmeng", MUtil.getGameName(activity));
		assertEquals("517", MUtil.getGameID(activity));
	}
}
