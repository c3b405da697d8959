/*
 * Stores an immutable longitude and latitude pair and lets Android pass it between components as a
 * Parcelable.
 */
package net.norrato.b2b2c.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the map.
 */
public class GpsInfo implements Parcelable {

    private final double lon;
    private final double lat;

    public GpsInfo(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is lon then lat; changing it here without changing the reader swaps the values.
        dest.writeDouble(lon);
        dest.writeDouble(lat);
    }

    public static final Creator<GpsInfo> CREATOR = new Creator<GpsInfo>() {
        @Override
        public GpsInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readDouble yields lon and the
            // second lat, matching writeToParcel.
            return new GpsInfo(source.readDouble(), source.readDouble());
        }

        @Override
        public GpsInfo[] newArray(int size) {
            return new GpsInfo[size];
        }
    };
}
