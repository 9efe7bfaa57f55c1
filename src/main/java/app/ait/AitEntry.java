/*
 * Holds one decoded control code and URL as a parcelable K_2 item, with a toString naming both.
 */
package app.ait;

import B2.K_2;

import R.HashCombiner;

import android.os.Parcel;
import android.os.Parcelable;

public final class AitEntry implements K_2 {
    public static final Parcelable.Creator<AitEntry> CREATOR = new EntryCreator(0);
    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return HashCombiner.appendAndBuild(sb, this.url, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes url before controlCode; whatever CREATOR reads must follow this order.
        parcel.writeString(this.url);
        parcel.writeInt(this.controlCode);
    }
}
