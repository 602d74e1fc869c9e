/*
 * Holds a real-time snapshot in which one Distributbox keeps a map from string keys to SwitchInfo
 * breakers, filled from the JSON key Breakers. Both levels can be parceled. RealTimeInfo writes
 * its nested object as a parcelable, while Distributbox flattens the map into a count followed by
 * key and value pairs, which its Parcel constructor reads back in that same order.
 */
package com.zenvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RealTimeInfo implements Parcelable, Serializable {
    public static final Parcelable.Creator<RealTimeInfo> CREATOR = new Parcelable.Creator<RealTimeInfo>() {
        @Override
        public RealTimeInfo createFromParcel(Parcel source) {
            return new RealTimeInfo(source);
        }

        @Override
        public RealTimeInfo[] newArray(int size) {
            return new RealTimeInfo[size];
        }
    };
    private static final long serialVersionUID = -142193690045777770L;
    @SerializedName("distributbox")
    public Distributbox distributbox;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, which the constructor below resolves with
        // Distributbox's class loader.
        dest.writeParcelable(this.distributbox, flags);
    }

    public RealTimeInfo() {
    }

    protected RealTimeInfo(Parcel in) {
        this.distributbox = in.readParcelable(Distributbox.class.getClassLoader());
    }

    public static class Distributbox implements Parcelable, Serializable {
        public static final Parcelable.Creator<Distributbox> CREATOR = new Parcelable.Creator<Distributbox>() {
            @Override
            public Distributbox createFromParcel(Parcel source) {
                return new Distributbox(source);
            }

            @Override
            public Distributbox[] newArray(int size) {
                return new Distributbox[size];
            }
        };
        private static final long serialVersionUID = -5981376421902255873L;
        @SerializedName("Breakers")
        public Map<String, SwitchInfo> breakers;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // breakers must not be null here. The count written first tells the reader how many
            // pairs follow; for example, 2 breakers give the int 2, then a key, a SwitchInfo, a
            // key and a SwitchInfo.
            dest.writeInt(this.breakers.size());
            for (Map.Entry<String, SwitchInfo> entry : this.breakers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }

        public Distributbox() {
        }

        protected Distributbox(Parcel in) {
            int breakersSize = in.readInt();
            // The map is always rebuilt as a HashMap, whatever Map type was written, so iteration
            // order is not carried over.
            this.breakers = new HashMap<String, SwitchInfo>(breakersSize);
            for (int i = 0; i < breakersSize; i++) {
                String key = in.readString();
                SwitchInfo value = in.readParcelable(SwitchInfo.class.getClassLoader());
                this.breakers.put(key, value);
            }
        }
    }
}
