// Stand-in for Unity's activity, a host that can't run here.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty, unlike Unity's player-hosting activity.
 */
public class UnityPlayerNativeActivity extends Activity {
}
