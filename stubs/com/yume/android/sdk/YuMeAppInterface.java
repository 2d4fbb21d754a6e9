// Stand-in for the YuMe ad SDK (an ad service, not rebuilt): what the app hands to its init.
package com.yume.android.sdk;

import android.content.Context;

public interface YuMeAppInterface {
	Context getApplicationContext();

	Context getActivityContext();

	int getStatusBarAndTitleBarHeight();

	void YuMeSDK_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, String eventInfo);
}
