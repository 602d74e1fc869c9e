/*
 * Holds the state and readings of one switch as parsed from JSON, with a local isChecked flag
 * added on top. Most values are strings, while EnableNetCtrl, OpenClose and isChecked are
 * booleans. writeToParcel and the Parcel constructor copy all twenty-seven fields in one fixed
 * order, and toString prints them in that same order.
 */
package com.zenvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SwitchInfo implements Parcelable, Serializable {
    public static final Parcelable.Creator<SwitchInfo> CREATOR = new Parcelable.Creator<SwitchInfo>() {
        @Override
        public SwitchInfo createFromParcel(Parcel source) {
            return new SwitchInfo(source);
        }

        @Override
        public SwitchInfo[] newArray(int size) {
            return new SwitchInfo[size];
        }
    };
    private static final long serialVersionUID = 1815875227136053956L;
    @SerializedName("version")
    public String version;
    @SerializedName("title")
    public String title;
    @SerializedName("model")
    public String model;
    /**
     * JSON key matching is case-sensitive, and the keys here are mixed: Alarm, EnableNetCtrl,
     * OpenClose and the MX names start with capitals, while the rest do not.
     */
    @SerializedName("Alarm")
    public String Alarm;
    @SerializedName("EnableNetCtrl")
    public boolean EnableNetCtrl;
    @SerializedName("MXDW")
    public String MXDW;
    @SerializedName("MXGG")
    public String MXGG;
    @SerializedName("MXGL")
    public String MXGL;
    @SerializedName("MXGW")
    public String MXGW;
    @SerializedName("MXGY")
    public String MXGY;
    @SerializedName("MXLD")
    public String MXLD;
    @SerializedName("MXQY")
    public String MXQY;
    @SerializedName("OpenClose")
    public boolean OpenClose;// 开关状态
    /**
     * addr is a string here, whereas SwitchConfig.addr is an int.
     */
    @SerializedName("addr")
    public String addr;
    @SerializedName("power")
    public String power;
    @SerializedName("specification")
    public String specification;
    @SerializedName("control")
    public String control;
    @SerializedName("visibility")
    public String visibility;
    @SerializedName("totalChannelId")
    public String totalChannelId;
    @SerializedName("lineType")
    public String lineType;
    /**
     * Keys with an underscore, such as A_A, bind to the underscore-free fields AA through APF.
     */
    @SerializedName("A_A")
    public String AA;
    @SerializedName("A_T")
    public String AT;
    @SerializedName("A_V")
    public String AV;
    @SerializedName("A_WP")
    public String AWP;
    @SerializedName("A_LD")
    public String ALD;
    @SerializedName("A_PF")
    public String APF;
    /**
     * isChecked has no SerializedName and starts false. Unlike the other fields, it is not named
     * in the JSON mapping, yet it is parceled, so a selection survives a pass through a Parcel.
     */
    public boolean isChecked = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: 24 strings and 3 bytes
        // interleaved as declared. Inserting or moving a field on one side alone shifts every
        // later read.
        dest.writeString(this.version);
        dest.writeString(this.title);
        dest.writeString(this.model);
        dest.writeString(this.Alarm);
        // Each boolean goes into the parcel as one byte, 1 for true and 0 for false, and comes
        // back as true for any non-zero byte.
        dest.writeByte(this.EnableNetCtrl ? (byte) 1 : (byte) 0);
        dest.writeString(this.MXDW);
        dest.writeString(this.MXGG);
        dest.writeString(this.MXGL);
        dest.writeString(this.MXGW);
        dest.writeString(this.MXGY);
        dest.writeString(this.MXLD);
        dest.writeString(this.MXQY);
        dest.writeByte(this.OpenClose ? (byte) 1 : (byte) 0);
        dest.writeString(this.addr);
        dest.writeString(this.power);
        dest.writeString(this.specification);
        dest.writeString(this.control);
        dest.writeString(this.visibility);
        dest.writeString(this.totalChannelId);
        dest.writeString(this.lineType);
        dest.writeString(this.AA);
        dest.writeString(this.AT);
        dest.writeString(this.AV);
        dest.writeString(this.AWP);
        dest.writeString(this.ALD);
        dest.writeString(this.APF);
        // isChecked is written last, so it is the final byte read back.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public SwitchInfo() {
    }

    protected SwitchInfo(Parcel in) {
        // Reads must mirror writeToParcel position by position; reading a string where a byte was
        // written would misalign every field after it.
        this.version = in.readString();
        this.title = in.readString();
        this.model = in.readString();
        this.Alarm = in.readString();
        this.EnableNetCtrl = in.readByte() != 0;
        this.MXDW = in.readString();
        this.MXGG = in.readString();
        this.MXGL = in.readString();
        this.MXGW = in.readString();
        this.MXGY = in.readString();
        this.MXLD = in.readString();
        this.MXQY = in.readString();
        this.OpenClose = in.readByte() != 0;
        this.addr = in.readString();
        this.power = in.readString();
        this.specification = in.readString();
        this.control = in.readString();
        this.visibility = in.readString();
        this.totalChannelId = in.readString();
        this.lineType = in.readString();
        this.AA = in.readString();
        this.AT = in.readString();
        this.AV = in.readString();
        this.AWP = in.readString();
        this.ALD = in.readString();
        this.APF = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "SwitchInfo{" +
                "version='" + version + '\'' +
                ", title='" + title + '\'' +
                ", model='" + model + '\'' +
                ", Alarm='" + Alarm + '\'' +
                ", EnableNetCtrl=" + EnableNetCtrl +
                ", MXDW='" + MXDW + '\'' +
                ", MXGG='" + MXGG + '\'' +
                ", MXGL='" + MXGL + '\'' +
                ", MXGW='" + MXGW + '\'' +
                ", MXGY='" + MXGY + '\'' +
                ", MXLD='" + MXLD + '\'' +
                ", MXQY='" + MXQY + '\'' +
                ", OpenClose=" + OpenClose +
                ", addr='" + addr + '\'' +
                ", power='" + power + '\'' +
                ", specification='" + specification + '\'' +
                ", control='" + control + '\'' +
                ", visibility='" + visibility + '\'' +
                ", totalChannelId='" + totalChannelId + '\'' +
                ", lineType='" + lineType + '\'' +
                ", AA='" + AA + '\'' +
                ", AT='" + AT + '\'' +
                ", AV='" + AV + '\'' +
                ", AWP='" + AWP + '\'' +
                ", ALD='" + ALD + '\'' +
                ", APF='" + APF + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
