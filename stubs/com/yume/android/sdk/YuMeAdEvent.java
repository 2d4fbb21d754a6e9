// Stand-in for the YuMe ad SDK (an ad service, not rebuilt): the events it reports.
package com.yume.android.sdk;

public enum YuMeAdEvent {
	YUME_ADEVENT_NONE,
	YUME_ADEVENT_ADREADY,
	YUME_ADEVENT_ADNOTREADY,
	YUME_ADEVENT_ADABSENT,
	YUME_ADEVENT_ADPLAYING,
	YUME_ADEVENT_ADCOMPLETED,
	YUME_ADEVENT_ADERROR,
	YUME_ADEVENT_ADEXPIRED
}
