/*
 * Adds a token string and its expire value to BaseResponse. The fixed serialVersionUID keeps
 * Java-serialized copies readable as long as the class shape stays the same.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;
import com.zenvanix.app.data.remote.response.BaseResponse;

import java.io.Serializable;

public class TokenInfo extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 6285723483644189734L;

    @SerializedName("token")
    public String token;
    @SerializedName("expire")
    public String expire;
}
