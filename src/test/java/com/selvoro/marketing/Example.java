/*
 * Walks the calls a game makes through both bridges in order and prints each result rather than
 * asserting it. BrightRoll is configured, initialised, fetched and played once. YuMe is then
 * initialised, its ad screen is started and run to the end of the preroll, and the SDK is torn
 * down.
 */
package com.selvoro.marketing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, as its scripts call the bridges. Run with the README's example command;
 * surefire's normal run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void main() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		game.setTitle("Example Game");
		UnityPlayer.currentActivity = game;

		BrightRoll.setPreferences(false, 1001, 1002, "https://example.com/game", false,
				new String[]{"IAB9"}, new String[]{"games"}, new String[]{"menu"});
		BrightRoll.init();
		BrightRoll.fetchAd();
		System.out.println("BrightRoll placement id: " + BrightRoll.ad.sitePlacementId);
		System.out.println("BrightRoll isAdAvailable: " + BrightRoll.isAdAvailable());
		System.out.println("BrightRoll playAd: " + BrightRoll.playAd());
		System.out.println("BrightRoll isAdAvailable after play: " + BrightRoll.isAdAvailable());

		// With test mode on, YuMeTest shows the given server and domain are replaced by fixed
		// ones, so the empty strings have no effect.
		YuMeInterface.init(true, "", "", "");
		System.out.println("YuMe isInitialized: " + YuMeInterface.isInitialized());
		// Back-button lock time in milliseconds, as YuMeTest's back test shows with 20.
		YuMe.setPreferences(5000);
		YuMe.startActivity();
		// Robolectric only records the started intent, so the ad screen is built and run from it
		// here.
		Activity yume = Robolectric.buildActivity(YuMe.class, shadowOf(game).getNextStartedActivity()).setup().get();
		VideoView video = YuMeInterface.getYuMeApiInterface().videoView;
		System.out.println("YuMe preroll playing: " + video.isPlaying());
		// A Robolectric VideoView never ends by itself, so the completion listener set by the SDK
		// is fired by hand; the screen should then finish.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		System.out.println("YuMe ad screen closed after the ad: " + yume.isFinishing());
		YuMeInterface.deInit();
		System.out.println("YuMe isInitialized after deInit: " + YuMeInterface.isInitialized());
	}
}
