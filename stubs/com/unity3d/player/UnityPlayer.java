// Stand-in for the Unity engine's player (Unity is not rebuilt): only the field the plug-in reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
