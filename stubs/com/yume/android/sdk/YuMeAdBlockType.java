// Stand-in for the YuMe ad SDK (an ad service, not rebuilt): the ad block the plug-in plays.
package com.yume.android.sdk;

public enum YuMeAdBlockType {
	YUME_ADBLOCKTYPE_PREROLL
}
