package com.priviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Game;
import com.priviria.gpghelper.GPGHelper;
import com.priviria.inappbillinghelper.MainActivity;
import com.priviria.openurlhelper.OpenURLHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void launchUrlIsTheDataTheActivityWasLaunchedWith() {
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://open?level=3"));
		assertEquals("mygame://open?level=3", OpenURLHelper.GetOpenURL(Robolectric.buildActivity(MainActivity.class, launch).setup().get()));
		assertEquals("", OpenURLHelper.GetOpenURL(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void openGpgStartsThePlayGamesScreenForThePlayerAndGame() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Game game = new Game("1234");
		GPGHelper.OpenGPG(activity, "player-7", new GoogleApiClient(game));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.ui.destination.api.ApiActivity", started.getComponent().getClassName());
		assertEquals("player-7", started.getStringExtra("com.google.android.gms.games.ACCOUNT_KEY"));
		assertEquals(1050, started.getIntExtra("com.google.android.gms.games.SCREEN", 0));
		assertSame(game, started.getParcelableExtra("com.google.android.gms.games.GAME"));
	}
}
