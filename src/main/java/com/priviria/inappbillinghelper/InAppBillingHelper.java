/*
 * Wraps Google Play's in-app billing service for a Unity game. Connect binds the service and
 * stores its stub in the static field mService, and every other call returns an error or does
 * nothing until that field is set. Purchases start under request code 9001, and their outcome
 * arrives later in the activity's onActivityResult. Product details and owned items come back as
 * JSON array strings, details asynchronously through Unity messages to the "Game" object.
 */
package com.priviria.inappbillinghelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class InAppBillingHelper {

	/**
	 * Shared by every call. It is set in onServiceConnected and cleared in onServiceDisconnected.
	 */
	public static IInAppBillingService mService;
	public static ServiceConnection mServiceConn;
	/**
	 * These values are compared directly with the service's RESPONSE_CODE values and returned to
	 * callers.
	 */
	public static int SUCCESS = 0;
	public static int OTHER_ERROR = 9;

	public static void Connect(Activity _activity) {

		mServiceConn = new ServiceConnection() {
	        @Override
	        public void onServiceDisconnected(ComponentName name) {
	            mService = null;
	        }

	        @Override
	        public void onServiceConnected(ComponentName name, 
	                IBinder service) {
	            mService = IInAppBillingService.Stub.asInterface(service);
	            // Tells the Unity side that billing calls can now work; calls made before this see
	            // a null mService.
	            UnityPlayer.UnitySendMessage("Game", "OnServiceConnected", "0");
	        }
	    };

		Intent serviceIntent =
				new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// Binding is asynchronous, so mService stays null until the connection callback runs.
		_activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public static void Disconnect(Activity _activity) {

		if (mService != null) {
			_activity.unbindService(mServiceConn);
		}
	}

	public static int InitiatePurchase(final Activity _activity, String _productID, String _developerPayload) {

		// Stays OTHER_ERROR for every early exit and when there is no service. It becomes SUCCESS
		// only after the purchase screen has been launched.
		int result = OTHER_ERROR;

		if(mService != null) {
			Bundle buyIntentBundle;
			try {
				buyIntentBundle = mService.getBuyIntent(3, _activity.getPackageName(),
						_productID, "inapp", _developerPayload);
			} catch (RemoteException e) {
				e.printStackTrace();
				return result;
			}

			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			if (pendingIntent == null) {
				return OTHER_ERROR;
			}

			try {
				// Request code 9001 must match the check in MainActivity.onActivityResult. SUCCESS
				// here means only that the purchase UI started, not that anything was bought.
				_activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
						9001, new Intent(), 0, 0, 0);
			} catch (SendIntentException e) {
				e.printStackTrace();
				return result;
			}

			result = SUCCESS;
		}
		return result;
	}

	public static int ConsumePurchase(final Activity _activity, String _purchaseToken) {

		if(mService != null) {
			try {
				// Passes the service's response code straight back, so 0 means the item was
				// consumed.
				return mService.consumePurchase(3, _activity.getPackageName(), _purchaseToken);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return OTHER_ERROR;
	}

	public static void GetSkuDetails(final Activity _activity) {

		if(mService != null){
			// The details query runs off the calling thread, and its result is delivered only
			// through UnitySendMessage.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {

					ArrayList<String> skuList = new ArrayList<String> ();
					skuList.add("1.gems");
					skuList.add("2.gems");
					skuList.add("3.gems");
					skuList.add("4.gems");
					Bundle querySkus = new Bundle();
					querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

					Bundle skuDetails;
					try {
						skuDetails = mService.getSkuDetails(3, 
								_activity.getPackageName(), "inapp", querySkus);
						
						int response = skuDetails.getInt("RESPONSE_CODE");
						// A non-success response code sends no message at all.
						if (response == SUCCESS) {
							ArrayList<String> responseList
							= skuDetails.getStringArrayList("DETAILS_LIST");
							String jsonResponse = "[";
							int i = 0;
							// Joins the entries into a JSON array; two entries A and B become
							// "[A,B]", with a comma added only before a later entry.
							for (String thisResponse : responseList) {
								jsonResponse = jsonResponse + thisResponse;
								i++;
								if(i < responseList.size())
									jsonResponse = jsonResponse + ",";
							}
							jsonResponse = jsonResponse + "]";
							UnityPlayer.UnitySendMessage("Game", "OnGetSkuDetailsResult", jsonResponse);
						}
					} catch (RemoteException e) {
						// "9" is the same value as OTHER_ERROR.
						UnityPlayer.UnitySendMessage("Game", "OnGetSkuDetailsResult", "9");
					}

				}
			});
			thread.start();
		}
	}

	public static String GetPurchases(final Activity _activity) {
		if (mService == null) {
			// "[false]" signals failure, as distinct from "[]", which means no owned items.
			return "[false]";
		}
		Bundle ownedItems;
		try {
			// A null continuation token requests the first page of owned items.
			ownedItems = mService.getPurchases(3, _activity.getPackageName(),
					"inapp", null);
			int response 
			= ownedItems.getInt("RESPONSE_CODE");
			if (response != SUCCESS) {
				return "[false]";
			}
			
			String jsonResponse = "[";
			
			ArrayList<String> ownedSkus =
					ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			// A null item list produces "[]".
			if(ownedSkus != null){
				int mNumOwnedItems = ownedSkus.size();
				for (int i = 0; i < mNumOwnedItems; ++i) {
					String sku = ownedSkus.get(i);
					
					String purchase = "{";
					purchase = purchase + "\"sku\":\"" + sku + "\"}";
					
					// Two owned items "1.gems" and "2.gems" give
					// [{"sku":"1.gems"},{"sku":"2.gems"}].
					if(i + 1 < mNumOwnedItems)
						purchase = purchase + ",";
					jsonResponse = jsonResponse + purchase;
				} 
			}
			jsonResponse = jsonResponse + "]";
			
			return jsonResponse;
		} catch (RemoteException e) {
			e.printStackTrace();
		} 
		return "[false]";
	}
}
