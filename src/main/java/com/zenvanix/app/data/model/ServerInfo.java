/*
 * Describes one box and how to reach it. Plain public fields hold its version, hardware, network
 * and login details plus three YES/NO flags, and getUrl builds the base HTTP address from ip and
 * port. The parcel methods copy every field so the object can be passed through a Parcel, and the
 * TAG constants are fixed key strings kept beside the fields.
 */
package com.zenvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ServerInfo implements Parcelable, Serializable {
    public static final String TAG_SERVER = "Server";
    public static final String TAG_GATE = "GATE";
    public static final String TAG_IP = "IP";
    public static final String TAG_PORT = "PORT";
    public static final String TAG_VER = "VER";
    public static final String TAG_HARDWARE = "HardWare";
    public static final String TAG_MAC = "MAC";
    public static final String TAG_SSID = "SSID";
    public static final String TAG_LOGINID = "LOGINID";
    public static final String TAG_DATETIME = "DATETIME";
    /**
     * isBind, isLocalOnline and isServerOnline are stored as these ints rather than booleans, and
     * all three start at NO, so a new object counts as unbound and offline until set.
     */
    public static final int YES = 1;
    public static final int NO = 0;
    private static final long serialVersionUID = -5698545852799836854L;
    public static final Parcelable.Creator<ServerInfo> CREATOR = new Parcelable.Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel source) {
            return new ServerInfo(source);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
    public String version;
    public String hardware;
    public String server;
    public String ssid;
    public String ip;
    public String gate;
    public String port;
    public String mac;
    public String loginId;
    public String datetime;
    public String name;
    public int isBind = NO;
    public int isLocalOnline = NO;
    public int isServerOnline = NO;

    public String getUrl() {
        return (ip != null && !TextUtils.isEmpty(ip) && port != null && !TextUtils.isEmpty(port)) ? "http://" + ip + ":" + port + "/" : System.getProperty("zenvanix.box.url", "http://192.168.91.1:12345/");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven strings and then three ints. The Parcel constructor must read them in
        // exactly this order, so any field added here needs the matching read at the same
        // position.
        dest.writeString(this.version);
        dest.writeString(this.hardware);
        dest.writeString(this.server);
        dest.writeString(this.ssid);
        dest.writeString(this.ip);
        dest.writeString(this.gate);
        dest.writeString(this.port);
        dest.writeString(this.mac);
        dest.writeString(this.loginId);
        dest.writeString(this.datetime);
        dest.writeString(this.name);
        dest.writeInt(this.isBind);
        dest.writeInt(this.isLocalOnline);
        dest.writeInt(this.isServerOnline);
    }

    public ServerInfo() {
    }

    protected ServerInfo(Parcel in) {
        this.version = in.readString();
        this.hardware = in.readString();
        this.server = in.readString();
        this.ssid = in.readString();
        this.ip = in.readString();
        this.gate = in.readString();
        this.port = in.readString();
        this.mac = in.readString();
        this.loginId = in.readString();
        this.datetime = in.readString();
        this.name = in.readString();
        this.isBind = in.readInt();
        this.isLocalOnline = in.readInt();
        this.isServerOnline = in.readInt();
    }

    @Override
    public String toString() {
        return "ServerInfo{" +
                "version='" + version + '\'' +
                ", hardware='" + hardware + '\'' +
                ", server='" + server + '\'' +
                ", ssid='" + ssid + '\'' +
                ", ip='" + ip + '\'' +
                ", gate='" + gate + '\'' +
                ", port='" + port + '\'' +
                ", mac='" + mac + '\'' +
                ", loginId='" + loginId + '\'' +
                ", datetime='" + datetime + '\'' +
                ", name='" + name + '\'' +
                ", isBind=" + isBind +
                ", isLocalOnline=" + isLocalOnline +
                ", isServerOnline=" + isServerOnline +
                '}';
    }
}
