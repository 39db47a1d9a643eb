/*
 * Subclass that loads the native "game" library when the class is first loaded.
 */
package com.quarovo.lululianmeng_TX;

import com.quarovo.lib.Xstar_luaActivity;

public class Xstar517_luaActivity extends Xstar_luaActivity
{
	static
	{
		System.loadLibrary("game");
	}
}
