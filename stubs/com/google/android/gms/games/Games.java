// Stand-in for Play Games services, a host that can't run here.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

	public static class GamesMetadata {

		public static Game getCurrentGame(GoogleApiClient _googleApiClient) {
			// No connection is checked here.
			return _googleApiClient.game;
		}
	}
}
