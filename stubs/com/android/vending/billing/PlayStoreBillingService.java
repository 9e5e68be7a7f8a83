// Stand-in for Google Play's billing service, a host that can't run here.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayStoreBillingService extends IInAppBillingService.Stub {

	public boolean paid;
	private final Context context;
	private final Map<String, String> prices = new HashMap<String, String>();
	private final Map<String, String> owned = new HashMap<String, String>();
	private int purchases;

	public PlayStoreBillingService(Context _context, String... _productsAndPrices) {
		context = _context;
		for (int i = 0; i < _productsAndPrices.length; i += 2) {
			prices.put(_productsAndPrices[i], _productsAndPrices[i + 1]);
		}
	}

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (prices.containsKey(sku)) {
				details.add("{\"productId\":\"" + sku + "\",\"price\":\"" + prices.get(sku) + "\"}");
			}
		}
		Bundle answer = answer(0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		if (!prices.containsKey(sku)) {
			return answer(4);
		}
		Intent screenResult = new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", 1);
		String token = sku + "." + ++purchases;
		// Ownership is recorded when the buy intent is made, if paid is set, not after a purchase
		// screen as on Play.
		if (paid) {
			owned.put(token, sku);
			screenResult.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}");
		}
		Bundle answer = answer(0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, purchases, screenResult, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = answer(0);
		// Returns owned SKUs only, without the purchase data and signature lists that Play adds.
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.values()));
		return answer;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}

	private static Bundle answer(int _responseCode) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", _responseCode);
		return answer;
	}
}
