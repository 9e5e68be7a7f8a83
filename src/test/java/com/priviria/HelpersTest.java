/*
 * Robolectric tests drive the URL, Play Games and billing helpers against stub services and read
 * what the helpers send to Unity from UnityPlayer.messages. Each test gets a fresh activity and
 * store from the field initializers. The @Before method resets the static connection and message
 * queue, then registers the store as the binder for the billing component. Billing tests must call
 * connect first; buy then feeds the purchase screen's result back into the activity.
 */
package com.priviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.priviria.gpghelper.GPGHelper;
import com.priviria.inappbillinghelper.InAppBillingHelper;
import com.priviria.inappbillinghelper.MainActivity;
import com.priviria.openurlhelper.OpenURLHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final PlayStoreBillingService store = new PlayStoreBillingService(activity, "1.gems", "$1", "3.gems", "$3", "9.gems", "$9");

	@Before
	public void notConnected() {
		InAppBillingHelper.mService = null;
		UnityPlayer.messages.clear();
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), store);
	}

	private void connect() {
		InAppBillingHelper.Connect(activity);
		// Robolectric queues the service-connected callback on the main looper, so without idling
		// no message would be waiting yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Game.OnServiceConnected 0", UnityPlayer.messages.poll());
	}

	private String buy(String _productID, int _resultCode) {
		assertEquals(0, InAppBillingHelper.InitiatePurchase(activity, _productID, "payload"));
		// The helper launched the store's buy intent with startIntentSenderForResult; its request
		// code and pending intent are reused to fake the screen's answer.
		IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		RoboIntentSender sender = (RoboIntentSender) request.intentSender;
		shadowOf(activity).callOnActivityResult(request.requestCode, _resultCode, shadowOf(sender.getPendingIntent()).getSavedIntent());
		// poll does not wait, so a null here means the helper sent nothing for that result.
		return UnityPlayer.messages.poll();
	}

	@Test
	public void launchUrlIsTheDataTheActivityWasLaunchedWith() {
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://open?level=3"));
		assertEquals("mygame://open?level=3", OpenURLHelper.GetOpenURL(Robolectric.buildActivity(MainActivity.class, launch).setup().get()));
		// An activity launched without data gives an empty string.
		assertEquals("", OpenURLHelper.GetOpenURL(activity));
	}

	@Test
	public void openGpgStartsThePlayGamesScreenForThePlayerAndGame() {
		GoogleApiClient client = new GoogleApiClient();
		GPGHelper.OpenGPG(activity, "player-7", client);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.ui.destination.api.ApiActivity", started.getComponent().getClassName());
		assertEquals("player-7", started.getStringExtra("com.google.android.gms.games.ACCOUNT_KEY"));
		assertEquals(1050, started.getIntExtra("com.google.android.gms.games.SCREEN", 0));
		// Game does not override equals, so this holds only if the same object comes back.
		assertEquals(client.game, started.getParcelableExtra("com.google.android.gms.games.GAME"));
	}

	@Test
	public void connectBindsTheStoreAndDisconnectUnbindsIt() {
		connect();
		InAppBillingHelper.Disconnect(activity);
		assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(InAppBillingHelper.mServiceConn));
	}

	@Test
	public void skuDetailsListTheGemsTheStoreSells() throws Exception {
		connect();
		InAppBillingHelper.GetSkuDetails(activity);
		// 9.gems is sold yet absent, so the helper never requests it, and the store drops any
		// requested SKU it lacks; the timed poll lets the answer arrive after GetSkuDetails
		// returns.
		assertEquals("Game.OnGetSkuDetailsResult [{\"productId\":\"1.gems\",\"price\":\"$1\"},"
				+ "{\"productId\":\"3.gems\",\"price\":\"$3\"}]", UnityPlayer.messages.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void purchaseIsOwnedOnlyWhenPaidAndUntilConsumed() throws Exception {
		connect();
		assertEquals("Game.OnInAppBillingResult 1", buy("1.gems", MainActivity.RESULT_CANCELED));
		assertEquals("[]", InAppBillingHelper.GetPurchases(activity));
		// 2.gems is not sold, so the store answers 4 and the helper reports 9; the store's
		// purchase counter is not advanced.
		assertEquals(9, InAppBillingHelper.InitiatePurchase(activity, "2.gems", "payload"));
		store.paid = true;
		// With paid set, the store records ownership and returns purchase data; this is purchase 2
		// after the cancelled 1.gems, so the token is 3.gems.2.
		String token = new JSONObject(buy("3.gems", MainActivity.RESULT_OK).replace("Game.OnInAppBillingResult ", "")).getString("purchaseToken");
		assertEquals("[{\"sku\":\"3.gems\"}]", InAppBillingHelper.GetPurchases(activity));
		assertEquals(0, InAppBillingHelper.ConsumePurchase(activity, token));
		// The first consume removed the token, so the store answers 8.
		assertEquals(8, InAppBillingHelper.ConsumePurchase(activity, token));
	}

	@Test
	public void withoutTheServiceBillingCallsGiveErrors() {
		// With mService null, each call gives its error value without reaching the store.
		assertEquals(9, InAppBillingHelper.InitiatePurchase(activity, "1.gems", "payload"));
		assertEquals("[false]", InAppBillingHelper.GetPurchases(activity));
		assertEquals(9, InAppBillingHelper.ConsumePurchase(activity, "token"));
	}
}
