/*
 * Receives the outcome of the purchase flow started by InAppBillingHelper.InitiatePurchase under
 * request code 9001. It sends the purchase data to the Unity "Game" object, or else the response
 * code as text.
 */
package com.priviria.inappbillinghelper;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity {
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (requestCode == 9001) {
         
            // A missing RESPONSE_CODE counts as OTHER_ERROR.
            int responseCode = data.getIntExtra("RESPONSE_CODE", InAppBillingHelper.OTHER_ERROR);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
              
            if (resultCode == RESULT_OK && responseCode == InAppBillingHelper.SUCCESS) 
                UnityPlayer.UnitySendMessage("Game", "OnInAppBillingResult", purchaseData);
            else 
                UnityPlayer.UnitySendMessage("Game", "OnInAppBillingResult", Integer.toString(responseCode));
        }
    }
}
