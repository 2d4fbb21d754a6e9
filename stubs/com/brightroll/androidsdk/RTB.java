// Stand-in for the BrightRoll ad SDK (an ad service, not rebuilt): keeps the activity and the
// bid request's settings as they are handed in.
package com.brightroll.androidsdk;

import android.app.Activity;

public class RTB {
	public static Activity activity;
	public String appUrl;
	public String appName;
	public boolean hasPrivacyPolicy;
	public boolean paid;
	public String[] appCategories;
	public String[] sectionCategories;
	public String[] pageCategories;

	public static void init(Activity activity) {
		RTB.activity = activity;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setHasPrivacyPolicy(boolean hasPrivacyPolicy) {
		this.hasPrivacyPolicy = hasPrivacyPolicy;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setAppCategories(String[] appCategories) {
		this.appCategories = appCategories;
	}

	public void setSectionCategories(String[] sectionCategories) {
		this.sectionCategories = sectionCategories;
	}

	public void setPageCategories(String[] pageCategories) {
		this.pageCategories = pageCategories;
	}
}
