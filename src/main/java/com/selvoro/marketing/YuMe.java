/*
 * Runs a single preroll ad in a full-screen activity backed by the YuMe SDK through YuMeInterface.
 * onCreate builds a progress spinner and a hidden VideoView in a FrameLayout, registers itself as
 * the SDK's activity and listener, and hands the SDK those views; onStart then asks for the
 * preroll. SDK events come back through the OnYuMeListener methods: ready retries playAd, started
 * records the time that unlocks the back button, and completed or any error calls finish.
 * Launching goes through startActivity with Unity's current activity as the context.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;
import com.yume.android.sdk.YuMeAdBlockType;
import com.yume.android.sdk.YuMeException;

/**
 * Full-screen activity that plays one preroll ad. It finishes on completion, on error, or on a
 * back press once the lock time has passed. Its views are made anew on every onCreate.
 */
public class YuMe extends Activity implements YuMeInterface.OnYuMeListener {
	/**
	 * Milliseconds after playback starts before back closes the ad; static, so setPreferences
	 * changes it for every later instance.
	 */
	private static long timeBackButtonLocked = 15000;
	private FrameLayout frameLayout;
	private VideoView videoView;
	private ProgressBar progressBar;
	/**
	 * Time in ms when playback began, or 0 while no playback has been reported since onStart.
	 */
	private long videoStarted;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		frameLayout = new FrameLayout(this);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		frameLayout.addView(progressBar, params);

		videoView = new VideoView(this);
		videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		videoView.setVisibility(View.GONE);

		setLayout(getResources().getConfiguration().orientation);

		// Index 0 places the video beneath the progress bar in the FrameLayout's drawing order.
		frameLayout.addView(videoView, 0);
		
		setContentView(frameLayout);
		
		// Must follow the view setup, because the SDK is given frameLayout and videoView as its
		// parent views.
		startYuMe();
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	protected void onStart() {
		super.onStart();
		
		// Reset so a back press stays ignored until the SDK reports playing again.
		videoStarted = 0;
		playAd();
	}

	protected void onStop() {
		super.onStop();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears the listener and the activity so SDK events after destruction no longer reach this activity.
		stopYuMe();
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Resizes both views to the display's new pixel size so the video fills the screen after
		// rotation.
		setLayout(newConfig.orientation);
	}
	
	private void startYuMe() {
		// When the SDK is not initialized nothing is registered, and playAd in onStart then
		// finishes the activity.
		if (YuMeInterface.isInitialized()) {
			YuMeInterface.setActivity(this);
			YuMeInterface.setOnYuMeListener(this);
		
			try {
				YuMeInterface.getYuMeApiInterface().YuMeSDK_SetParentView(frameLayout, videoView, null);
			} catch (YuMeException e) {
		
			}
		}
	}
	
	private void stopYuMe() {
		YuMeInterface.setOnYuMeListener(null);
		YuMeInterface.setActivity(null);
	}
	
	private void setLayout(int orientation) {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Uses the display's pixel size, e.g. 1080x1920 in portrait becomes 1920x1080 after
		// rotation.
		frameLayout.getLayoutParams().width = dm.widthPixels;
		frameLayout.getLayoutParams().height = dm.heightPixels;
		
		videoView.getLayoutParams().width = dm.widthPixels;
		videoView.getLayoutParams().height = dm.heightPixels;
	}
	
	private void nextActivity() {
		finish();
	}
	
	/**
	 * Called from onStart and again on each ready event; hides the spinner before asking for the
	 * preroll, and finishes if the SDK is not initialized or the show call throws.
	 */
	private void playAd() {
		if (!YuMeInterface.isInitialized()) {
			nextActivity();
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			
			try {
				YuMeInterface.getYuMeApiInterface().YuMeSDK_ShowAd(YuMeAdBlockType.YUME_ADBLOCKTYPE_PREROLL);
			} catch (YuMeException e) {
				nextActivity();
			}
		}
	}
	
	// back is ignored until the video has been playing for timeBackButtonLocked ms
	public void onBackPressed() {
		// Example: with the default 15000 and playback at time t, a press at t+10000 is ignored
		// and one after t+15000 finishes.
		if(videoStarted > 0 && System.currentTimeMillis() > videoStarted + timeBackButtonLocked)
			nextActivity();
	}

	public static void setPreferences(long timeBackButtonLocked) {
		YuMe.timeBackButtonLocked = timeBackButtonLocked;
	}
	
	public static void startActivity() {
		// Uses Unity's current activity as the context, so that activity must exist when this is
		// called.
		Intent intent = new Intent(UnityPlayer.currentActivity, YuMe.class);
	    UnityPlayer.currentActivity.startActivity(intent);
	}

	public void onVideoReady() {
		playAd();
	}

	public void onVideoStarted() {
		videoStarted = System.currentTimeMillis();
	}

	public void onVideoCompleted() {
		nextActivity();
	}

	public void onVideoError() {
		nextActivity();
	}
}
