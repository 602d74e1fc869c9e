/*
 * Carries a station's description as parsed from JSON. It holds model, unit count and capacity as
 * strings, the location both as names and as numeric codes, customer contact details and a list of
 * time-bound buy prices. Only the nested BuyPriceItem is parcelable; StationInfo itself is a plain
 * class.
 */
package com.zenvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StationInfo {
    @SerializedName("stationId")
    public String stationId;
    @SerializedName("model")
    public String model;// 型号
    @SerializedName("pieces")
    public String pieces;//台数
    /**
     * The JSON key is spelled capcity while the field is capacity, so a reply that uses the key
     * capacity leaves this field null.
     */
    @SerializedName("capcity")
    public String capacity;// 总容量
    @SerializedName("prov")
    public String prov;// 省
    @SerializedName("city")
    public String city;// 市
    @SerializedName("region")
    public String region;// 区县
    @SerializedName("address")
    public String address;// 地址
    @SerializedName("benefit")
    public String benefit;
    @SerializedName("customerName")
    public String customerName;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("buyPriceList")
    public List<BuyPriceItem> buyPriceList;

    /**
     * The codes are ints, so an absent code stays 0 rather than null.
     */
    @SerializedName("provCode")
    public int provCode;
    @SerializedName("cityCode")
    public int cityCode;
    @SerializedName("regionCode")
    public int regionCode;

    /**
     * Maps the short keys s, e and p to start time, end time and price, all kept as strings. It
     * parcels them in that order, and the Parcel constructor reads them back in the same sequence.
     */
    public static class BuyPriceItem implements Parcelable {
        public static final Parcelable.Creator<BuyPriceItem> CREATOR = new Parcelable.Creator<BuyPriceItem>() {
            @Override
            public BuyPriceItem createFromParcel(Parcel source) {
                return new BuyPriceItem(source);
            }

            @Override
            public BuyPriceItem[] newArray(int size) {
                return new BuyPriceItem[size];
            }
        };
        @SerializedName("s")
        public String startTime;// 开始时间
        @SerializedName("e")
        public String endTime;// 结束时间
        @SerializedName("p")
        public String price;// 金额

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeString(this.price);
        }

        public BuyPriceItem() {
        }

        protected BuyPriceItem(Parcel in) {
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.price = in.readString();
        }
    }
}
