/*
 * Runs the BrightRoll bridge under Robolectric against the stubbed SDK. It checks that init hands
 * the Unity activity to RTB and that fetchAd builds an Ad carrying the preferences. It also checks
 * how the placement id is chosen and that playAd shows a fetched ad once. Each test starts from a
 * fresh activity titled "Game", no ad and the same preferences, because the bridge keeps its state
 * in static fields.
 */
package com.selvoro.marketing;

import static org.junit.Assert.*;

import android.app.Activity;

import com.brightroll.androidsdk.Ad;
import com.brightroll.androidsdk.RTB;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BrightRollTest {
	private Activity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// The title is what the request's appName is expected to carry.
		game.setTitle("Game");
		// init reads the activity from UnityPlayer.currentActivity, so it is set before any bridge
		// call.
		UnityPlayer.currentActivity = game;
		// Clears any ad left by an earlier test, so playShowsOnlyAFetchedAdOnce starts with none.
		BrightRoll.ad = null;
		BrightRoll.setPreferences(false, 11, 22, "https://game.test", true,
				new String[]{"IAB9"}, new String[]{"section"}, new String[]{"page"});
	}

	@Test
	public void initStartsSdkAndFetchCarriesSettings() {
		BrightRoll.init();
		assertSame(game, RTB.activity);

		// fetchAd replaces BrightRoll.ad, so the field is read only after the call.
		BrightRoll.fetchAd();
		Ad ad = BrightRoll.ad;
		// The default Robolectric screen is 320dp wide, below 600dp, so the phone id 11 is picked.
		assertEquals(11, ad.sitePlacementId);
		RTB rtb = ad.getRTB();
		assertEquals("https://game.test", rtb.appUrl);
		assertEquals("Game", rtb.appName);
		// The first boolean of setPreferences (false) arrives as hasPrivacyPolicy and the fifth
		// (true) as paid.
		assertFalse(rtb.hasPrivacyPolicy);
		assertTrue(rtb.paid);
		assertArrayEquals(new String[]{"IAB9"}, rtb.appCategories);
		assertArrayEquals(new String[]{"section"}, rtb.sectionCategories);
		assertArrayEquals(new String[]{"page"}, rtb.pageCategories);
	}

	@Test
	@Config(qualifiers = "w600dp-h800dp-xhdpi")
	public void placementIsTabletIdFrom600dpAndTestIdInTestMode() {
		BrightRoll.fetchAd();
		assertEquals(22, BrightRoll.ad.sitePlacementId);

		// The test flag is static, so it is reset before the assert; a failing assert then can't
		// leave later tests in test mode.
		BrightRoll.test = true;
		BrightRoll.fetchAd();
		BrightRoll.test = false;
		assertEquals(3853088, BrightRoll.ad.sitePlacementId);
	}

	@Test
	public void playShowsOnlyAFetchedAdOnce() {
		assertFalse(BrightRoll.isAdAvailable());
		assertFalse(BrightRoll.playAd());

		// The stub fetches at once, so the ad can be shown right after fetchAd.
		BrightRoll.fetchAd();
		assertTrue(BrightRoll.isAdAvailable());
		assertTrue(BrightRoll.playAd());
		assertTrue(BrightRoll.ad.shown);
		assertFalse(BrightRoll.isAdAvailable());
		assertFalse(BrightRoll.playAd());
	}
}
