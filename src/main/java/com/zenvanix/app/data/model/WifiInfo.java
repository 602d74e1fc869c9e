/*
 * Holds a Wi-Fi list reply: a code and message, the current network name in curwifi, and a list of
 * DataBean entries that each name one network. Both classes can be parceled. The outer one writes
 * its three strings and then the list as a typed list, which the Parcel constructor rebuilds with
 * DataBean.CREATOR.
 */
package com.zenvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WifiInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -7690946816692366826L;
    public static final Parcelable.Creator<WifiInfo> CREATOR = new Parcelable.Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel source) {
            return new WifiInfo(source);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("curwifi")
    public String curwifi;
    @SerializedName("data")
    public List<DataBean> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.curwifi);
        // writeTypedList writes the count and then each element. A null list is written as -1, and
        // createTypedArrayList then returns null, so null and empty lists stay distinct.
        dest.writeTypedList(this.data);
    }

    public WifiInfo() {
    }

    protected WifiInfo(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.curwifi = in.readString();
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static class DataBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 5936810329398769536L;
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
        @SerializedName("wifi")
        public String wifi;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A DataBean parcels only its wifi string, so each entry carries nothing else.
            dest.writeString(this.wifi);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.wifi = in.readString();
        }
    }
}
