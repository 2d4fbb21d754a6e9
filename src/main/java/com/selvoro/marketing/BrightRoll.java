/*
 * Exposes static calls that drive one BrightRoll ad through UnityPlayer.currentActivity.
 * setPreferences stores placement ids, app URL, paid flag and category arrays in static fields,
 * and init sets up RTB on the UI thread. fetchAd builds a new Ad from those fields and fetches it,
 * and playAd and isAdAvailable check that most recent Ad. The fields are read when fetchAd's
 * runnable runs, so setPreferences must come first to take effect.
 */
package com.selvoro.marketing;

import android.util.DisplayMetrics;

import com.brightroll.androidsdk.Ad;
import com.brightroll.androidsdk.AdDelegate;
import com.brightroll.androidsdk.RTB;
import com.unity3d.player.UnityPlayer;

public class BrightRoll {
	static boolean test = false;
	static int adId = 0;
	static int adIdTablet = 0;
	static String appUrl = "";
	static boolean paid = false;
	static String[] appCategories = new String[]{};
	static String[] sectionCategories = new String[]{};
	static String[] pageCategories = new String[]{};
	/**
	 * Last Ad built by fetchAd, replaced on each fetch; null until the first fetch runs on the UI
	 * thread, so playAd and isAdAvailable report false before then.
	 */
	static Ad ad = null;
	
	public static void init() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				RTB.init(UnityPlayer.currentActivity);
			}
		});
	}
	
	public static void fetchAd() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				// This local shadows the static field; the tablet id is chosen when the screen is
				// at least 600dp wide.
				int adId = isTablet() ? BrightRoll.adIdTablet : BrightRoll.adId;
				
				// When test is set, this fixed placement id replaces both configured ids.
				if (test)
					adId = 3853088;
					
				ad = new Ad();
				ad.setDelegate(new AdDelegate() {
					public void onHideAd() {
				    }
				
				    public void onAdFailed(Error error) {
				    }
				
				    public void onAdFetched() {
				    }
				
				    public void onShowAd() {
				    }
				});
				
				ad.setSitePlacementId(adId);
				RTB rtb = ad.getRTB();
				
				rtb.setAppUrl(appUrl);
				rtb.setAppName(UnityPlayer.currentActivity.getTitle().toString());
				rtb.setHasPrivacyPolicy(false);
				rtb.setPaid(paid);
				rtb.setAppCategories(appCategories);
				rtb.setSectionCategories(sectionCategories);
				rtb.setPageCategories(pageCategories);
				
				ad.fetch();
			}
		});
	}
	
	/**
	 * Checks canShow on the calling thread but shows on the UI thread, so true means the show was
	 * queued, not that it finished.
	 */
	public static boolean playAd() {
		if (ad != null && ad.canShow()) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					ad.show();
					
				}
			});

			return true;
		}
		
		return false;
	}
	
	public static boolean isAdAvailable() {
		return ad == null ? false : ad.canShow();
	}
	
	static boolean isTablet() {
		DisplayMetrics metrics = UnityPlayer.currentActivity.getResources().getDisplayMetrics();
		// screen width in density-independent pixels
		float widthDp = metrics.widthPixels / metrics.density;
		// Example: 1200 px wide at density 2.0 gives 600 dp, which counts as a tablet; 1080 px at
		// 2.0 gives 540 dp, which does not.
		return widthDp >= 600;
 	}
	
	/**
	 * Arrays are stored by reference and nothing is pushed to an existing Ad; the values apply at
	 * the next fetchAd.
	 */
	public static void setPreferences(boolean test, int adId, int adIdTablet, String appUrl, boolean paid, String [] appCategories, String [] sectionCategories, String [] pageCategories) {
		BrightRoll.test = test;
		BrightRoll.adId = adId;
		BrightRoll.adIdTablet = adIdTablet;
		BrightRoll.appUrl = appUrl;
		BrightRoll.paid = paid;
		BrightRoll.appCategories = appCategories;
		BrightRoll.sectionCategories = sectionCategories;
		BrightRoll.pageCategories = pageCategories;
	}
}
