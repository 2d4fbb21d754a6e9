// Stand-in for the BrightRoll ad SDK (an ad service, not rebuilt): the callbacks an Ad makes.
package com.brightroll.androidsdk;

public interface AdDelegate {
	void onHideAd();

	void onAdFailed(Error error);

	void onAdFetched();

	void onShowAd();
}
