/*
 * Gson fills the fields from the matching JSON keys; Serializable lets the whole answer, token
 * included, be written out and read back.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;
import com.zenvanix.app.data.remote.response.BaseResponse;

import java.io.Serializable;

/**
 * The login answer: status and message of BaseResponse plus the account and its token, all at
 * the top level. Kept as a whole by UserInfoCache.
 */
public class UserInfo extends BaseResponse implements Serializable {
    /**
     * Fixed, so a stored copy still reads back after compatible field changes.
     */
    private static final long serialVersionUID = 2871645093312870551L;

    @SerializedName("token")
    public String token;
    /**
     * Kept as the text the server sent; nothing here parses it.
     */
    @SerializedName("expire")
    public String expire;
    @SerializedName("userName")
    public String userName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;
}
