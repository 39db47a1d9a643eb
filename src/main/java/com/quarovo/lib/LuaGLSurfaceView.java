/*
 * A Cocos2d-x GL surface view in which the Back key ends the whole app process at once, while
 * every other key goes to the Cocos2dxGLSurfaceView handling.
 */
package com.quarovo.lib;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView
{

	// ===========================================================
	// Constructors
	// ===========================================================
	public LuaGLSurfaceView(Context context)
	{
		super(context);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("view onKeyDown", "keydown");
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			// Back kills the process instead of finishing the activity, so no activity lifecycle
			// callbacks run for this exit.
			android.os.Process.killProcess(android.os.Process.myPid());  
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
