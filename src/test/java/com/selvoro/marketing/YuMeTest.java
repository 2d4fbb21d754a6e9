/*
 * Runs the YuMe bridge and its full-screen ad activity under Robolectric against the stubbed SDK.
 * It covers the init parameters and the events passed on to the listener. It also covers the
 * preroll screen's layout, playback, rotation and closing, and the back-button lock. The setup
 * clears the bridge's static state before each test. gameStartsYuMe turns the intent the game
 * fired into an activity controller, since Robolectric doesn't start activities on its own.
 */
package com.selvoro.marketing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;
import com.yume.android.sdk.YuMeAPIInterfaceImpl;
import com.yume.android.sdk.YuMeAdBlockType;
import com.yume.android.sdk.YuMeAdEvent;
import com.yume.android.sdk.YuMeAdParams;
import com.yume.android.sdk.YuMeAppInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YuMeTest {
	private Activity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
		// A second init while initialised is ignored, so without this a test's own init could be
		// skipped.
		YuMeInterface.deInit();
		YuMeInterface.setOnYuMeListener(null);
		// A 15000 ms lock is longer than any test runs, so Back stays locked unless a test lowers
		// it.
		YuMe.setPreferences(15000);
	}

	/**
	 * Asserts the game's startActivity aimed at YuMe and returns a controller not yet driven
	 * through any lifecycle step, leaving that to the caller.
	 */
	private ActivityController<YuMe> gameStartsYuMe() {
		YuMe.startActivity();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(YuMe.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(YuMe.class, intent);
	}

	@Test
	public void initHandsParamsOnceAndDeInitTearsDown() {
		// Test mode off: server, domain and query string are expected to arrive unchanged.
		YuMeInterface.init(false, "https://ads.test/", "domain", "a=1");
		YuMeAPIInterfaceImpl sdk = YuMeInterface.getYuMeApiInterface();
		YuMeAdParams params = sdk.adParams;
		assertEquals("https://ads.test/", params.adServerUrl);
		assertEquals("domain", params.domainId);
		assertEquals("a=1", params.qsParams);
		// These values are fixed by the bridge whatever the arguments.
		assertEquals(50.0f, params.storageSize, 0);
		assertEquals(20, params.adTimeout);
		assertTrue(params.bSupportMP4 && !params.bSupport3GPP && params.bSupportHighBitRate && params.bSupportAutoNetworkDetect);
		assertSame(game.getApplicationContext(), sdk.appInterface.getApplicationContext());
		// init also prepares the preroll; the stub records it and reports ADREADY at once.
		assertEquals(YuMeAdBlockType.YUME_ADBLOCKTYPE_PREROLL, sdk.preparedBlock);

		// The SDK object is kept and the new arguments are not applied.
		YuMeInterface.init(true, "", "", "");
		assertSame(sdk, YuMeInterface.getYuMeApiInterface());

		YuMeInterface.deInit();
		assertFalse(YuMeInterface.isInitialized());
		assertNull(YuMeInterface.getYuMeApiInterface());

		// Test mode on: the given server and domain give way to fixed ones, and the query string
		// becomes null.
		YuMeInterface.init(true, "https://ads.test/", "domain", "a=1");
		params = YuMeInterface.getYuMeApiInterface().adParams;
		assertEquals("http://shadow01.yumenetworks.com/", params.adServerUrl);
		assertEquals("YOUR_YUME_DOMAIN_ID", params.domainId);
		assertNull(params.qsParams);
	}

	@Test
	public void eventsReachOnlyTheRegisteredListener() {
		YuMeInterface.init(false, "https://ads.test/", "domain", null);
		YuMeAppInterface app = YuMeInterface.getYuMeApiInterface().appInterface;
		final List<String> heard = new ArrayList<>();
		YuMeInterface.setOnYuMeListener(new YuMeInterface.OnYuMeListener() {
			public void onVideoReady() { heard.add("ready"); }
			public void onVideoError() { heard.add("error"); }
			public void onVideoStarted() { heard.add("started"); }
			public void onVideoCompleted() { heard.add("completed"); }
		});
		YuMeAdBlockType preroll = YuMeAdBlockType.YUME_ADBLOCKTYPE_PREROLL;
		// "TRUE" still counts as ready, while the next call's "false" gives no callback.
		app.YuMeSDK_EventListener(preroll, YuMeAdEvent.YUME_ADEVENT_ADREADY, "TRUE");
		app.YuMeSDK_EventListener(preroll, YuMeAdEvent.YUME_ADEVENT_ADREADY, "false");
		app.YuMeSDK_EventListener(preroll, YuMeAdEvent.YUME_ADEVENT_ADPLAYING, "");
		app.YuMeSDK_EventListener(preroll, YuMeAdEvent.YUME_ADEVENT_ADCOMPLETED, "");
		// Each of these five events, NONE included, is expected to reach onVideoError, giving the
		// five "error" entries.
		for (YuMeAdEvent event : new YuMeAdEvent[]{YuMeAdEvent.YUME_ADEVENT_NONE, YuMeAdEvent.YUME_ADEVENT_ADNOTREADY,
				YuMeAdEvent.YUME_ADEVENT_ADABSENT, YuMeAdEvent.YUME_ADEVENT_ADERROR, YuMeAdEvent.YUME_ADEVENT_ADEXPIRED})
			app.YuMeSDK_EventListener(preroll, event, "");
		// With the listener cleared, the event is dropped without a throw, adding nothing to
		// heard.
		YuMeInterface.setOnYuMeListener(null);
		app.YuMeSDK_EventListener(preroll, YuMeAdEvent.YUME_ADEVENT_ADERROR, "");

		assertEquals(Arrays.asList("ready", "started", "completed", "error", "error", "error", "error", "error"), heard);
	}

	@Test
	public void prerollScreenPlaysResizesOnRotationAndClosesOnCompletion() {
		YuMeInterface.init(false, "https://ads.test/", "domain", null);
		// setup() drives create, start and resume, after which the preroll should already be
		// playing.
		ActivityController<YuMe> controller = gameStartsYuMe().setup();
		YuMe yume = controller.get();
		YuMeAPIInterfaceImpl sdk = YuMeInterface.getYuMeApiInterface();
		assertSame(yume, sdk.appInterface.getActivityContext());
		// The frame holds the video at index 0 and a hidden progress bar at index 1.
		FrameLayout frame = (FrameLayout) sdk.parentView;
		VideoView video = sdk.videoView;
		assertSame(video, frame.getChildAt(0));
		assertTrue(frame.getChildAt(1) instanceof ProgressBar);
		assertEquals(View.GONE, frame.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, video.getVisibility());
		// The stub's ShowAd calls videoView.start, so playback shows through here.
		assertTrue(video.isPlaying());
		assertTrue((yume.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, yume.getVolumeControlStream());
		// The default screen is 320dp wide at mdpi, so the video spans 320 px in portrait.
		assertEquals(320, video.getLayoutParams().width);

		// "+land" swaps the default 320x470dp screen to landscape. The same instance afterwards
		// means the screen handles the change itself instead of being recreated.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(yume, controller.get());
		DisplayMetrics dm = new DisplayMetrics();
		yume.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Landscape width is the portrait height, 470 px.
		assertEquals(470, dm.widthPixels);
		assertEquals(dm.widthPixels, video.getLayoutParams().width);
		assertEquals(dm.heightPixels, frame.getLayoutParams().height);
		assertFalse(yume.isFinishing());

		// The completion listener sends ADCOMPLETED, which should close the screen.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(yume.isFinishing());
	}

	@Test
	public void prerollScreenClosesOnVideoErrorAndWithoutSdk() {
		YuMeInterface.init(false, "https://ads.test/", "domain", null);
		YuMe yume = gameStartsYuMe().setup().get();
		// The stub's error listener ignores what and extra and sends ADERROR, which should close
		// the screen.
		shadowOf(YuMeInterface.getYuMeApiInterface().videoView).getOnErrorListener().onError(null, 1, 0);
		assertTrue(yume.isFinishing());

		YuMeInterface.deInit();
		// After deInit there is no SDK, so a started ad screen should finish straight away.
		assertTrue(gameStartsYuMe().setup().get().isFinishing());
	}

	@Test
	public void backClosesOnlyAfterTheLockTimeOfPlay() throws InterruptedException {
		YuMeInterface.init(false, "https://ads.test/", "domain", null);
		// Only create has run, so Back is expected to be ignored.
		ActivityController<YuMe> controller = gameStartsYuMe().create();
		YuMe yume = controller.get();
		yume.onBackPressed();
		assertFalse(yume.isFinishing());

		// Started but still inside the 15000 ms lock.
		controller.start();
		yume.onBackPressed();
		assertFalse(yume.isFinishing());

		// The lock drops to 20 ms after start and a real 40 ms sleep passes it, so this press
		// should close the screen.
		YuMe.setPreferences(20);
		Thread.sleep(40);
		yume.onBackPressed();
		assertTrue(yume.isFinishing());
	}
}
