/*
 * Runs the cocos2d-x activity that points Base.mActivity at itself, builds Base, and then forwards
 * each Android lifecycle callback and activity result to the listeners in lifeCycles. Listeners
 * are called in registration order, and always after the superclass has handled the callback. The
 * only listener is Base.ad, read after new Base() returns.
 */
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.fentavik.Base;

/**
 * The game's activity. It wires Base to itself and hands its lifecycle on to every registered
 * LifeCycle.
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * Receives the activity's callbacks; each method runs right after the superclass part of the
	 * matching activity method.
	 */
	public interface LifeCycle {
		void Create();

		void Start();

		void Resume();

		void Pause();

		void Restart();

		void Stop();

		void Destroy();

		void ActivityResult(int Request, int Result, Intent Data);
	}

	/**
	 * Only onCreate adds to this list, so a listener registered there gets every later callback,
	 * starting with Create.
	 */
	private List<LifeCycle> lifeCycles = new ArrayList<LifeCycle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before Base is built, so code that runs during that construction can already reach
		// the activity.
		Base.mActivity = this;
		new Base();
		// Read only after new Base() and added before the Create loop, so Base.ad receives Create
		// as well.
		lifeCycles.add(Base.ad);
		for (LifeCycle l : lifeCycles)
			l.Create();
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycle l : lifeCycles)
			l.Start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (LifeCycle l : lifeCycles)
			l.Resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (LifeCycle l : lifeCycles)
			l.Pause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (LifeCycle l : lifeCycles)
			l.Restart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycle l : lifeCycles)
			l.Stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycle l : lifeCycles)
			l.Destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (LifeCycle l : lifeCycles)
			l.ActivityResult(requestCode, resultCode, data);
	}
}
