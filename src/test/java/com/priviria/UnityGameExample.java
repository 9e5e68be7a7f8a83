/*
 * A runnable walkthrough that calls each helper once, in the order a Unity game would, and prints
 * every result. The url, player and product system properties can override its inputs.
 */
package com.priviria;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboIntentSender;

@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	@Test
	public void run() throws Exception {
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("url", "mygame://open?level=3")));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		System.out.println("GetOpenURL: " + OpenURLHelper.GetOpenURL(activity));
		GPGHelper.OpenGPG(activity, System.getProperty("player", "player-1"), new GoogleApiClient());
		Intent screen = shadowOf(activity).getNextStartedActivity();
		System.out.println("OpenGPG: " + screen.getComponent().getClassName() + " " + screen.getExtras());
		// The store must be registered before Connect binds; this catalogue includes 2.gems,
		// unlike the one in HelpersTest.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"),
				new PlayStoreBillingService(activity, "1.gems", "$1", "2.gems", "$2", "3.gems", "$3"));
		InAppBillingHelper.Connect(activity);
		// Idling delivers the connection callback, so the billing calls below find the service.
		shadowOf(Looper.getMainLooper()).idle();
		InAppBillingHelper.GetSkuDetails(activity);
		// A fixed pause gives the SKU details answer time to print; nothing checks it.
		Thread.sleep(500);
		// 5.gems is not sold, so its call shows the nonzero error path and skips the screen.
		for (String productID : new String[] {System.getProperty("product", "1.gems"), "5.gems"}) {
			int result = InAppBillingHelper.InitiatePurchase(activity, productID, "payload");
			System.out.println("InitiatePurchase " + productID + ": " + result);
			if (result == 0) {
				RoboIntentSender sender = (RoboIntentSender) shadowOf(activity).getLastIntentSenderRequest().intentSender;
				// Only a call that returned 0 has a screen to answer; the request code is passed
				// as a fixed 9001 instead of being read from the request.
				shadowOf(activity).callOnActivityResult(9001, MainActivity.RESULT_CANCELED, shadowOf(sender.getPendingIntent()).getSavedIntent());
			}
		}
		System.out.println("GetPurchases: " + InAppBillingHelper.GetPurchases(activity));
		// Nothing was paid or owned, so consuming this token shows the failure answer.
		System.out.println("ConsumePurchase: " + InAppBillingHelper.ConsumePurchase(activity, "token"));
		InAppBillingHelper.Disconnect(activity);
	}
}
