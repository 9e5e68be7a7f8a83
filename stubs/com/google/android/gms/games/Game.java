// Stand-in for Play Games' game, from a host that can't run here.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

public class Game implements Parcelable {

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing to the parcel.
	 */
	public void writeToParcel(Parcel _out, int _flags) {
	}
}
