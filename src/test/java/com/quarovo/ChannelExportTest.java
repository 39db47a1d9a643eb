/*
 * Tests for ChannelExport requests, where the game names a module and a function and
 * RequestChannel returns a string at once. Some modules answer later instead, by sending a
 * RESPONSECHANNEL message to the handler given to Init. Before each test a main-looper handler
 * that collects those responses is installed and the shared ChannelExport is initialised. The
 * tests cover device and manifest lookups, the asynchronous module, the game-exit callback, and
 * custom modules that also follow activity resume and pause.
 */
package com.quarovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.quarovo.framework.KooFrameWorkActivity;
import com.quarovo.koomarket.core.KooJSCBAdapter;
import com.quarovo.koomarket.export.ChannelExport;
import com.quarovo.koomarket.export.Constant;
import com.quarovo.koomarket.export.Module;

import export.KooTGAAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 11: the game's requests to the channel modules.
 */
public class ChannelExportTest extends AppTestBase {
	private final List<Module.ResponseArgs> responses = new ArrayList<Module.ResponseArgs>();
	private ChannelExport channel;

	@Before
	public void initChannel() {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only RESPONSECHANNEL messages are kept, and their obj is cast to ResponseArgs so
				// tests can read the callback name and args.
				if (msg.what == Constant.RESPONSECHANNEL) {
					responses.add((Module.ResponseArgs) msg.obj);
				}
			}
		};
		channel = ChannelExport.SharedChannelExport();
		channel.Init(app, handler);
	}

	@Test
	public void sysAndMarketModulesAnswerFromTheDeviceAndManifest() {
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		// These shadow telephony values fix what the system module reports in this test.
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setSimOperatorName("CMCC");
		assertEquals("460001234567890", channel.RequestChannel("koosysmodule", "getimsi", "", ""));
		assertEquals("860000000000001", channel.RequestChannel("koosysmodule", "getimei", "", ""));
		assertEquals("CMCC", channel.RequestChannel("koosysmodule", "getisp", "", ""));
		// Module and function names match regardless of case, so "KooSysModule" and "GETVERSION"
		// answer like their lowercase forms.
		assertEquals("1.0.0", channel.RequestChannel("KooSysModule", "GETVERSION", "", ""));
		assertEquals("517", channel.RequestChannel("koomarketmodule", "getgameid", "", ""));
		assertEquals("10001", channel.RequestChannel("koomarketmodule", "getchannelid", "", ""));

		// An unknown function, an unknown module or an empty module name each give "" rather than
		// an error.
		assertEquals("", channel.RequestChannel("koosysmodule", "getnothing", "", ""));
		assertEquals("", channel.RequestChannel("nomodule", "getimei", "", ""));
		assertEquals("", channel.RequestChannel("", "getimei", "", ""));
	}

	@Test
	public void asyncModuleAnswersLaterThroughTheHandler() throws Exception {
		// The immediate answer is ""; the real response arrives later through the handler, so
		// waitFor polls and drains the looper until it is collected.
		assertEquals("", channel.RequestChannel("kooayncmodule", "downNetData", "args", "cb"));
		waitFor("the response", () -> responses.size() == 1);
		// The callback name is the function name "downNetData", not the "cb" argument that was
		// passed.
		assertEquals("downNetData", responses.get(0).getCallBack());
		assertEquals("callback testing......", responses.get(0).getArgs());
	}

	@Test
	public void gameExitCallbackIsPosted() {
		// setgameexitcb only registers the callback; the response appears after ExecuteJSGameExit
		// and a looper drain, with empty args.
		assertEquals("", channel.RequestChannel("koojscb", "setgameexitcb", "", ""));
		KooJSCBAdapter.SharedJSCBAdapter().ExecuteJSGameExit();
		idle();
		assertEquals("setgameexitcb", responses.get(0).getCallBack());
		assertEquals("", responses.get(0).getArgs());
	}

	@Test
	public void registeredModulesAnswerAndFollowThePage() {
		Module module = new Module() {
			@Override
			public String Execute(String function, String args, String result) {
				// This module echoes the function and args, so "f" and "a" give "f:a".
				return function + ":" + args;
			}
		};
		assertTrue(channel.RegisterModule("mine", module));
		assertEquals("f:a", channel.RequestChannel("mine", "f", "a", ""));
		// Registration is refused for an empty name, and below for a null module; the refused
		// "other" then answers "" like an unknown module.
		assertFalse(channel.RegisterModule("", module));
		KooTGAAdapter tga = new KooTGAAdapter(app);
		tga.onInit("lululianmeng_TX_app", "10001");
		assertTrue(channel.RegisterModule("kootga", tga));
		KooFrameWorkActivity page = Robolectric.setupActivity(KooFrameWorkActivity.class);
		// The registered KooTGAAdapter follows the page lifecycle: onResume and onPause on the
		// channel each log a line naming the activity class.
		channel.onResume(page);
		assertEquals("TalkingDataGA.onResume(KooFrameWorkActivity)", lastTalkingData());
		channel.onPause(page);
		assertEquals("TalkingDataGA.onPause(KooFrameWorkActivity)", lastTalkingData());
		assertFalse(channel.RegisterModule("other", null));
		assertEquals("", channel.RequestChannel("other", "f", "a", ""));
	}
}
