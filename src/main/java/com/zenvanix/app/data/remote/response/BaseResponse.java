/*
 * The common reply envelope read by Gson, accepting either message or msg, and either status_code
 * or code.
 */
package com.zenvanix.app.data.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    private static final long serialVersionUID = -3578133895376951983L;
    @SerializedName(value = "message", alternate = {"msg"})
    public String message;
    @SerializedName(value = "status_code", alternate = {"code"})
    public String status;

    /**
     * Status is compared as text: "0" means success and "401" an expired token, whatever JSON type
     * the code field carried.
     */
    public boolean isSuccess() {
        return status.equalsIgnoreCase("0");
    }

    public boolean isTokenExpired() {
        return status.equalsIgnoreCase("401");
    }
}
