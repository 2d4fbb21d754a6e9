// Stand-in for the YuMe ad SDK (an ad service, not rebuilt): no ad server is asked; a prepared
// block plays in the app's video view, and its events go to the app interface.
package com.yume.android.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * Init keeps the app interface; InitAd reports ready at once; ShowAd plays only the prepared block
 * in the video view set before, relaying completion or error; DeInit clears all.
 */
public class YuMeAPIInterfaceImpl {
	public YuMeAdParams adParams;
	public YuMeAppInterface appInterface;
	public YuMeAdBlockType preparedBlock;
	public ViewGroup parentView;
	public VideoView videoView;

	public void YuMeSDK_Init(YuMeAdParams adParams, YuMeAppInterface appInterface) throws YuMeException {
		this.adParams = adParams;
		this.appInterface = appInterface;
	}

	public void YuMeSDK_InitAd(YuMeAdBlockType adBlockType) throws YuMeException {
		if (appInterface == null)
			throw new YuMeException("SDK not initialized");
		preparedBlock = adBlockType;
		appInterface.YuMeSDK_EventListener(adBlockType, YuMeAdEvent.YUME_ADEVENT_ADREADY, "true");
	}

	public void YuMeSDK_SetParentView(ViewGroup parentView, VideoView videoView, View controls) throws YuMeException {
		this.parentView = parentView;
		this.videoView = videoView;
	}

	public void YuMeSDK_ShowAd(final YuMeAdBlockType adBlockType) throws YuMeException {
		if (appInterface == null || adBlockType != preparedBlock || videoView == null)
			throw new YuMeException("cannot show " + adBlockType);
		final YuMeAppInterface app = appInterface;
		videoView.setOnCompletionListener(player -> app.YuMeSDK_EventListener(adBlockType, YuMeAdEvent.YUME_ADEVENT_ADCOMPLETED, ""));
		videoView.setOnErrorListener((player, what, extra) -> {
			app.YuMeSDK_EventListener(adBlockType, YuMeAdEvent.YUME_ADEVENT_ADERROR, "");
			return true;
		});
		videoView.start();
		app.YuMeSDK_EventListener(adBlockType, YuMeAdEvent.YUME_ADEVENT_ADPLAYING, "");
	}

	public void YuMeSDK_DeInit() throws YuMeException {
		adParams = null;
		appInterface = null;
		preparedBlock = null;
		parentView = null;
		videoView = null;
	}
}
