// Stand-in for Play services' client, a host that can't run here.
package com.google.android.gms.common.api;

import com.google.android.gms.games.Game;

/**
 * Constructible directly here; the Play services class is abstract.
 */
public class GoogleApiClient {

	public final Game game = new Game();
}
