package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): it takes
 * its GL view from onCreateGLSurfaceView, keeps it in mGLSurfaceView and shows it.
 */
public class Cocos2dxActivity extends Activity
{
	public Cocos2dxGLSurfaceView mGLSurfaceView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGLSurfaceView = onCreateGLSurfaceView();
		setContentView(mGLSurfaceView);
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView()
	{
		return new Cocos2dxGLSurfaceView(this);
	}
}
