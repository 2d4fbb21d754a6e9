// Stand-in for the YuMe ad SDK (an ad service, not rebuilt): the settings handed to its init.
package com.yume.android.sdk;

public class YuMeAdParams {
	public String adServerUrl;
	public String domainId;
	public String qsParams;
	public float storageSize;
	public int adTimeout;
	public boolean bSupportMP4;
	public boolean bSupport3GPP;
	public boolean bSupportHighBitRate;
	public boolean bSupportAutoNetworkDetect;
}
