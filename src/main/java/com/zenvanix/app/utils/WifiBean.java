/*
 * Holds a Wi-Fi network's SSID, password and encryption label as a Parcelable, so it can travel in
 * an Intent or a Bundle. The Parcel constructor has to read the three strings in the same order
 * that writeToParcel writes them.
 */
package com.zenvanix.app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiBean implements Parcelable {
    public String ssid;
    public String password;
    public String encryption;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order ssid, password, encryption, which the Parcel constructor
        // mirrors.
        dest.writeString(this.ssid);
        dest.writeString(this.password);
        dest.writeString(this.encryption);
    }

    public WifiBean() {
    }

    protected WifiBean(Parcel in) {
        this.ssid = in.readString();
        this.password = in.readString();
        this.encryption = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<WifiBean> CREATOR = new Parcelable.Creator<WifiBean>() {
        @Override
        public WifiBean createFromParcel(Parcel source) {
            return new WifiBean(source);
        }

        @Override
        public WifiBean[] newArray(int size) {
            return new WifiBean[size];
        }
    };
}
