/*
 * Holds the static YuMe SDK state shared with the YuMe activity and turns SDK events into
 * OnYuMeListener callbacks. init creates the SDK object, builds the ad parameters, and posts SDK
 * init plus preroll preparation to the UI thread; deInit tears it down and clears the object. The
 * activity registers itself through setActivity and setOnYuMeListener, and the SDK reaches it
 * through getActivityContext and the registered listener. Events that arrive while no listener is
 * set are dropped.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.UnityPlayer;
import com.yume.android.sdk.YuMeAPIInterfaceImpl;
import com.yume.android.sdk.YuMeAdBlockType;
import com.yume.android.sdk.YuMeAdEvent;
import com.yume.android.sdk.YuMeAdParams;
import com.yume.android.sdk.YuMeAppInterface;
import com.yume.android.sdk.YuMeException;

public class YuMeInterface {

	interface OnYuMeListener {
		void onVideoReady();
		void onVideoError();
		void onVideoStarted();
		void onVideoCompleted();
	}
	/**
	 * Read by the SDK event callback; while null, every event is dropped.
	 */
	static OnYuMeListener onYuMeListener = null;
	static Activity activity = null;

	static YuMeAPIInterfaceImpl yumeApiInterface;

	private static boolean initialized = false;

	/**
	 * Does nothing while initialized, so new parameters need deInit first.
	 */
	public static void init(final boolean test, final String adServerUrl, final String domainId, final String qsParams) {
		if (!initialized) {
			yumeApiInterface = new YuMeAPIInterfaceImpl();

			final YuMeAdParams adParams = new YuMeAdParams();

			// When test is set, the fixed values below replace the three arguments.
			if (test)
			{
				adParams.adServerUrl = "http://shadow01.yumenetworks.com/";
				adParams.domainId = "YOUR_YUME_DOMAIN_ID";
				adParams.qsParams = null;
			}
			else
			{
				adParams.adServerUrl = adServerUrl;
				adParams.domainId = domainId;
				adParams.qsParams = qsParams;
			}

			adParams.storageSize = 50.0f;
			adParams.adTimeout = 20;
			// Of the two formats set here only MP4 is enabled.
			adParams.bSupportMP4 = true;
			adParams.bSupport3GPP = false;
			adParams.bSupportHighBitRate = true;
			adParams.bSupportAutoNetworkDetect = true;

			// SDK setup runs later on the UI thread. initialized becomes true as soon as this is
			// posted, and false again if the SDK init throws.
			final YuMeAPIInterfaceImpl sdk = yumeApiInterface;
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Skipped when deInit, or deInit and a new init, ran before this.
					if (sdk != yumeApiInterface)
						return;
					try {
						yumeApiInterface.YuMeSDK_Init(adParams, new YuMeAppInterface() {
							public Context getApplicationContext() {
								return UnityPlayer.currentActivity.getApplicationContext();
							}

							public Context getActivityContext() {
								// Null while no YuMe is registered through setActivity.
								return activity;
							}

							// Always reports zero height to the SDK.
							public int getStatusBarAndTitleBarHeight() {
								return 0;
							}

							// Mapping: ready calls onVideoReady only when eventInfo equals "true"
							// ignoring case; playing maps to started and completed to completed;
							// none, not ready, absent, error and expired all map to onVideoError;
							// other events are ignored.
							public void YuMeSDK_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, String eventInfo) {
								if (onYuMeListener != null) {
									switch (adEvent) {
										case YUME_ADEVENT_NONE:
											onYuMeListener.onVideoError();
											break;
										case YUME_ADEVENT_ADREADY:
											if (eventInfo.equalsIgnoreCase("true"))
												onYuMeListener.onVideoReady();
											break;
										case YUME_ADEVENT_ADNOTREADY:
											onYuMeListener.onVideoError();
											break;
										case YUME_ADEVENT_ADABSENT:
											onYuMeListener.onVideoError();
											break;
										case YUME_ADEVENT_ADPLAYING:
											onYuMeListener.onVideoStarted();
											break;
										case YUME_ADEVENT_ADCOMPLETED:
											onYuMeListener.onVideoCompleted();
											break;
										case YUME_ADEVENT_ADERROR:
											onYuMeListener.onVideoError();
											break;
										case YUME_ADEVENT_ADEXPIRED:
											onYuMeListener.onVideoError();
											break;
									}
								}}
						});
					} catch (YuMeException e) {
						initialized = false;
					}

					// A separate try, so preroll preparation is attempted even after SDK init
					// threw; its failure is swallowed and initialized is left as is.
					try {
						yumeApiInterface.YuMeSDK_InitAd(YuMeAdBlockType.YUME_ADBLOCKTYPE_PREROLL);
					} catch (YuMeException e) {
					}
				}
			});

			initialized = true;
		}
	}

	public static void deInit() {
		if (initialized) {
			try {
				// Any SDK error on teardown is ignored; the state below is reset regardless.
				yumeApiInterface.YuMeSDK_DeInit();
			}
			catch (YuMeException e) {
			}

			// Nulling the object makes a still-queued init runnable skip itself through its
			// identity check.
			yumeApiInterface = null;
			initialized = false;
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}
	
	public static void setActivity(Activity activity) {
		YuMeInterface.activity = activity;
	}

	static YuMeAPIInterfaceImpl getYuMeApiInterface() {
		// Null when not initialized; the YuMe activity checks isInitialized before calling this.
		return yumeApiInterface;
	}

	static void setOnYuMeListener(OnYuMeListener onYuMeListener) {
		YuMeInterface.onYuMeListener = onYuMeListener;
	}
}
