/*
 * Shows the main layout on creation, then initialises the shared QuaroVoCfg with this activity and
 * gamecfg.json.
 */
package com.quarovo.framework;

import android.app.Activity;
import android.os.Bundle;

import core.QuaroVoCfg;

public class KooFrameWorkActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		QuaroVoCfg.SharedGameCfg().Init(this, "gamecfg.json");
	}
}
