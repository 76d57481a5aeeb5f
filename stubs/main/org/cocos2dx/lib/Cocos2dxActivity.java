/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt): it loads the game's
 * native library (here the stand-in built from stubs/native/game.c) and shows the GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
