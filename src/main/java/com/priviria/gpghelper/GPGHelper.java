/*
 * Opens the Google Play Games app on a screen for the current game and the given player. It builds
 * an explicit intent and launches it on the activity's UI thread.
 */
package com.priviria.gpghelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;

public class GPGHelper {

	private static final String TAG = "GPGHelper";

	public static void OpenGPG(final Activity _activity, final String _playerID, final GoogleApiClient _googleApiClient) {
		// Posting to the UI thread lets any thread call this. The method returns at once, before
		// the intent is built or started.
		_activity.runOnUiThread(new Runnable() {

		    public void run() {
				Log.d(TAG, "Opening Google Play Games");
				Log.d(TAG, "Creating intent");
				Intent intentLaunchGPG = new Intent();	
				intentLaunchGPG.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The explicit component sends the intent straight to the Play Games app's
				// activity rather than letting the system pick a handler.
				intentLaunchGPG.setComponent(new ComponentName("com.google.android.play.games", "com.google.android.gms.games.ui.destination.api.ApiActivity"));
				intentLaunchGPG.addCategory(Intent.CATEGORY_DEFAULT);
				Log.d(TAG, "Passing Player ID");
				intentLaunchGPG.putExtra("com.google.android.gms.games.ACCOUNT_KEY", _playerID);
				intentLaunchGPG.putExtra("com.google.android.gms.games.SCREEN", 1050);
				Log.d(TAG, "Getting Current Game");
				// The current Game is attached as a parcelable extra so the opened screen knows
				// which game to show.
				Game currentGame = Games.GamesMetadata.getCurrentGame(_googleApiClient);
				intentLaunchGPG.putExtra("com.google.android.gms.games.GAME", currentGame);
				Log.d(TAG, "Starting Activity");
				_activity.startActivity(intentLaunchGPG);
		    }
		});
	}
}
