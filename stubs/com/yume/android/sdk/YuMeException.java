// Stand-in for the YuMe ad SDK (an ad service, not rebuilt): what its calls throw.
package com.yume.android.sdk;

public class YuMeException extends Exception {
	public YuMeException(String message) {
		super(message);
	}
}
