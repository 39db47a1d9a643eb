/*
 * Launches the game activity, then calls XstarLink's static methods as the game would. It checks
 * the device and game values they return, the dialogs, toast and view intent they produce, and the
 * answers that go back through ShadowXstarLink. idle follows each UI call because that work only
 * shows once the main thread has run.
 */
package com.quarovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;

import com.quarovo.lib.XstarLink;
import com.quarovo.lululianmeng_TX.Xstar517_luaActivity;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3, 4, 5, 6, 8 and XstarLink.logTalkingData (13): the game's calls into XstarLink on the
 * launched activity.
 */
public class XstarLinkTest extends AppTestBase {

	@Test
	public void deviceAndGameInfo() throws Exception {
		ShadowBuild.setModel("Pixel 7");
		launch();
		// getModel drops the space, so the model Pixel 7 reads as Pixel7.
		assertEquals("Pixel7", XstarLink.getModel());
		assertEquals(Build.VERSION.RELEASE, XstarLink.getOSVersion());
		assertEquals(Locale.getDefault().getLanguage(), XstarLink.getLanguage());
		assertEquals("com.quarovo.lululianmeng_TX", XstarLink.getPackageName());
		assertEquals("lululianmeng", XstarLink.getGameName());
		assertEquals("10001", XstarLink.getAppChannel());
		assertEquals("1.0.0", XstarLink.getAppVerison());
		assertEquals("517", XstarLink.getGameID());
		// The net status is 1 with Robolectric's default active network and 0 once that network is
		// null.
		assertEquals(1, XstarLink.getNetStatus());
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(0, XstarLink.getNetStatus());
	}

	@Test
	public void operatorFollowsTheImsiPrefix() throws Exception {
		Xstar517_luaActivity activity = launch().get();
		// Each case pairs an IMSI with the name getMNO gives for its prefix: 46000, 46002 and
		// 46007 give ChinaMobile, 46001 gives ChinaUnicom, 46003 and 46005 give ChinaTelecom, and
		// the all-zero fallback gives an empty string.
		String[][] cases = {
			{ "460001234567890", "ChinaMobile" }, { "460021234567890", "ChinaMobile" },
			{ "460071234567890", "ChinaMobile" }, { "460011234567890", "ChinaUnicom" },
			{ "460031234567890", "ChinaTelecom" }, { "460051234567890", "ChinaTelecom" },
			{ "000000000000000", "" },
		};
		for (String[] c : cases) {
			// getMNO reads the activity's mIMSI on each call, so setting the field changes the
			// answer.
			activity.mIMSI = c[0];
			assertEquals(c[0], c[1], XstarLink.getMNO());
		}
	}

	@Test
	public void yesNoDialogAnswersTheGame() throws Exception {
		launch();
		// The text splits on # into title, message, positive label and negative label, and 7 is
		// the func id that goes back to the game with the answer.
		XstarLink.showAlertDialog("title#message#yes#no", 7);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("title", shadowOf(dialog).getTitle().toString());
		assertEquals("message", shadowOf(dialog).getMessage().toString());
		assertEquals("no", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// A back press leaves the dialog showing, so it cannot be dismissed without an answer.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		assertEquals("yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button answers 1 and the negative answers 0, each with the func id that was
		// given.
		assertEquals("NativeAlertDialog(7, 1)", ShadowXstarLink.calls.get(0));

		XstarLink.showAlertDialog("title#message#yes#no", 7);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("NativeAlertDialog(7, 0)", ShadowXstarLink.calls.get(1));
	}

	@Test
	public void alertMessageShowsAToast() throws Exception {
		launch();
		XstarLink.showAlertMessage("saved");
		idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void waitingDialogShowsAndCloses() throws Exception {
		launch();
		XstarLink.showWaitingDialog();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(dialog.isShowing());
		XstarLink.closeWaitingDialog();
		idle();
		assertFalse(dialog.isShowing());

		// The game may close it at once, before the main thread has shown it.
		XstarLink.showWaitingDialog();
		XstarLink.closeWaitingDialog();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void openUrlStartsAViewIntent() throws Exception {
		Xstar517_luaActivity activity = launch().get();
		XstarLink.openUrl("http://example.com/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// openUrl starts ACTION_VIEW on the parsed URL from the launched activity.
		assertEquals(Uri.parse("http://example.com/news"), intent.getData());
	}

	@Test
	public void logTalkingDataSendsOnlyWithALabel() throws Exception {
		launch();
		XstarLink.logTalkingData("level", "5");
		// The label becomes both the event id and the single key of the data map.
		assertEquals("TalkingDataGA.onEvent(level, {level=5})", lastTalkingData());
		int count = talkingData().size();
		XstarLink.logTalkingData("level", "");
		// An empty value logs nothing, so the count of TalkingData lines stays the same.
		assertEquals(count, talkingData().size());
	}
}
