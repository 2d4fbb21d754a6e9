// Stand-in for the BrightRoll ad SDK (an ad service, not rebuilt): an ad that is fetched at once,
// with no network, and can then be shown one time.
package com.brightroll.androidsdk;

public class Ad {
	public AdDelegate delegate;
	public int sitePlacementId;
	public final RTB rtb = new RTB();
	public boolean fetched;
	public boolean shown;

	public void setDelegate(AdDelegate delegate) {
		this.delegate = delegate;
	}

	public void setSitePlacementId(int sitePlacementId) {
		this.sitePlacementId = sitePlacementId;
	}

	public RTB getRTB() {
		return rtb;
	}

	public void fetch() {
		fetched = true;
		delegate.onAdFetched();
	}

	public boolean canShow() {
		return fetched && !shown;
	}

	public void show() {
		if (canShow()) {
			shown = true;
			delegate.onShowAd();
		}
	}
}
