/*
 * Returns the data URI the activity was launched with as a string, or an empty string when there
 * is no intent or no URI.
 */
package com.priviria.openurlhelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class OpenURLHelper {

	public static String GetOpenURL(Activity _activity) {
		
		String returnURL = "";

        // Get the URI the activity was launched with
		Intent intent = _activity.getIntent();
        if(intent != null)
        {
	        Uri recievedURI = intent.getData();
	        if(recievedURI != null)
	        {
	        	returnURL = recievedURI.toString();
	        }
        }
        
        return returnURL;
	}
}
