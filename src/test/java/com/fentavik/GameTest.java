package com.fentavik;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;

import com.fentavik.utils.IabHelper;

/** Starts the game's activity as the phone does and keeps what the native stand-in prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected ActivityController<AppActivity> game;
	protected AppActivity activity;
	/**
	 * Kept so that stopGame can put System.out back; otherwise later tests would print into this
	 * test's buffer.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream nativeOut = new ByteArrayOutputStream();

	@Before
	public void startGame() {
		// Redirected before setup, so native calls made while the activity starts are captured
		// too; autoflush writes each line at once.
		System.setOut(new PrintStream(nativeOut, true));
		game = Robolectric.buildActivity(AppActivity.class).setup();
		activity = game.get();
	}

	@After
	public void stopGame() {
		System.setOut(stdout);
		// The paid set is static and would otherwise carry purchases into the next test.
		IabHelper.paid.clear();
	}

	protected static void idle() {
		// Runs every task queued on the main looper so far, including messages posted by the code
		// under test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String nativeCalls() {
		return nativeOut.toString();
	}
}
