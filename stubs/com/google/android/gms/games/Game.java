// Stand-in for a Google Play Games game, from a host that can't run here.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

public class Game implements Parcelable {

	public final String applicationId;

	public Game(String _applicationId) {
		applicationId = _applicationId;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel _out, int _flags) {
		_out.writeString(applicationId);
	}
}
