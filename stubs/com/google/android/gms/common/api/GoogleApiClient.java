// Stand-in for Google Play services' client, a host that can't run here: it is signed in for one game.
package com.google.android.gms.common.api;

import com.google.android.gms.games.Game;

public class GoogleApiClient {

	public final Game game;

	public GoogleApiClient(Game _game) {
		game = _game;
	}
}
