package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the Cocos2d-x engine's GL view. No renderer or GL thread runs here, so an event
 * queued for the GL thread runs at once on the caller's thread.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
	}

	/**
	 * Runs r at once on the caller's thread, unlike Android's GLSurfaceView, which hands it to the
	 * GL thread.
	 */
	@Override
	public void queueEvent(Runnable r)
	{
		r.run();
	}
}
